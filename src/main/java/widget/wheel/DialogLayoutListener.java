/*
 * On every global layout pass of the dialog's content, pins the dialog window to the bottom of the
 * screen with a transparent background and sizes it to the display.
 */
package widget.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框布局监听器
 */
class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final wheelDateDialogFour dialog;

	DialogLayoutListener(wheelDateDialogFour dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onGlobalLayout() {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager wm = (WindowManager) dialog.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Width and height come from the default display's metrics, so the window spans the full
		// screen.
		lp.height = dm.heightPixels;
		lp.width = dm.widthPixels;
		window.setAttributes(lp);
	}
}
