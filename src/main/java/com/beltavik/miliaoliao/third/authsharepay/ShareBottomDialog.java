/*
 * Bottom-anchored share menu that holds one set of share data (title, content, link, logo path)
 * and offers four share options plus cancel. The constructor fills the package-private share
 * fields and inflates the layout, attaching one click listener to each option. Each listener reads
 * those fields at click time, dismisses the dialog and calls ShareManager. onCreate only positions
 * and animates the window, so the content view already exists before show is first called.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import tools.utils.FileUtils;

/**
 * 分享选项
 */

public class ShareBottomDialog extends Dialog {

    private TextView cancelView;
    private RelativeLayout wechatContactsLayout;
    private RelativeLayout wechatMomentsLayout;
    private RelativeLayout qqContactsLayout;
    private RelativeLayout qqMomentsLayout;
    private View dialogView;
    private Context context;
    /**
     * These share fields are package-private so the click listeners can read them directly; title,
     * content and logoPath start as empty strings and linkUrl starts as null.
     */
    String title = "";
    String content = "";
    String linkUrl;
    String logoPath = "";

    public ShareBottomDialog(Context context, String title, String content, String imgPath, String linkUrl) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
        // The logo always points into the share folder that ShareManager.createShareDirectory
        // fills from assets, giving a path such as <appDir>/share/shareapplogo.png.
        logoPath = FileUtils.getAppDirectory(this.context) + "/share/shareapplogo.png" ;
        setShareInfo(context, title, content, logoPath, linkUrl);
        // show and dismiss both dereference dialogView, so it is inflated here in the constructor,
        // before either can run.
        initViews(context, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.def_bottom_dialog);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // Visibility is restored after super.show because dismiss leaves the content view GONE;
        // without this, a reopened dialog would show an empty window.
        dialogView.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialogView.setVisibility(View.GONE);
    }

    private void initViews(Context context, int flag) {
        // The inflated root is kept so that show and dismiss can toggle its visibility.
        dialogView = View.inflate(context, R.layout.share_dialog, null);
        setContentView(dialogView);
        cancelView = (TextView) dialogView.findViewById(R.id.share_cancle);
        // Every listener gets this dialog, so it can read the share fields and dismiss the menu
        // before sharing.
        cancelView.setOnClickListener(new CancelClickListener(this));

        wechatContactsLayout = (RelativeLayout) dialogView.findViewById(R.id.share_wechate_contacts_layout);
        wechatContactsLayout.setOnClickListener(new WechatContactsClickListener(this, context));

        wechatMomentsLayout = (RelativeLayout) dialogView.findViewById(R.id.share_wechate_moments_layout);
        wechatMomentsLayout.setOnClickListener(new WechatMomentsClickListener(this, context));

        qqContactsLayout = (RelativeLayout) dialogView.findViewById(R.id.share_qq_contacts_layout);
        qqContactsLayout.setOnClickListener(new QqContactsClickListener(this, context));

        qqMomentsLayout = (RelativeLayout) dialogView.findViewById(R.id.share_qq_moments_layout);
        qqMomentsLayout.setOnClickListener(new QqMomentsClickListener(this, context));

    }

    /**
     * Each argument is applied only when non-empty, and TextUtils treats null as empty. A null
     * title, for example, leaves title as "", and an empty link leaves linkUrl null.
     */
    private void setShareInfo(Context context, String title, String content, String logoPath, String linkUrl) {
        if (!TextUtils.isEmpty(title)) this.title = title;
        if (!TextUtils.isEmpty(content)) this.content = content;
        if (!TextUtils.isEmpty(logoPath)) this.logoPath = logoPath;
        if (!TextUtils.isEmpty(linkUrl)) this.linkUrl = linkUrl;
    }
}
