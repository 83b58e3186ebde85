/*
 * Withdrawal tab page. Money goes to the balance (payType 1) or to a named account (payType 2, the
 * default), chosen through the two layouts in onClick. Text watchers keep payeeName and
 * alipayAccount in step with the edits and roll back input that StringUtils flags as invalid. The
 * submit button checks the amount against the pattern, the shown balance and minAmount, then calls
 * submitDeposit. In handleMessage, key 1142 fills the summary and reads the minimum, and key 1143
 * shows an authentication alert or the new balance. refreshUi stores typed values in the
 * controller so fillViews can restore them.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.wallet.mywallet.WalletUIController;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import tools.utils.StringUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

public class IncomeView extends BaseWalletView implements View.OnClickListener {
	
	ScrollView scrollView;
	
	private TextView totalText, surplusText; // 提款总额，余额
	private Button depositButton; // 提款申请按钮
	private EditText depositInput;// 输入款项
	
	private LinearLayout recordLayout; // 提款记录
	
	private TextView noteText; // 注意事项
 
	// 提款方式
	private RelativeLayout alipayLayout; 
	private RelativeLayout balanceLayout;
	private TextView alipaySelect;
	private TextView balanceSelect;
	private LinearLayout alipayDetailLayout; // 支付宝信息
	private EditText alipayNameEdit; // 姓名
	private EditText alipayAccountEdit; // 支付宝账号
	
	private Pattern numberPattern; // 正则表达式
	private DecimalFormat moneyFormat = new DecimalFormat("###0.00");
	
	/**
	 * Stays 0 until income data arrives; the minimum check in onClick is skipped while it is 0 or
	 * below.
	 */
	private int minAmount; // 最低提款金额
	
	AlertDlg authAlert, depositAlert;

	// 支付方式:1 余额 2 支付宝（默认）
	private int payType;
	/**
	 * Copies of the two edits kept by the watchers; each holds the last text that passed the
	 * invalid-character check.
	 */
	private String payeeName = "", alipayAccount = "";
	
	@Override
	protected void initViews(Context context) {
		contentView = inflater.inflate(R.layout.income_view, this, true);
		
		depositInput = (EditText) contentView.findViewById(R.id.deposit_num_edit);
		totalText = (TextView) contentView.findViewById(R.id.income_total_num);
		surplusText = (TextView) contentView.findViewById(R.id.income_surplus_num);
		depositButton = (Button) contentView.findViewById(R.id.income_deposit_btn);
		
		scrollView = (ScrollView) contentView.findViewById(R.id.income_view_scroll);
		
		recordLayout = (LinearLayout) contentView.findViewById(R.id.income_deposit_record_layout);
		alipayDetailLayout = (LinearLayout) contentView.findViewById(R.id.deposit_alipay_detail_layout);
		noteText = (TextView) contentView.findViewById(R.id.deposit_note_tv);
	
		balanceSelect = (TextView) contentView.findViewById(R.id.deposit_to_balance_select);
		alipaySelect = (TextView) contentView.findViewById(R.id.deposit_to_alipay_select);
		balanceLayout = (RelativeLayout) contentView.findViewById(R.id.deposit_to_balance_layout);
		alipayLayout = (RelativeLayout) contentView.findViewById(R.id.deposit_to_alipay_layout);
		alipayNameEdit = (EditText) contentView.findViewById(R.id.deposit_alipay_name);
		alipayAccountEdit = (EditText) contentView.findViewById(R.id.deposit_alipay_account);

		
		depositButton.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		
		balanceLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		
		alipayNameEdit.addTextChangedListener(new PayeeNameWatcher());
		alipayAccountEdit.addTextChangedListener(new AccountNumberWatcher());
		
		
		// Matches only digits with at least one non-zero digit: "0100" passes, while "0", "12.5"
		// and "-3" fail.
		numberPattern = Pattern.compile("^[0-9]*[1-9][0-9]*$");
		alipaySelect.setEnabled(true);
		
		
		
	}

    /**
     * 初始化支付方式
     */
	private void initPayType() {
		if (uiClr == null || uiClr.getUiData() == null) {
			return;
		}
		
		// Channel type 0 means none was chosen, so the default 2 is used and written back, where
		// fillIncomeViews and saveInputState see it.
		if (uiClr.getUiData().getChannelType() == 0) {
			payType = 2;
			uiClr.getUiData().setChannelType(2);
		} else {
			payType = uiClr.getUiData().getChannelType();
		}
		
		// The refresh runs later from the scroll view's message queue rather than inside this
		// call.
		scrollView.post(new IncomeRefreshTask(this));
	}
	

	@Override
	protected void loadData() {
		if (uiClr != null && waitingDialog != null && uiClr.requestIncomeData()) {
			waitingDialog.show();
		}
	
	}
	
	@Override
	public void refreshUi() {
		if (uiClr != null) {
			// Saves scroll, typed amount, name, account number and current payType for a later
			// fillViews.
			uiClr.saveInputState(scrollView, depositInput, alipayNameEdit, alipayAccountEdit, payType);
		}
	};
	
	@Override
	public void handleMessage(EActionMessage eActionMessage) {
		ViewUtils.dismissDialog(waitingDialog);
		switch (eActionMessage.getActionKey()) {
		case 1142:
			onIncomeLoaded(eActionMessage);
			break;
		case 1143:
			onDepositResult(eActionMessage);
			break;
		}
	}
	

	
	private void onDepositResult(EActionMessage eActionMessage) {
		// Error code 1054 is checked before success and shows the authentication alert.
		if (ActionMessageHelper.isErrorCode(eActionMessage, 1054, false, context)) {
			// 显示认证弹框
			showAuthAlert();
		} else if (ActionMessageHelper.isSuccess(eActionMessage, context)) {
			// 提交成功
			ToastUtils.showToast(context, R.string.income_deposit_already_apply);
			if (uiClr != null && uiClr.getUiData() != null) {
				
				if (surplusText != null) {
					// The controller patched balance and detail from this response before
					// re-posting it, so the balance shown here is the new one.
					surplusText.setText(moneyFormat.format(uiClr.getUiData().getIncomeData().getBalance()));
				}
				
				// Casts the context to Activity, so the view must be built with an Activity
				// context.
				depositAlert = AlertDlg.newInstance((Activity) context, uiClr.getUiData().getIncomeData().getDetail(), null, "", "确定", new IncomeAlertListener(this));
			}
			
		}
		
		
	}
	
	
	private void showAuthAlert() {
		authAlert = AlertDlg.newInstance((Activity) context, "只有认证后才可提现哦", null, "", "立即认证", new IncomeAuthListener(this));
	}
	
	private void onIncomeLoaded(EActionMessage eActionMessage) {

		if (ActionMessageHelper.isSuccess(eActionMessage, context) && uiClr != null) {
			uiClr.fillIncomeSummary(totalText, surplusText, noteText);
			
			try {
				// If income data is missing, the exception is caught and minAmount keeps its
				// previous value.
				minAmount = uiClr.getUiData().getIncomeData().getLimit();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	@Override
	protected boolean fillViews() {
		// Runs first so the channel type is non-zero before fillIncomeViews picks which selector
		// to enable.
		initPayType();
		// Without a controller this returns false, so no load is attempted.
		return uiClr == null ? false: uiClr.fillIncomeViews(totalText, surplusText, noteText, 
				depositInput, alipayNameEdit, alipayAccountEdit, balanceSelect, alipaySelect, alipayDetailLayout);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deposit_to_balance_layout:
			// 提现到余额
			payType = 1;
			alipayDetailLayout.setVisibility(View.GONE);
			balanceSelect.setEnabled(true);
			alipaySelect.setEnabled(false);
			
			break;
			
		case R.id.deposit_to_alipay_layout:
			// 提现到支付宝
			payType = 2;
			alipayDetailLayout.setVisibility(View.VISIBLE);
			balanceSelect.setEnabled(false);
			alipaySelect.setEnabled(true);

			break;
		case R.id.income_deposit_btn: // 提交申请
			
			// Concatenation turns a null Editable into "null", which then fails the pattern check.
			String depositStr = depositInput.getText() +"";
			if (TextUtils.isEmpty(depositStr)) {
				ToastUtils.showToast(context, R.string.income_deposit_input_num);
				break;
			} 
			
			if (!numberPattern.matcher(depositStr).matches()) {
				ToastUtils.showToast(context, R.string.income_deposit_input_correct_num);
				break;
			}
			
			// Compares with the displayed balance; e.g. with "50.00" shown, 60 is rejected and 50
			// passes.
			if (Long.parseLong(depositStr) > Double.parseDouble(surplusText.getText()+"")) {
				ToastUtils.showToast(context, R.string.income_deposit_input_blance);
				break;
			}
			
			// E.g. with minAmount 10, an amount of 5 is rejected; with minAmount 0 any positive
			// amount passes.
			if (Long.parseLong(depositStr) < minAmount && minAmount > 0) {
				ToastUtils.showToast(context, "请输入不低于" + minAmount + "元的金额");
				break;
			}
			if (uiClr != null) {
				// Rewrites the input in normalized form, e.g. "0100" becomes "100", before the
				// channel checks.
				depositInput.setText(Long.parseLong(depositStr)+"");
				if (2 == payType) {
	
					// Name and account are required only for payType 2; whitespace-only values
					// count as empty.
					if (TextUtils.isEmpty(payeeName) || TextUtils.isEmpty(payeeName.trim())) {
						ToastUtils.showToast(context, "请输入姓名");
						break;
					}
					
					if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(alipayAccount.trim())) {
						ToastUtils.showToast(context, "请输入支付宝账号");
						break;
					}
				}
				// The response comes back through handleMessage under key 1143.
				uiClr.submitDeposit(payType, Long.parseLong(depositStr), payeeName, alipayAccount);
			}
			break;
		case R.id.income_deposit_record_layout:
			StaticWeb.openStaticWeb(context, fragmentChangeManager, StaticWeb.StaticWebTag.WITHDRAW_RECORD);
			break;

		}
		
	}

	/**
	 * The views are inflated through the base constructor's call to initViews.
	 */
	protected IncomeView(Context context, WalletUIController uiClr) {
		super(context, uiClr);
	}

	/**
	 * 姓名输入监听器
	 *
	 */
	private class PayeeNameWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if (s != null) {
				// Clearing the field resets the stored name to "".
				if (TextUtils.isEmpty(s.toString())) {
					payeeName = "";
				} else if (!StringUtils.hasInvalidChars(s.toString())) {
					payeeName = s.toString();
				} else {
					if (alipayNameEdit != null) {
						// Setting the text re-enters this watcher with the last accepted value,
						// which takes the valid branch; the cursor then moves to its end.
						alipayNameEdit.setText(payeeName);
					    alipayNameEdit.setSelection(payeeName.length());
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

	}
	
	
	
	/**
	 * 支付宝账号输入监听器
	 *
	 */
	private class AccountNumberWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if (s != null) {
				if (TextUtils.isEmpty(s.toString())) {
					alipayAccount = "";
				} else if (!StringUtils.hasInvalidChars(s.toString())) {
					alipayAccount = s.toString();
				} else {
					// Same rollback as the name watcher, applied to the account number and
					// alipayAccount.
					if (alipayAccountEdit != null) {
						alipayAccountEdit.setText(alipayAccount);
						alipayAccountEdit.setSelection(alipayAccount.length());
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

	}
	
	
	
}
