/*
 * Shows a centered privacy notice, set non-cancelable, until the user accepts it, and tracks the
 * shown dialog in a static field. showIfNotAccepted checks a stored preference and, while it is
 * empty, replaces any open instance with a new one. onCreate builds the layout and a styled
 * multi-part notice text. Accepting writes the preference, so later checks return false. Declining
 * finishes the activity held by AppState without writing it, so the notice comes back next time.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.fileSetting.PrefsDataStore;

import java.util.ArrayList;
import java.util.List;

import tools.utils.span.SpanTextUtils;

/****************************************************
 *此对话框依赖于AppState的Activity
 ****************************************************/
public class PrivacyNoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * The dialog opened by showIfNotAccepted; dismissDialog closes it and sets it back to null.
     */
    private static PrivacyNoticeDialog instance;
    Context context;
    private View contentView;

    /**
     * Returns true only when the dialog was shown. It returns false for a null context, for an
     * already accepted notice, or when reading or showing throws. Any open instance is closed
     * first, so repeated calls replace the notice rather than stack two.
     */
    public static synchronized boolean showIfNotAccepted(Context context) {
        try {
            if (context != null) {
                String priacyNoticeDlg = PrefsDataStore.readData(context, "priacy_notice_dlg");
                // An empty or missing value means the notice is not yet accepted; the Yes button
                // stores "true" under this same key.
                if( TextUtils.isEmpty(priacyNoticeDlg) ) {

                    dismissDialog();
                    if( instance == null ) {
                        instance = new PrivacyNoticeDialog(context);
                    }
                    instance.show();

                    return true;
                }
            }
        }catch( Exception ex ) {
            ex.printStackTrace();
        }


        return false;
    }

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public PrivacyNoticeDialog(Context context) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while building the view is only printed, leaving the dialog with whatever
        // content was set before the failure.
        try{
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // Full width, height sized to the content and centered on screen, whatever gravity the
            // dialog style would give.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            this.getWindow().setAttributes(lp);

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            contentView = layoutInflater.inflate(R.layout.privacy_notice_dlg, null);

            setContentView(contentView);
            setCancelable( false );

            DialogHelper.initDialog(this);
            TextView tvID = (TextView)findViewById(R.id.tv_id_tip);

            View view = findViewById(R.id.privacy_notice_yes);
            view.setOnClickListener(this);

            view = findViewById(R.id.privacy_notice_no);
            view.setOnClickListener(this);

            setupNoticeText( tvID );
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Builds eight text segments with color and size lists built in step, eight entries each.
     * Entry i of colors and sizes lines up with the i-th string, and all three go to SpanTextUtils
     * with a callback bound to this dialog. After the title the content strings run in the order
     * 1, 5, 6, 7, 2, 3, 4. Only the sixth and seventh segments (content 2 and 3) are blue; the
     * rest are black, all at 18. Adding a segment means adding to all three lists at the same
     * position.
     */
    private void setupNoticeText(TextView tv) {
        List<String> noticeList = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();

        List<Float> sizes = new ArrayList<>();

        noticeList.add(context.getResources().getString(R.string.privacy_notice_title));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_1));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_5));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_6));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_7));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_2));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_3));
        noticeList.add(context.getResources().getString(R.string.privacy_notice_content_4));

        colors.add(context.getResources().getColor(R.color.color_text_black));
        colors.add(context.getResources().getColor(R.color.color_text_black));
        colors.add(context.getResources().getColor(R.color.color_text_black));
        colors.add(context.getResources().getColor(R.color.color_text_black));
        colors.add(context.getResources().getColor(R.color.color_text_black));
        colors.add(context.getResources().getColor(R.color.color_text_blue4));
        colors.add(context.getResources().getColor(R.color.color_text_blue4));
        colors.add(context.getResources().getColor(R.color.color_text_black));

        sizes.add(18f);
        sizes.add(18f);
        sizes.add(18f);
        sizes.add(18f);
        sizes.add(18f);
        sizes.add(18f);
        sizes.add(18f);
        sizes.add(18f);

        SpanTextUtils.setSpanText(context, tv, noticeList, colors, sizes, new PrivacyNoticeCallback(this));
    }

    @Override
    public void onClick(View view) {

        try{
            switch( view.getId() ) {
                case R.id.privacy_notice_yes:
                {
                    // Stores acceptance before closing, so the next showIfNotAccepted returns
                    // false without showing anything.
                    PrefsDataStore.writeData("true",context, "priacy_notice_dlg");
                    dismissDialog();
                }
                break;
                case R.id.privacy_notice_no:
                {
                    // Declining finishes the activity kept in AppState rather than this dialog's
                    // own context. It leaves the preference empty, so the notice appears again on
                    // the next check.
                    AppState.activity.finish();
                    dismissDialog();
                }
                break;
            }
        }catch ( Exception ex ) {
            ex.printStackTrace();
        }

    }
}
