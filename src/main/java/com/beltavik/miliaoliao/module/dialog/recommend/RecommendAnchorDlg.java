/*
 * Shows a bottom dialog with a looping pager of recommended anchors, a chat button and a close
 * button. showFromParam decodes a nested JSON parameter into RecommendAnchorData and hands it to
 * showDialog. showDialog refuses while DialogDismissHelper.isAVChatShowing() is true or when fewer
 * than three anchors arrive. A static field holds the open instance; dismissCurrent, showDialog
 * and the overridden dismiss clear it, all under the class lock.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogDismissHelper;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.JsonUtils;
import widget.viewPager.DepthPageTransformer;

public class RecommendAnchorDlg extends Dialog {
    private static RecommendAnchorDlg currentDialog = null;

    public static synchronized boolean showFromParam(Context context, String param) {
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        ParamData paramData = JsonUtils.parseObject(param, ParamData.class);
        if (paramData != null) {
            String data = paramData.getStrValue1();
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            // strValue1 holds a second JSON string, which is parsed here into RecommendAnchorData.
            RecommendAnchorData bean = JsonUtils.parseObject(data, RecommendAnchorData.class);
            if (bean != null) {
                return showDialog(context, bean);
            }
        }
        return false;
    }

    public static synchronized void dismissCurrent() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    private static boolean showDialog(Context context, RecommendAnchorData data) {
        if (DialogDismissHelper.isAVChatShowing()) {
            return false;
        }
        // The open dialog is dismissed before the anchor count is checked, so a payload with too
        // few anchors still closes it.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        // Fewer than three anchors, for example two, returns false without showing anything.
        if (data == null || data.getAnchorList() == null || data.getAnchorList().size() < 3) {
            return false;
        }

        currentDialog = new RecommendAnchorDlg(context, data);
        if (currentDialog != null) {
            currentDialog.show();
            return true;
        }
        return false;
    }

    Context context;

    private View contentView;
    List<RecommendAnchorItem> anchors;

    private ViewPager viewPager;
    AnchorPagerAdapter adapter;

    public RecommendAnchorDlg(Context mContext, RecommendAnchorData bean) {
        super(mContext, R.style.def_bottom_dialog);
        this.context = mContext;

        contentView = LayoutInflater.from(context).inflate(R.layout.recommend_anchor_dialog_view, null);
        if (contentView == null) {
            return;
        }
        anchors = bean.getAnchorList();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = DeviceInfo.getDisplayMetrics2(mContext).widthPixels;
        this.setContentView(contentView, params);
        DialogHelper.initDialog(this);

        viewPager = (ViewPager) contentView.findViewById(R.id.vp_id_viewpager);
        adapter = new AnchorPagerAdapter(context, viewPager, bean.getAnchorList());
        adapter.setListener(new AnchorItemClickListener(this));
        viewPager.setAdapter(adapter);
        // Five pages on each side stay attached, and unclipped children let neighbouring pages
        // draw beyond the pager's bounds.
        viewPager.setOffscreenPageLimit(5);

        viewPager.setClipChildren(false);
        viewPager.setPageTransformer(false, new DepthPageTransformer());
        // start far from the first page so the looping pager can scroll both ways
        viewPager.setCurrentItem(bean.getAnchorList().size() * 100);

        TextView infoText = (TextView) contentView.findViewById(R.id.tv_id_info);
        // The info text is only replaced when showInfo is non-empty; otherwise the layout's own
        // text stays.
        if (infoText != null && !TextUtils.isEmpty(bean.getShowInfo())) {
            infoText.setText(bean.getShowInfo());
        }

        // The pager and both buttons are used without null checks, so the layout must provide
        // them.
        View btnChat = contentView.findViewById(R.id.btn_avchat);
        btnChat.setOnClickListener(new AnchorChatClickListener(this));

        View btnClose = contentView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new AnchorCloseClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the field only if it still points here, so dismissing an older instance cannot
        // drop a newer one. This is the same reentrant lock that dismissCurrent holds.
        synchronized (RecommendAnchorDlg.class) {
            if (currentDialog == this) {
                currentDialog = null;
            }
        }
    }
}
