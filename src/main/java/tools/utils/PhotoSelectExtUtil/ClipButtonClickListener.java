/*
 * Handles the two buttons on the clip screen. Back closes ClipImageActivity with no result. Use
 * crops the current view through its clip layout and saves the bitmap as clip_tmp.jpg under the
 * "outpath" directory. It then returns that path as "result_outpath" with RESULT_OK.
 */
package tools.utils.PhotoSelectExtUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.beltavik.miliaoliao.R;

import java.io.File;

class ClipButtonClickListener implements View.OnClickListener {
    private final ClipImageActivity activity;

    ClipButtonClickListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                activity.finish();
                break;
            case R.id.tv_use:
                Bitmap bitmap = activity.clipLayout.clip();
                String outputDir = activity.getIntent().getStringExtra("outpath");
                // The file name is fixed, so each clip overwrites the previous one in the same
                // directory.
                String outputPath = outputDir + File.separator + "clip_tmp.jpg";
                activity.saveBitmap(bitmap, outputPath);
                Intent intent = new Intent();
                intent.putExtra("result_outpath", outputPath);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
