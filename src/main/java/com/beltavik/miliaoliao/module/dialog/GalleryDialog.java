/*
 * Full-width image viewer dialog that pages through a list of image strings with a
 * MultiplexTagViewPager, opening at a chosen index. showFromJson reads the index and the list from
 * a ParamData JSON. create clamps the index into range and shows the dialog, and the private
 * constructor builds the pager. Missing or invalid input makes the entry points return false or
 * null instead of showing anything.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.JsonUtils;
import widget.viewPager.MultiplexTagViewPager;

/**
 * 图片查看
 */
public class GalleryDialog extends Dialog {
    List<String> images;
    Context context;
    private View contentView;
    private MultiplexTagViewPager viewPager;
    private int position;

    /**
     * 显示
     */
    public static boolean showFromJson(Context context, String json){
        ParamData paramData=null;
        if(!TextUtils.isEmpty(json)){
            paramData= JsonUtils.parseObject(json,ParamData.class);
        }
        if(paramData==null){
            return false;
        }
        // The first string value is passed to getInt as a key; an empty key or a negative index
        // stops here with false.
        String keyIndex=paramData.getStrValue1();
        if(TextUtils.isEmpty(keyIndex)){
            return false;
        }
        int index=paramData.getInt(keyIndex);
        if(index<0){
            return false;
        }
        // The second string value is itself parsed as a JSON array of strings, which must hold at
        // least one entry.
        String keyImages=paramData.getStrValue2();
        if(TextUtils.isEmpty(keyImages)){
            return false;
        }
        List<String> images= JsonUtils.parseArray(keyImages,String.class);
        if((images==null)||(images.size()<1)){
            return false;
        }
        GalleryDialog galleryDialog = GalleryDialog.create(context, images, index);
        if(galleryDialog!=null){
            galleryDialog.show();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 新建
     *
     * @param position[0,images.size())
     */
    public static GalleryDialog create(Context context, List<String> images, int position) {
        if (!((images != null) && (images.size() >= 1))) {
            return null;
        }
        // Out-of-range positions are clamped: with three images, 5 becomes 2 and -1 becomes 0.
        int p = 0;
        if (position >= images.size()) {
            p = images.size() - 1;
        } else if (position < 0) {
            p = 0;
        } else {
            p = position;
        }
        GalleryDialog galleryDialog = new GalleryDialog(context, images, p);
        galleryDialog.show();
        return galleryDialog;
    }

    /**
     * 构造函数
     */
    private GalleryDialog(Context context, List<String> images, int position) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
        this.images = images;
        this.position = position;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.gallery_dialog_view, null);
        // If inflation yields null the dialog is left without content or pager.
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics2(context);
        // Only the width is forced, to the full screen width; the height stays WRAP_CONTENT.
        params.width = displayMetrics.widthPixels;
        setContentView(contentView, params);
        DialogHelper.attach(this);
        viewPager = (MultiplexTagViewPager) contentView.findViewById(R.id.mvp_id_gallery_viewpager);
        viewPager.setViewPagerCallBack(new GalleryPageListener(this));
        viewPager.setup(MultiplexTagViewPager.Style.TEXT, R.layout.gallery_dialog_item_view, images.size());
        // The pager gets one page per image, so the clamped position always names an existing
        // page.
        viewPager.setCurrentItem(position);
    }
}
