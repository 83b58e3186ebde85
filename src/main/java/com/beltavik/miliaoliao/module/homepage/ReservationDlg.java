/*
 * Shows a reservation dialog for one user at a time through a static instance. showReservation
 * dismisses any current dialog, stores the activity, data and listener on the instance and shows
 * it, and onCreateView fills the avatar, nickname, message and buttons from that data. Taps on the
 * two buttons are reported to the listener as action 0 or 1, together with the data's status. The
 * static reference is cleared on hide or when the current dialog is destroyed.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.data.ReservationData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

/**
 * 订约对话框
 */
public class ReservationDlg extends DialogFragment implements View.OnClickListener {

    private static ReservationDlg instance;//单例对象

    private Activity activity;
    private OnReservationActionListener actionListener;
    private ReservationData reservationData;

    private ImageView closeView;//关闭按钮
    private ImageView photoView;//头像
    private TextView nicknameView;//昵称
    private TextView messageView;//描述
    private TextView firstButton;//第一个按钮
    private TextView secondButton;//第二个按钮

    /**
     * 显示订约对话框
     */
    public synchronized static ReservationDlg showReservation(Activity activity, ReservationData data, OnReservationActionListener listener) {
        try {
            // Dismissing first means a second call replaces the open dialog; because hide clears
            // instance, a new one is normally created next. Any failure, such as show throwing, is
            // printed and null is returned.
            hideReservation();
            if (instance == null) {
                instance = new ReservationDlg();
            }
            ReservationDlg reservationDlg = instance;
            reservationDlg.activity = activity;
            reservationDlg.reservationData = data;
            reservationDlg.actionListener = listener;
            reservationDlg.show(activity.getFragmentManager(), "ReservationDlg");
            return reservationDlg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 隐藏订约对话框
     */
    public static void hideReservation() {
        try {
            if (instance != null) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the content is set, and a dim amount of 0 leaves the
        // screen behind undimmed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//标题
        getDialog().getWindow().setDimAmount(0);//背景亮度
        final View view = inflater.inflate(R.layout.homepage_reservation_dlg, container);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        photoView = (ImageView) view.findViewById(R.id.iv_photo);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        messageView = (TextView) view.findViewById(R.id.tv_msg0);
        firstButton = (TextView) view.findViewById(R.id.tv_btn0);
        secondButton = (TextView) view.findViewById(R.id.tv_btn1);
        closeView.setOnClickListener(ReservationDlg.this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        // Listeners are wired before this check; without data, no content view is returned.
        if (reservationData  == null) {
            return null;
        }
        long status = reservationData.getStatus();

        //设置提示语
        if (TextUtils.isEmpty(reservationData.getDescription())) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(reservationData.getDescription());
        }

        //显示用户头像
        if (!TextUtils.isEmpty(reservationData.getPhoto())) {
            // The avatar is center-cropped and then cut to a circle, with the default face shown
            // while loading; Glide is bound to the stored activity.
            com.bumptech.glide.Glide.with(activity).load(reservationData.getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                    .transform(new com.bumptech.glide.load.Transformation[]{new CenterCrop(activity), new CropCircleTransformation(activity)}).into(photoView);
        }

        //显示用户昵称
        if (!TextUtils.isEmpty(reservationData.getNickName())) {
            nicknameView.setText(reservationData.getNickName());
        }

        //根据状态显示按钮的样式
        if (status == 0) {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
        } else if(status == 1) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        try {
            // Close and the first button dismiss the dialog, and the first dismisses before
            // notifying; the second notifies and leaves it open. Exceptions from the listener or
            // the data are printed, not rethrown.
            if (v == closeView) {
                dismiss();
            } else if (v == firstButton) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction(0, reservationData.getStatus());
                }
            } else if (v == secondButton) {
                if (actionListener != null) {
                    actionListener.onAction(1, reservationData.getStatus());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.alert_dialg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared with this so that an older dialog being destroyed does not clear the reference
        // to a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    //----------------------数据接口函数
    public interface OnReservationActionListener {
        /**
         * action is 0 for the first button and 1 for the second; status is the shown data's
         * status.
         */
        void onAction(int action, long status);
    }
}
