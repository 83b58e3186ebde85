package components.im.widget.inputmenu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Swaps the menu's more button for the send button while the input box holds text, and back when
 * it is empty.
 */
class InputTextWatcher implements TextWatcher {

    final ChatInputMenu menu;

    InputTextWatcher(ChatInputMenu menu) {
        this.menu = menu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean empty = TextUtils.isEmpty(s);
        if (menu.sendButton != null) {
            menu.sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (menu.moreButton != null) {
            menu.moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
