/*
 * Blurs a bitmap with the RenderScript blur intrinsic and copies the result back into the same
 * bitmap, which is also returned, so the caller's pixels are replaced. A RenderScript context is
 * created on each call and destroyed in the finally block, whether the blur succeeds or throws.
 */
package com.beltavik.miliaoliao.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/** Allow blur picture */
public class BitmapBlur {
	@TargetApi(18)
	public static Bitmap blur(Context context, Bitmap original, int radius) throws RSRuntimeException {
		RenderScript rs = null;
		Bitmap bitmap = original;
		try {
			rs = RenderScript.create(context);
			rs.setMessageHandler(new RenderScript.RSMessageHandler());
			Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			Allocation output = Allocation.createTyped(rs, input.getType());
			ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			scriptIntrinsicBlur.setInput(input);
			// The intrinsic accepts radii above 0 and up to 25; the library rejects values outside
			// that range.
			scriptIntrinsicBlur.setRadius(radius);
			scriptIntrinsicBlur.forEach(output);
			output.copyTo(bitmap);
		} finally {
			if (rs != null) {
				rs.destroy();
			}
		}
		return bitmap;
	}
}
