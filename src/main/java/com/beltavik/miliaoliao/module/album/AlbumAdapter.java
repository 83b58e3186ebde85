/*
 * Adapts a list of PhotoItemData into RecyclerView cells on top of HeaderFooterAdapter, which
 * reads the count from getDataCount and hands cell creation and binding to createItemViewHolder
 * and bindItemViewHolder. In normal and gallery mode, index 0 of items may hold a placeholder
 * entry with photo id -1 that draws as an add button. Edit mode removes that placeholder and every
 * entry with verify text, and keeps the latter in verifiedItems so gallery mode can put them back
 * at the front. Taps reach onClick through the PhotoItemData stored as each cell's tag during
 * binding; in edit mode a tap toggles selection, and the listener gets a position that leaves out
 * the placeholder.
 */
package com.beltavik.miliaoliao.module.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.Logger;

import widget.FooterList.BaseListViewFooter;

public class AlbumAdapter extends HeaderFooterAdapter implements View.OnClickListener{

    /**
     * Starting mode. getMode() reports it as MODE_GALLERY, so the fragment's 1 - getMode() toggle
     * goes from here straight to MODE_MODIFY (1 - 0 = 1).
     */
    public static final int MODE_NORMAL = -1;

    public static final int MODE_GALLERY = 0; //相册mode

    public static final int MODE_MODIFY = 1; //编辑mode

    /**
     * Edge length in pixels of each cell's image, filled in lazily by ensureImageSize; 0 means not
     * yet computed.
     */
    private

    int imageSize;//图片尺寸

    /**
     * Entries shown by the grid, one cell per entry, in display order; getDataCount returns its
     * size, so a placeholder at index 0 counts as a cell.
     */
    private List<PhotoItemData> items = new ArrayList<PhotoItemData>();

    /**
     * Photos picked in edit mode. setMode clears it on every call, and getSelectedItems hands out
     * this same list, so holders of that reference see later changes.
     */
    private List<PhotoItemData> selectedItems = new ArrayList<PhotoItemData>();

    /**
     * Entries with non-empty verify text, kept in the reverse of their order in items;
     * removeDeletedItems relies on that reversal to restore their original order.
     */
    private List<PhotoItemData> verifiedItems = new ArrayList<PhotoItemData>(); //带审核提示的

    private int mode = MODE_NORMAL;

    /**
     * May be null; onClick checks it before each callback.
     */
    private AlbumItemListener listener;

    /**
     * Order matters: items are reshaped for the new mode, the selection is cleared, then notifyDataSetChanged() runs.
     * Gallery mode restores verified photos and the add placeholder; edit mode removes them.
     */
    public void setMode(int mode){
        this.mode = mode;
        if (mode == MODE_GALLERY){
            // Restores the verified photos and then the add placeholder.
            removeDeletedItems();
        }else if (mode == MODE_MODIFY){
            removeAddItem();
        }else if (mode == MODE_NORMAL){
            // Normal mode only needs the placeholder back; verifiedItems is left as it is.
            addAddItem();
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getMode(){
      // The fragment toggles with 1 - getMode(): 1 - 0 = 1 enters edit mode and 1 - 1 = 0 goes
      // back to gallery.
      return mode==MODE_NORMAL?MODE_GALLERY:mode;
    }

    public void setListener(AlbumItemListener listener) {
        this.listener = listener;
    }

    public AlbumAdapter(){
        super.setHeaderFooterShown(false, true);
    }

    /**
     * 设置照片列表
     * @param dataList
     */
    public void setPhotos(List<PhotoItemData> dataList){
        try {
            // A null or empty list leaves the current items in place, but filtering and notifyDataSetChanged() still
            // run.
            if (dataList!=null && dataList.size()>0){
                items.clear();
                items.addAll(dataList);
            }

            // Runs whether or not the list was replaced, rebuilding verifiedItems from whatever
            // items now holds.
            filterVerifiedItems(); //筛出带审核提示的
            notifyDataSetChanged(); //全量刷新

            //添加一个添加按钮
            if ((mode == MODE_NORMAL || mode == MODE_GALLERY)){
                addAddItem();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分页更多数据
     * @param morePhotos
     */
    public void addPhotos(List<PhotoItemData> morePhotos){
        if (morePhotos!=null){
         try {
             // In edit mode verified photos stay out of items so they remain hidden. Each one is
             // put at the front of verifiedItems, which keeps that list reversed.
             if (mode == MODE_MODIFY){
                 for (PhotoItemData data : morePhotos){
                     if (!TextUtils.isEmpty(data.getVerifyText())){
                         verifiedItems.add(0, data);
                     }else {
                         items.add(data);
                     }
                 }
             }else {
                 items.addAll(morePhotos);//保持之前的列表

                 // Rebuilds verifiedItems over the whole list, old pages included, not just the
                 // new page.
                 filterVerifiedItems();//筛出带审核提示的
             }
             notifyDataSetChanged();//全量刷新
         }catch (Exception e){
            e.printStackTrace();
         }

        }
    }

    /**
     * Rebuilds verifiedItems from items and then reverses it. For example, items [p1, v1, p2, v2]
     * gives [v2, v1]. When items is empty, verifiedItems is left untouched.
     */
    private void filterVerifiedItems(){
        if (items.size()>0){
            verifiedItems.clear();
            for (int i=0;i< items.size();i++){
                PhotoItemData data = items.get(i);
                if (!TextUtils.isEmpty(data.getVerifyText())){
                    verifiedItems.add(data);
                }
            }
            if (verifiedItems.size()>0){
                Collections.reverse(verifiedItems);
            }
        }
    }

    public List<PhotoItemData> getSelectedItems(){
        return selectedItems;
    }

    public void clearSelected(){
        selectedItems.clear();
    }

    /**
     * 删除照片
     * @param dataList
     */
    public void removeItems(List<PhotoItemData> dataList){
        // Each entry's index is read before it is removed and passed to notifyItemRemoved. That
        // index counts the placeholder if one is present. A null list throws inside the try and is
        // only printed.
        try {
            for (int i=0;i<dataList.size();i++){
                PhotoItemData data = dataList.get(i);

                // This has to come before remove(), because afterwards indexOf can no longer find
                // the entry and returns -1.
                int index = items.indexOf(data);
                items.remove(data);
                notifyItemRemoved(index);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加添加图片按钮
     */
    private void addAddItem(){

        // Inserts only when the list is empty or index 0 is not already a placeholder, so calling
        // this twice still leaves a single add cell.
        if (items.size()<=0 || items.get(0).getPhotoId() != -1L){
            PhotoItemData data = new PhotoItemData();
            data.setPhotoId(-1L);
            items.add(0,data);
            notifyItemInserted(0);
        }
    }

    /**
     * 恢复带审核提示的照片并加回添加按钮
     */
    private void removeDeletedItems(){
        // Moves the verified entries back to the front in their original order. For example, items
        // [a, b] and verifiedItems [v2, v1] become [b, a], then [b, a, v2, v1], and after the
        // second reverse [v1, v2, a, b]; addAddItem then puts the placeholder ahead of them.
        try{
            if (verifiedItems.size()>0){
                if (items.size()>0){
                    Collections.reverse(items);
                }
                items.addAll(verifiedItems);
                Collections.reverse(items);
            }
            addAddItem();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 移除带审核提示的照片和添加按钮
     */
    private void removeAddItem(){
        // Verified entries are taken out without a per-item notify call; setMode's
        // notifyDataSetChanged redraws the grid afterwards.
        if (items.size()>0 && verifiedItems.size()>0){
            items.removeAll(verifiedItems);
        }

        PhotoItemData first = items.size()>0?items.get(0):null;


        if (first!=null && first.getPhotoId()==-1L){
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    @Override
    public void onClick(View v) {
       try {
           // bindItemViewHolder sets the tag. If it is missing, data is null and the exception is
           // caught and printed.
           PhotoItemData data = (PhotoItemData) v.getTag();
           int position = items.indexOf(data);
           if (data.getPhotoId() == -1L){
               if (listener!=null){
                   listener.onAddClicked();
               }
           }else {

               // Only edit mode toggles selection. The cell is redrawn at its raw index so its
               // flag icon switches between selected and unselected.
               if (mode==MODE_MODIFY){
                   if (selectedItems.contains(data)){
                       selectedItems.remove(data);
                   }else {
                       selectedItems.add(data);
                   }
                   notifyItemChanged(position);
               }

               // Listener positions leave out the add cell: a photo at raw index 3 behind the
               // placeholder is reported as 2. Edit mode has no placeholder, so no shift happens
               // there.
               if (items.get(0).getPhotoId()==-1L)
                   position = position -1;

               if (listener!=null){
                   listener.onItemClicked(position,data);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item,parent,false);
        // Every cell shares this adapter as its click listener; onClick tells cells apart by the
        // view tag.
        rootView.setOnClickListener(this);
        return new AlbumViewHolder(rootView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
        try {
        // Holders of any other type are logged and left unbound.
        if (!(holder instanceof AlbumViewHolder)) {
            Logger.logTagged("AlbumAdapterRv","absBindViewHolder : holder not instanceof ViewHolderThis "+rawPosition);
            return;
        }
        Logger.logTagged("AlbumAdapterRv","absBindViewHolder : holder instanceof ViewHolderThis "+rawPosition);
        final AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        final View rootView = viewHolder.itemView;

        // items is indexed directly by the position the base adapter passes in.
        PhotoItemData data = items.get(rawPosition);

        ensureImageSize(rootView.getContext());

        if (data!=null && holder!=null){
            // In gallery and normal mode the placeholder shows the add icon, photos load their
            // small URL with a default image while loading, the selection flag is hidden, and the
            // verify tip shows only for entries with verify text.
            if (mode == MODE_GALLERY || mode == MODE_NORMAL) {

                if (data.getPhotoId()==-1L){
                    Glide.with(rootView.getContext()).load(R.mipmap.icon_add).asBitmap().override(imageSize, imageSize).centerCrop().into(viewHolder.image);
                }else {
                    Glide.with(rootView.getContext()).load(data.getSmallUrl()).asBitmap().override(imageSize,imageSize).centerCrop().placeholder(R.mipmap.default_pic_2).into(viewHolder.image);
                }
                viewHolder.flagImage.setVisibility(View.GONE);

                if (viewHolder.verifyTipView!=null){
                    if (!TextUtils.isEmpty(data.getVerifyText())){
                        viewHolder.verifyTipView.setVisibility(View.VISIBLE);
                        viewHolder.verifyTipView.setText(data.getVerifyText());
                    }else {
                        viewHolder.verifyTipView.setVisibility(View.GONE);
                    }
                }
            }
            else if (mode == MODE_MODIFY){
                // In edit mode every photo shows the flag. Whether the selected or unselected icon
                // appears depends on membership in selectedItems, and the verify tip is hidden.
                Glide.with(rootView.getContext()).load(data.getSmallUrl()).asBitmap().override(imageSize,imageSize).centerCrop().into(viewHolder.image);
                if (data.getPhotoId()==-1L){
                    viewHolder.flagImage.setVisibility(View.GONE);
                }else {
                    viewHolder.flagImage.setVisibility(View.VISIBLE);
                }
                if (selectedItems.contains(data)){
                    Glide.with(rootView.getContext()).load(R.mipmap.icon_selected).into(viewHolder.flagImage);
                }else {
                    Glide.with(rootView.getContext()).load(R.mipmap.icon_no_selected).into(viewHolder.flagImage);
                }

                if (viewHolder.verifyTipView!=null){
                    viewHolder.verifyTipView.setVisibility(View.GONE);
                }
            }

            // This is the tag onClick reads back; it is only set when data is non-null.
            rootView.setTag(data);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void ensureImageSize(Context context){
        // Worked example: on a 1080 px wide screen where 20 dp comes to 60 px, the size is 1080 /
        // 3 - 60 = 300 px, using integer division.
        if (imageSize == 0) {
            imageSize = DeviceInfo.getDisplayMetrics2(context).widthPixels / 3 - DeviceInfo.dpToPx(context, 20.0F);
        }
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected View createHeaderView(Context context) {
        return null;
    }

    @Override
    protected View createFooterView(Context context) {
        return new BaseListViewFooter(context);
    }

    @Override
    protected void bindHeaderView(View v) {

    }

    @Override
    protected void bindFooterView(View v, boolean shouldShow) {
        // Applies the same showContent/setState(0)/hideContent calls as
        // AlbumFragment.setFooterLoading.
        if (shouldShow) {
            ((BaseListViewFooter) v).showContent();
            ((BaseListViewFooter) v).setState(0);
        } else {
            ((BaseListViewFooter) v).hideContent();
        }
    }

    /**
     * Looks up the three child views once per holder. Binding null-checks verifyTipView before
     * touching it.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public ImageView flagImage;
        public TextView verifyTipView; //审核提示

        public AlbumViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_pic);
            flagImage = (ImageView)itemView.findViewById(R.id.iv_flag);
            verifyTipView = (TextView)itemView.findViewById(R.id.tv_verify_tip);
            // Computing the size here as well means it is ready before the first bind.
            ensureImageSize(itemView.getContext());
        }
    }

    /**
     * AlbumFragment implements this. onItemClicked receives positions that do not count the add
     * cell.
     */
    public interface AlbumItemListener{
        void onItemClicked(int position, PhotoItemData data);

        void onAddClicked();
    }
}
