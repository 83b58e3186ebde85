/*
 * Shows the free-chat tip as a centered dialog with tip text, a close button and a grid of anchors
 * fed by FreeChatAdapter. A static instance and a static tipData are shared: show stores the data
 * and builds the dialog only if none exists, and the constructor binds content from that static
 * data. dismiss clears both, so the next show builds a fresh dialog. Tapping an anchor starts an
 * AvChatChecker for that anchor's user.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;

/**
 *  免费聊天提示
 *
 */
public class FreeChatTipDlg extends Dialog implements View.OnClickListener {

	private Context context;
	private View contentView;
	private static FreeChatTipData tipData;
	private static FreeChatTipDlg instance;

	/**
	 * tipData must be assigned before construction because bindContent in the constructor reads
	 * it; an instance that already exists is shown as it is, without rebinding.
	 */
	public static FreeChatTipDlg show(Context context, FreeChatTipData tipData) {
		FreeChatTipDlg.tipData = tipData;

		if (instance == null) {
			instance = new FreeChatTipDlg(context);
		}


		instance.show();
		return instance;
	}

	private FreeChatTipDlg(Context context) {
		super(context, R.style.def_bottom_dialog);

		try {
			this.context = context;

			// Sizes the window to its content and centers it before the content view is attached.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = android.view.Gravity.CENTER;
			getWindow().setWindowAnimations(R.style.def_bottom_transparent_dialog);
			this.getWindow().setAttributes(params);

			//获取布局
			contentView = LayoutInflater.from(this.context).inflate(R.layout.free_chat_tip_dialog_view, null);
			//绑定内容
			bindContent();

			setContentView(contentView);


			DialogHelper.setup(this);
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	private void bindContent() {
		TextView tipTextView = (TextView) contentView.findViewById(R.id.tv_free_chat_tip);
		// The tip text is set only when the layout contains the text view.
		if (tipTextView != null) {
			tipTextView.setText(tipData.getText());
		}

		View close = contentView.findViewById(R.id.iv_free_chat_close);
		close.setOnClickListener(this);

		GridView grid = (GridView) contentView.findViewById(R.id.gv_id_grid_view);
		FreeChatAdapter adapter = new FreeChatAdapter(this.context, tipData.getData());
		adapter.setListener(new AnchorChatClickHandler());
		grid.setAdapter(adapter);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing both statics after dismissing makes the next show create a dialog with current
		// data and makes dismissIfShowing do nothing.
		tipData = null;
		instance = null;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.iv_free_chat_close:
					dismiss();
					break;
				default:
					break;
			}
		}
	}

	public static void dismissIfShowing() {
		// Does nothing when no dialog instance exists.
		if (instance != null) {
			instance.dismiss();
		}
	}

	private class AnchorChatClickHandler implements FreeChatAdapter.AnchorClickListener {

		@Override
		public void onAnchorClick(FreeChatAnchorData anchor) {

			try {
				// Builds a checker for the tapped anchor's user id with the fixed argument 2 and
				// starts it; failures are only printed.
				AvChatChecker checker = new AvChatChecker(FreeChatTipDlg.this.context, String.valueOf(anchor.getUserId()), 2);
				checker.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


}
