/*
 * Runnable posted to the UI thread that pushes fetched login-button data into the login fragment,
 * and skips the update when the fragment reference is null.
 */
package com.beltavik.miliaoliao.module.login;

class LoginBtnCallback implements Runnable{

    @Override
    public void run() {
        if (outer.fragment !=null) {
            outer.fragment.updateLoginButtons(data);
        }
    }

    LoginBtnCallback(LoginController controller, LoginBtnData data){
        this.outer = controller;
        this.data = data;
    }
    final LoginController outer;
    final LoginBtnData data;
}
