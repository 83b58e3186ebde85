/*
 * An invisible, zero-size activity that the manager starts so a single QQ operation can run from a
 * real Activity and receive its result. onCreate reads the "mode" extra and asks the shared
 * QQLoginShareManager to start login (0), a QQ share (1) or a Qzone share (2). It finishes at once
 * if nothing was launched. The QQ app's reply arrives in onActivityResult, which hands it to the
 * manager so the stored listener fires, and then the activity closes.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.qq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import tools.utils.Logger;

/**
 * 透明的中转界面，用于发起QQ登录/分享并接收其回调
 */
public class QQEntryActivity extends Activity {
    // 0：登录，1：分享到QQ，2：分享到Qzone
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window win = getWindow();
            // Pinning the window to the top-left corner with zero width and height and a
            // transparent background keeps this relay screen from showing over the caller.
            win.setGravity(Gravity.LEFT | Gravity.TOP);

            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = 0;
            params.height = 0;
            win.setAttributes(params);
            win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            Intent intent = getIntent();
            // A missing extra gives -1, which matches no branch, so jumpSuccess stays false and
            // the activity finishes.
            mode = intent.getIntExtra("mode", -1);
            boolean jumpSuccess = false;
            if (mode == 0) {
                jumpSuccess = QQLoginShareManager.getInstance(getApplicationContext()).login(this);
            } else if (mode == 1) {
                jumpSuccess = QQLoginShareManager.getInstance(getApplicationContext()).shareToQq(this);
            } else if (mode == 2) {
                jumpSuccess = QQLoginShareManager.getInstance(getApplicationContext()).shareToQzone(this);
            }
            // jumpSuccess is also false when login finds a session that is already valid; the
            // manager has then already reported the outcome, so nothing is left to wait for here.
            if (!jumpSuccess) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logTagged("xxx", "onActivityResult");
        try {
            // Tencent routes the result to the listener the manager stored when the operation
            // began; the finally block closes the relay even if this call throws.
            QQLoginShareManager.getInstance(getApplicationContext()).handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
