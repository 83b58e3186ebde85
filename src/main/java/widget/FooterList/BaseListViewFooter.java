/*
 * Footer view for a list. It inflates a layout holding a content area, a progress indicator and a
 * hint label. setState chooses which of the progress indicator or the hint is visible and what the
 * hint says. The bottom margin of the content area is the pull distance that the owning list
 * adjusts while the user drags. hideContent and showContent collapse or restore the content height
 * and record which of them ran last in shown.
 */
package widget.FooterList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

public class BaseListViewFooter extends LinearLayout {
    private Context context;
 
    private View content;
    private View progressBar;
    private TextView hintView;
    /**
     * Written only by showContent and hideContent, and read through getShown.
     */
    private boolean shown = false;
   
    public BaseListViewFooter(Context context) {
        super(context);
        initView(context);
    }
   
    public BaseListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    	this.context = context;
        // The layout is inflated without a parent, so its layout params are assigned below to fill
        // this footer's width and wrap its height.
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.base_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       
        content = moreView.findViewById(R.id.base_listview_footer_content);
        progressBar = moreView.findViewById(R.id.base_listview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.base_listview_footer_hint_textview);
    }
       
    // 0: normal, 1: pulled far enough to load, 2: loading, other: finished
    public void setState(int state) {
    	// Every indicator is cleared first, so each branch only has to turn one on. States 0 and 1
    	// show the same hint text, and any value other than 0, 1 or 2 shows the completed text.
    	hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == 1) {
        	hintView.setVisibility(View.VISIBLE);
            hintView.setText("加载更多");
        }else if (state == 2) {
        	progressBar.setVisibility(View.VISIBLE);
        }
        else if(state == 0){
        	hintView.setVisibility(View.VISIBLE);
        	hintView.setText("加载更多");
        }
        else{
        	hintView.setVisibility(View.VISIBLE);
        	hintView.setText("加载更多完成");
        }
    }
       
    public void setBottomMargin(int height) {
        // Negative heights are ignored and the last margin stays. For example, a margin of 10 with
        // a pull delta of -30 gives -20, so the margin stays 10.
        if (height < 0) return ;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }
       
    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)content.getLayoutParams();
        return lp.bottomMargin;
    }
   
    public boolean getShown(){
    	return shown;
    }
    
    public void hideContent(){
    	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)content.getLayoutParams();
    	// A height of 0 collapses the footer area without removing the footer from the list, so
    	// showContent can restore it.
    	lp.height = 0;
        content.setLayoutParams(lp);
        shown = false;
    }
    
    public void showContent(){
    	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)content.getLayoutParams();
    	lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        shown = true;
    }
}
