package com.beltavik.miliaoliao.module.wallet.mywallet;

import frame.dataFrame.BaseDataHolder;

import java.util.Stack;

/**
 * Stack of wallet states; the stack is created on the first push.
 */
public class WalletUIDataStack extends
		BaseDataHolder {

	private Stack<WalletUIData> stack;

	/**
	 * 入栈
	 */
	public boolean pushWalletState(int tab) {
		if (stack == null) {
			stack = new Stack<WalletUIData>();
		}
		WalletUIData WalletUiData = new WalletUIData();
		WalletUiData.setmCurrentTab(tab);
		stack.add(WalletUiData);
		return true;
	}

	/**
	 * 取栈顶的状态
	 */
	public WalletUIData currentWalletState() {
		WalletUIData WalletUiData = null;
		// Returns null when nothing was pushed, or after clear or release.
		if (stack != null) {
			if (stack.size() >= 1) {
				WalletUiData = stack.peek();
			}
		}
		return WalletUiData;
	}

	/**
	 * 出栈
	 */
	public void popWalletState() {
		if (stack != null) {
			if (stack.size() >= 1) {
				stack.pop();
			}
		}
	}

	@Override
	public void release() {
		// release drops the stack, so a later push builds a new one; clear keeps it empty.
		if (stack != null) {
			stack.clear();
			stack = null;
		}
	}

	@Override
	public void clear() {
		if (stack != null) {
			if (stack.size() >= 1) {
				stack.clear();
			}
		}
	}
}
