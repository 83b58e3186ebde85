/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

class FreeChatTipPlaceholder {
}
