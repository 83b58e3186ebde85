/*
 * One tab's gift area: a multi-page pager whose pages are bound through a GiftPageBinder built
 * from the given list. showGifts binds the list and sets the page count, while setGifts only
 * rebinds and keeps the current page count. GridItemForwarder passes a grid selection to the
 * registered GiftClickListener together with this view's type.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.gift.GiftLocalData;

import java.util.List;

import widget.viewPager.MultiplexTagViewPager;

class GiftView extends LinearLayout {
    private LayoutInflater inflater;
    private MultiplexTagViewPager tagPager;
    private GiftClickListener giftSelectListener;
    /**
     * The tab index from the first constructor; the attribute constructor leaves it at 0.
     */
    private int giftType;
    private View itemView;
    static int PAGE_SIZE = 10;
    Context context;

    public GiftView(Context context, int type) {
        super(context);
        giftType = type;
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        itemView = inflater.inflate(R.layout.gift_type_item_view, this, true);
        tagPager = (MultiplexTagViewPager) itemView.findViewById(R.id.mtvp_id_bannerview);
        tagPager.setNoScroll(false);
    }

    public void setGifts(List<GiftLocalData> gifts) {
        tagPager.setViewPagerCallBack(new GiftPageBinder(this, gifts));
    }

    public void showGifts(List<GiftLocalData> gifts) {
        setGifts(gifts);
        if (gifts != null) {
            // Ceiling division: 11 gifts give 1 page plus 1 for the extra gift, 10 gifts give 1
            // page, and none give 0. A null list still installs the binder but skips setup.
            int size = gifts.size() / PAGE_SIZE;
            size = gifts.size() % PAGE_SIZE > 0 ? size + 1 : size;
            tagPager.setup(MultiplexTagViewPager.Style.GIFT, R.layout.gift_choice_dialog_item_view,
                    size);
        }
    }

    public void setGiftClickListener(GiftClickListener listener) {
        giftSelectListener = listener;
    }

    class GridItemForwarder implements GiftGridAdapter.OnGiftSelectedListener {

        @Override
        public void onGiftSelected(GiftLocalData gift) {
            // If no listener is registered, the selection is dropped.
            if (giftSelectListener != null) {
                giftSelectListener.onGiftClicked(gift, giftType);
            }
        }
    }

    protected interface GiftClickListener {
        void onGiftClicked(GiftLocalData gift, int type);
    }
}
