/*
 * Non-cancelable privacy and permission notice dialog with agree and decline buttons. Its styled
 * body is built by SpanTextUtils from eight string resources, with alternating colors and one
 * fixed size. Agreeing stores "true" under the name permission_notice_dlg, starts several app-wide
 * managers and closes the dialog; declining finishes AppState.activity and closes it. The last
 * shown instance is kept in a static field so the static dismissCurrent can close it from the
 * click handler.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.fileSetting.PrefsDataStore;
import com.beltavik.miliaoliao.publicmodule.freechattipdlg.FreeChatTipManager;
import com.beltavik.miliaoliao.publicmodule.globalbroadcast.GlobalManager;
import com.beltavik.miliaoliao.publicmodule.videoCallDialog.VideoCallManager;
import com.beltavik.miliaoliao.publicmodule.web.advert.AdvertLoader;

import java.util.ArrayList;
import java.util.List;

import tools.utils.span.SpanTextUtils;

public class PermissionNoticeDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by show and cleared by dismissCurrent; calling dismiss directly closes the dialog but
     * leaves this reference in place.
     */
    private static PermissionNoticeDialog instance;
    private View contentView;
    private Context context;

    /**
     * 关闭
     */
    public static void dismissCurrent() {
        // Does nothing when no instance is recorded; clearing the field afterwards makes a second
        // call a no-op.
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
        // 记录当前对话框, 以便按钮点击后关闭
        instance = this;
        super.show();
    }

    /**
     * 构造函数
     */
    public PermissionNoticeDialog(Context context) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the window or the content is printed and swallowed, so
        // onCreate itself does not throw.
        try {
            // Window attributes are set so the dialog spans the width, wraps its height and sits
            // centered.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
            contentView = LayoutInflater.from(this.context).inflate(R.layout.permission_notice_dlg, null);
            setContentView(contentView);
            //点击空白区域不退出
            setCancelable(false);

            DialogHelper.attach(this);

            // This local TextView hides the field of the same name, which keeps the inflated root
            // layout.
            TextView contentView = (TextView) findViewById(R.id.tv_id_tip);
            findViewById(R.id.privacy_notice_yes).setOnClickListener(this);
            findViewById(R.id.privacy_notice_no).setOnClickListener(this);
            setupContent(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置内容
     */
    private void setupContent(TextView contentView) {
        // The three lists are parallel and built with eight entries each: entry i of contents
        // pairs with entry i of colors and textSizes.
        List<String> contents = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Float> textSizes = new ArrayList<>();

        String content = context.getResources().getString(R.string.permission_notice_content_1);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_2);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_3);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_4);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_5);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_6);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_7);
        contents.add(content);

        content = context.getResources().getString(R.string.permission_notice_content_8);
        contents.add(content);

        // Colors alternate, color_text_black at even positions and color_text_black2 at odd ones,
        // starting with black at index 0.
        int color = context.getResources().getColor(R.color.color_text_black);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black2);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black2);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black2);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black);
        colors.add(color);

        color = context.getResources().getColor(R.color.color_text_black2);
        colors.add(color);

        // Every one of the eight segments uses the same size, 16.
        textSizes.add(16.0f);
        textSizes.add(16.0f);
        textSizes.add(16.0f);
        textSizes.add(16.0f);
        textSizes.add(16.0f);
        textSizes.add(16.0f);
        textSizes.add(16.0f);
        textSizes.add(16.0f);

        SpanTextUtils.setSpanText(this.context, contentView, contents, colors, textSizes, new PermissionNoticeCallback(this));
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The flag is written before the managers start, so it is stored even if one of
                // them throws into the catch below, which would also skip the dismiss.
                case R.id.privacy_notice_yes:
                    //记录用户已经签署隐私通知
                    PrefsDataStore.writeData("true", this.context, "permission_notice_dlg");
                    //同意用户权限操作
                    onPrivacyAgreed();
                    //关闭
                    dismissCurrent();
                    break;
                // With setCancelable(false), back presses and outside taps do not close the
                // dialog, so the choice goes through these buttons; the activity is finished
                // before the dialog is closed.
                case R.id.privacy_notice_no:
                    //不能够签署隐私通知,需要退出
                    AppState.activity.finish();
                    dismissCurrent();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意用户权限操作
     */
    private void onPrivacyAgreed() {
        //广告加载
        AdvertLoader.getInstance(this.context, AppState.activity.pageManager);
        // GlobalManager is the only one here told to start work; the other managers are only
        // obtained through getInstance with this dialog's context.
        GlobalManager.getInstance(this.context).startRefresh();
        //视频呼叫管理
        VideoCallManager.getInstance(this.context);
        //免费聊天提示框
        FreeChatTipManager.getInstance(this.context);
    }
}
