package widget.viewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 深度个性动画
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    
    
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0.5f);
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as
            // well
            float minScale = 0.8f;// 缩小到的比例
            // Opacity falls from 1 at position 0 to 0.5 once |position| reaches 0.2. For example,
            // 0.1 gives 0.75.
            float scaleFactor = Math.max(minScale, 1 -  Math.abs(position));
            if (position < 0) {
                // Scale falls linearly to 0.8 at ±1 in both branches. For example, position -0.5
                // gives 0.9.
                float scaleX = 1 + (1 - minScale) * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            } else {
                float scaleX = 1 - (1 - minScale) * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            }
            // 透明度在0.5到1之间
            view.setAlpha(0.5f + (scaleFactor - minScale) / (1-minScale) * (1 - 0.5f));

        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0.5f);
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
        }
    }
}
