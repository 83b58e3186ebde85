/*
 * Eases animation progress as (t-1)^5 + 1: fast at first, settling at 1.
 */
package widget.viewPager;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }

}
