/*
 * Base class for the do-not-disturb page views. The constructor that takes a DotDisturbUICtrl
 * stores it, sets context and inflater, and then calls the subclass's initView. The other
 * constructors set none of these fields. Subclasses render page data in bindData and react to
 * request replies in handleMessage.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbData;

import frame.actionFrame.eaction.EActionMessage;

public abstract  class BasePageView extends LinearLayout {
    protected LayoutInflater inflater;
    protected View rootView;
    protected Context context;

    public DotDisturbUICtrl getmUIClr() {
        return uiCallback;
    }

    public void setmUIClr(DotDisturbUICtrl uiCallback) {
        this.uiCallback = uiCallback;
    }

    public BasePageView(Context context){
        super(context);
    }

    protected DotDisturbUICtrl uiCallback;

    abstract protected void initView(Context context);
    abstract protected void bindData(DotDisturbData data);

    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePageView(Context context, DotDisturbUICtrl callback) {
        super(context);
        this.uiCallback = callback;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // initView runs inside the super constructor, before the subclass constructor body and its
        // field initializers; anything those initializers assign would overwrite what initView
        // set.
        initView(context);
    }

    public abstract void handleMessage(EActionMessage msg);
}
