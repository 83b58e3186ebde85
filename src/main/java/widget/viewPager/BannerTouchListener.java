/*
 * Pauses a banner's auto-scroll while a finger is on it and resumes it when the gesture ends.
 * Down, move and pointer events clear the banner's autoScrolling flag and stop scrolling. Up and
 * any other action, such as cancel, restart scrolling only while the flag is clear. Returning
 * false leaves the event for the view to handle.
 */
package widget.viewPager;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements android.view.View.OnTouchListener {
    final BannerView banner;
    
    BannerTouchListener(BannerView banner) {
        this.banner = banner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            banner.autoScrolling = false;
            banner.stopAutoScroll();
            break;
        case MotionEvent.ACTION_UP:
            if (!banner.autoScrolling) {
                banner.autoScrolling = true;
                banner.startAutoScroll();
            }
            break;
        default:
            if (!banner.autoScrolling) {
                banner.autoScrolling = true;
                banner.startAutoScroll();
            }
            break;
        }
        return false;
    }
}
