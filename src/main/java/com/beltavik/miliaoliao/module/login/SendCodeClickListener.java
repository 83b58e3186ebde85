/*
 * Handles the send-code button. With a network it disables the button, requests an SMS code and
 * starts the 60-second resend countdown; without one it only shows a network-error toast.
 */
package com.beltavik.miliaoliao.module.login;

import android.view.View;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;

class SendCodeClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    SendCodeClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.networkAvailable) {
            fragment.sendCodeView.setEnabled(false);
            fragment.requestSmsCode();
            // countDown must be set before startCountDown, because the timer's ticks only lower a
            // positive value.
            fragment.countDown = 60;
            fragment.startCountDown();
        } else {
            Toast.makeText(fragment.activity, fragment.getString(R.string.network_connection_error_string), Toast.LENGTH_SHORT).show();
        }
    }
}
