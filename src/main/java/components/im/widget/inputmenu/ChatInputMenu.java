/*
 * Builds the bottom chat input bar from a layout: a text field with a send button, a
 * hold-to-record label that takes the field's place in voice mode, and a hidden panel of four
 * extra items opened by the plus button. Every click, long click and touch on these views lands in
 * this class. The class changes view visibility itself and reports what the user chose to the
 * single OnChatInputMenuListener set by the host. Entering voice mode takes two steps: the toggle
 * click only notifies the listener, and the switch happens when the host calls setVoiceMode. The
 * context must be an Activity.
 */
package components.im.widget.inputmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import tools.utils.ViewUtils;

/**
 * 聊天页底部的输入菜单
 */
public class ChatInputMenu extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Cast from the constructor context and used for the window's soft input mode and for hiding
     * the keyboard.
     */
    protected Activity activity;
    // 语音/键盘切换按钮
    private ImageView voiceToggle;
    private EditText inputEditText;
    private TextView recordText;
    // 语音/键盘切换标记
    private boolean voiceMode;
    private Context context;
    TextView sendButton;
    View moreButton;
    private View moreLayout;
    /**
     * Only one listener is held, and every callback below is skipped while it is null.
     */
    private OnChatInputMenuListener listener;
    // 软键盘管理
    protected InputMethodManager inputMethodManager;
    private View videoItem;
    private View voiceItem;
    private View emptyView;

    public void setOnChatInputMenuListener(OnChatInputMenuListener chatInputMenuListener) {
        this.listener = chatInputMenuListener;
    }
    public ChatInputMenu(Context context) {
        super(context);
        initView(context);
    }
    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public ChatInputMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, so each child view is found and wired before the menu can be
     * used.
     */
    private void initView(Context context) {
        this.context = context;
        // Throws ClassCastException when the view is built with a context that is not an Activity,
        // such as the application context.
        activity = (Activity) context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.chat_input_menu_view, this);
        voiceToggle = (ImageView) findViewById(R.id.iv_id_chat_input_menu_voice);
        voiceToggle.setOnClickListener(this);

        sendButton = (TextView) findViewById(R.id.tv_id_chat_input_menu_send);
        sendButton.setOnClickListener(this);
        inputEditText = (EditText) findViewById(R.id.et_id_chat_input_menu_edit);
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        inputEditText.setOnClickListener(this);
        // The text field takes focus, while the soft input mode set at the end keeps the keyboard
        // from opening on its own when the window appears.
        inputEditText.requestFocus();

        recordText= (TextView) findViewById(R.id.et_id_chat_input_menu_record);
        // The label needs two listeners: the long click starts recording, and the touch listener
        // catches the finger lifting to end it.
        recordText.setLongClickable(true);
        recordText.setOnLongClickListener(this);
        recordText.setOnTouchListener(this);

        moreButton = findViewById(R.id.iv_id_chat_input_menu_more);
        moreButton.setOnClickListener(this);
        moreLayout = findViewById(R.id.ll_id_chat_input_menu_more_layout);
        // The first two items are reached only through their click listener; items three and four
        // are kept in fields so the host can show or hide them.
        findViewById(R.id.tvp_id_item1).setOnClickListener(this);
        findViewById(R.id.tvp_id_item2).setOnClickListener(this);
        voiceItem = findViewById(R.id.tvp_id_item3);
        voiceItem.setOnClickListener(this);
        videoItem = findViewById(R.id.tvp_id_item4);
        videoItem.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    public void showVideoItem() {
        if (videoItem != null) {
            videoItem.setVisibility(View.VISIBLE);
        }
    }
    public void hideVideoItem() {
        if (videoItem != null) {
            videoItem.setVisibility(View.GONE);
        }
    }

    public void showVoiceItem() {
        if (voiceItem != null) {
            voiceItem.setVisibility(View.VISIBLE);
        }
    }

    public void hideVoiceItem() {
        if (voiceItem != null) {
            voiceItem.setVisibility(View.GONE);
        }
    }
    /**
     * No matching hide method exists, so once shown the empty view stays visible.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * clear input
     */
    public void clearInput() {
        // Setting an empty string also fires the text watcher added in initView.
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    /**
     * set Clickable for send button
     */
    public void setBtnSendClickable(boolean clickable) {
        // This only blocks clicks on the send button; its look is not changed here.
        if (sendButton != null) {
            sendButton.setClickable(clickable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // 语音按钮点击
                case R.id.iv_id_chat_input_menu_voice:
                    if (voiceToggle != null) {
                        // The toggle stays disabled until toggleVoiceMode runs, which blocks
                        // repeat taps. If the host never calls setVoiceMode after onVoiceToggle,
                        // the button stays disabled.
                        voiceToggle.setEnabled(false);
                    }
                    // Entering voice mode is left to the host through onVoiceToggle; leaving it
                    // happens here at once.
                    if (!voiceMode) {

                        if (this.listener != null) {
                            this.listener.onVoiceToggle();
                        }
                    } else {
                        toggleVoiceMode();
                    }
                    break;
                // 输入框点击 收起更多菜单
                case R.id.et_id_chat_input_menu_edit:
                    // Tapping the text field closes the extra panel.
                    hideMoreLayout();
                    break;
                // 发送消息
                case R.id.tv_id_chat_input_menu_send:
                    if (listener != null) {
                        // Sends the raw field text, including an empty string; the field is not
                        // cleared here, and clearing is left to clearInput.
                        this.listener.onSendText(inputEditText.getText().toString());
                    }
                    break;
                // 加号按钮
                case R.id.iv_id_chat_input_menu_more:
                    // Hides the keyboard before flipping the panel's visibility.
                    hideKeyboard();
                    toggleMoreLayout();
                    break;
                case R.id.tvp_id_item1:
                    if (listener != null) {
                        this.listener.onMoreTypeSelected(ChatMenuMoreType.TYPE_ALBUM);
                    }
                    break;
                case R.id.tvp_id_item2:
                    if (listener != null) {
                        this.listener.onMoreTypeSelected(ChatMenuMoreType.TYPE_PHOTOGRAPH);
                    }
                    break;
                case R.id.tvp_id_item3:
                    if (listener != null) {
                        this.listener.onMoreTypeSelected(ChatMenuMoreType.TYPE_VOICE);
                    }
                    break;
                case R.id.tvp_id_item4:
                    if (listener != null) {
                        this.listener.onMoreTypeSelected(ChatMenuMoreType.TYPE_VIDEO);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换语音/文本输入模式
     */
    private void toggleVoiceMode() {
        // Re-enables the toggle and closes the panel. It then swaps which of the field and the
        // record label is visible, changes the toggle icon, and flips voiceMode. The branch is
        // chosen by the value before the flip. An exception thrown before the flip is printed and
        // leaves voiceMode unchanged.
        try {
            voiceToggle.setEnabled(true);

            hideMoreLayout();

            if (!voiceMode) {
                // 切换到语音模式
                recordText.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.GONE);
                hideKeyboard();
                voiceToggle.setImageResource(R.mipmap.ico_chat_menu_keyboard);
            } else {
                // 切换到文本输入
                recordText.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                voiceToggle.setImageResource(R.mipmap.ico_chat_menu_voice);
            }
            // 切换并重置标记
            voiceMode = !voiceMode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long click, and the label text changes to say that releasing
        // ends the recording.
        if (v == recordText) {
            if (this.recordText != null) {
                this.recordText.setText("松开结束");
            }
            if (listener != null) {
                listener.onRecordStart();
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v == recordText) {
            switch (event.getAction()) {
                // Only ACTION_UP or ACTION_CANCEL ends recording. It also fires after a short tap that never
                // reached onLongClick, so onRecordEnd can arrive without onRecordStart.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.recordText != null) {
                        this.recordText.setText("按住说话");
                    }

                    if (listener != null) {
                        listener.onRecordEnd();
                    }


                    break;

                default:break;
            }
            // Returning false lets the label's own touch handling run, which is what detects the
            // long press that starts recording.
            return false;
        }
        return false;
    }
    /**
     * 设置语音和文本交换状态
     */
    public void setVoiceMode(boolean isVoiceMode) {
        // The argument is taken as the current mode, which toggleVoiceMode then reverses.
        // setVoiceMode(false) shows the record label and leaves voiceMode true. setVoiceMode(true)
        // shows the text field and leaves voiceMode false.
        this.voiceMode = isVoiceMode;

        toggleVoiceMode();
    }
    /**
     * hide soft keyboard
     */
    public void hideKeyboard() {
        ViewUtils.hideKeyboard(activity, inputEditText);
    }

    /**
     * cancel more menu
     */
    private void hideMoreLayout() {
        moreLayout.setVisibility(View.GONE);
    }
    /**
     * toggle more menu
     */
    private void toggleMoreLayout() {
        // Anything not VISIBLE, including INVISIBLE, counts as closed, so the panel opens.
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host; each method is called on the UI thread from the view listeners
     * above.
     */
    public interface OnChatInputMenuListener {
        /**
         * send text message
         *
         * @param content message content
         */
        void onSendText(String content);

        /**
         * onRecordStart follows a long press on the record label, and onRecordEnd follows
         * ACTION_UP or ACTION_CANCEL on it.
         */
        void onRecordStart();
        void onRecordEnd();
        /**
         * Called only when the toggle is tapped outside voice mode; the views switch only once
         * setVoiceMode(false) is called.
         */
        void onVoiceToggle();
        /**
         * select extra Menu
         *
         * @param chatMenuMoreType type
         */
        void onMoreTypeSelected(ChatMenuMoreType chatMenuMoreType);

    }
}
