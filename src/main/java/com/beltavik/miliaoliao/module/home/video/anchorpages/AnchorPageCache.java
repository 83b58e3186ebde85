/*
 * Keeps anchor list pages keyed by an integer section, each section holding one AnchorPageUiData
 * with its list, parcel, top, stamp and next-page flag. Every setter creates the section's entry
 * on first use. Every getter falls back to null, 0 or false for a section that was never written,
 * so callers may read before writing. The public page counter is separate from the sections: reset
 * clears both, while release does nothing.
 */
package com.beltavik.miliaoliao.module.home.video.anchorpages;

import com.beltavik.miliaoliao.module.home.main.sec.AnchorPageUiData;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import frame.dataFrame.BaseDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorPageCache extends BaseDataModel {

    /**
     * Maps a section number to its UI data. It is created in the constructor, and clearPages only
     * empties it, never replaces it.
     */
    private Map<Integer, AnchorPageUiData> pageData ;

    public int page = 0;

    public AnchorPageCache(){
        pageData = new HashMap<Integer, AnchorPageUiData>();
    }

    public void clearPages(){
        if(pageData!=null){
            pageData.clear();
        }
    }

    /**
     * Replaces the section's list, creating the section first if needed. A null or empty list is
     * still stored and still creates the entry, unlike in appendPageList.
     */
    public void setPageList(int section , List<AnchorDataItem> listData){
        if(pageData!=null){
            AnchorPageUiData uiData = pageData.get(section);
            if(uiData == null){
                uiData = new AnchorPageUiData();
                pageData.put(section, uiData);
            }
            uiData.setListData(listData);
        }
    }

    public void appendPageList(int section , List<AnchorDataItem> listData){
        // Null or empty input returns before any lookup, so appending nothing never creates a
        // section entry.
        if(listData ==null || listData.size()<=0){
            return;
        }

        if(pageData!=null){
            AnchorPageUiData uiData = pageData.get(section);
            if(uiData == null){
                uiData = new AnchorPageUiData();
                pageData.put(section, uiData);
            }
            uiData.addListData(listData);
        }
    }

    /**
     * Returns null both for an unknown section and for a known section whose list was never set.
     */
    public List<AnchorDataItem> getPageList(int section){
        if(pageData==null){
            return null;
        }else{
            AnchorPageUiData uiData = pageData.get(section);
            return uiData == null ? null : uiData.getListData();
        }
    }

    /**
     * The same lazy-create pattern is used by setParcel, setTop, setStamp and setNextPage, so any
     * of them can be the first call for a section.
     */
    public void setParcel(int section ,int parcel){
        AnchorPageUiData uiData = pageData.get(section);
        if(uiData == null){
            uiData = new AnchorPageUiData();
            pageData.put(section, uiData);
        }
        uiData.parcel = parcel;
    }

    public int getParcel(int section ){
        AnchorPageUiData uiData = pageData.get(section);
        return uiData == null ? 0 : uiData.parcel;
    }

    public void setTop(int section ,int top){
        AnchorPageUiData uiData = pageData.get(section);
        if(uiData == null){
            uiData = new AnchorPageUiData();
            pageData.put(section, uiData);
        }
        uiData.top = top;
    }

    public int getTop(int section ){
        AnchorPageUiData uiData = pageData.get(section);
        return uiData == null ? 0 : uiData.top;
    }

    public void setStamp(int section ,String stamp){
        AnchorPageUiData uiData = pageData.get(section);
        if(uiData == null){
            uiData = new AnchorPageUiData();
            pageData.put(section, uiData);
        }
        uiData.stamp = stamp;
    }

    public String getStamp(int section ){
        AnchorPageUiData uiData = pageData.get(section);
        return uiData == null ? null : uiData.stamp;
    }

    public void setNextPage(int section ,boolean next){
        AnchorPageUiData uiData = pageData.get(section);
        if(uiData == null){
            uiData = new AnchorPageUiData();
            pageData.put(section, uiData);
        }
        uiData.nextPage = next;
    }

    public boolean isNextPage(int section ){
        AnchorPageUiData uiData = pageData.get(section);
        return uiData == null ? false : uiData.nextPage;
    }


    /**
     * Returns the cache to its constructed state, with no sections and page 0.
     */
    @Override
    public void reset() {
        clearPages();
        page = 0;
    }

    @Override
    public void release() {

    }
}
