/*
 * A full-screen password prompt shown as a DialogFragment, with at most one on screen at a time
 * through the static instance. show creates, configures and shows a dialog only when no instance
 * exists; otherwise it returns the existing one and ignores the new hint and callback. The confirm
 * button passes non-empty text to the PasswordCallback, while the close and left buttons dismiss.
 * Both dismiss paths clear the callback and the instance and hide the keyboard, so the next show
 * builds a fresh dialog.
 */
package com.beltavik.miliaoliao.module.setting.security;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

public class SecurityPswDlg extends DialogFragment implements View.OnClickListener {

	public interface PasswordCallback {
		public void onPasswordEntered(String psw);
	}

	/**
	 * Set by show and cleared on dismiss or when show fails; while it is non-null, show creates no
	 * new dialog.
	 */
	private static SecurityPswDlg instance = null;

	private ImageView closeButton;
	private TextView leftButton;
	private TextView confirmButton;
	private EditText passwordInput;
	private PasswordCallback callback;
	private String hint;
	private Activity activity;

	public static SecurityPswDlg show(Activity activity, String hint, PasswordCallback callback) {
		SecurityPswDlg result;
		try {
			if (instance == null) {
				instance = new SecurityPswDlg();
				instance.activity = activity;
				instance.callback = callback;
				instance.hint = hint;
				// If showing throws, instance is reset and null is returned, so callers can
				// receive null.
				instance.show(activity.getFragmentManager(), "SecurityPswDlg");
			}
			result = instance;
		} catch (Exception e) {
			e.printStackTrace();
			instance = null;
			result = null;
		}

		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		// Keeps the soft keyboard open while the prompt is visible.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Zero dim leaves the window behind undarkened; the shading comes from the background
		// colour set in onCreateView.
		wl.dimAmount = 0.00f;// 设置背景全透明

		// Offsets the dialog by 100 pixels on y from its gravity position.
		wl.y = 100;

		window.setAttributes(wl);

		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Sizes the dialog window to the full display width and height read from the metrics.
			dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.color_bg_black_30)));

		View root = inflater.inflate(R.layout.security_psw_dlg, container);
		closeButton = (ImageView) root.findViewById(R.id.iv_close);
		leftButton = (TextView) root.findViewById(R.id.tv_btn0);
		confirmButton = (TextView) root.findViewById(R.id.tv_btn1);
		passwordInput = (EditText) root.findViewById(R.id.sec_psw_dialog);
		// Caps input at 15 characters, the upper end of the range named in the set-password hint;
		// no lower bound is enforced here.
		InputFilter[] filters = { new InputFilter.LengthFilter(15) };
		passwordInput.setFilters(filters);

		passwordInput.setHint(hint);

		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Places the cursor after any existing text.
		passwordInput.setSelection(passwordInput.getText().toString().length());

		closeButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		return root;
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			dismiss();
		} else if (v == leftButton) {
			dismiss();
		} else if (v == confirmButton) {
			if (passwordInput != null) {
				String psw = passwordInput.getText().toString();
				// Empty text or a null callback shows the toast instead of calling back.
				if (psw != null && !TextUtils.isEmpty(psw) && callback != null) {
					callback.onPasswordEntered(psw);
				} else {
					ToastUtils.showToast(activity, "请输入正确密码");
				}
			}
		}
	}

	@Override
	public void dismiss() {
		// Both dismiss and onDismiss reset state, because a back press or outside touch closes the
		// dialog through onDismiss without calling dismiss.
		this.callback = null;
		instance = null;
		ViewUtils.hideKeyboard(activity);
		super.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.callback = null;
		instance = null;
		ViewUtils.hideKeyboard(activity);
		super.onDismiss(dialog);
	}

}
