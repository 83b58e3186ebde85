/*
 * Holds the user info screen's state: the loaded UserInfo, edit mode, draft nickname, signature
 * and intro, a saved Parcelable, and a stack of AuthState entries. pushAuth appends an entry whose
 * verified field is the given type, and creates the stack on first use. clear, release and reset
 * all return every field to its default and drop both stacks, so the next pushAuth starts a new
 * stack.
 */
package com.beltavik.miliaoliao.module.account.userinfo.data;

import android.os.Parcelable;

import com.beltavik.miliaoliao.module.account.auth.model.AuthState;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;

import frame.dataFrame.BaseData;

import java.util.Stack;

public class UserInfoState extends BaseData {

    private UserInfo userInfo;
    private boolean editing;

    public boolean loaded;
    public String nickname;
    public String signature;
    public String intro;
    public Parcelable parcelState;

    /**
     * 返回加载好的数据
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 设置当前加载的用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 判断当前是否是用户编辑模式
     */
    public boolean isEditing() {
        return editing;
    }

    /**
     * 设置用户编辑模式
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    private Stack<Integer> indexStack;
    private Stack<AuthState> authStack;
    private int pageType;

    public AuthState authInfo;

    /**
     * Returns true on every call. The stack grows by one entry per call, and only reset empties
     * it.
     */
    public boolean pushAuth(int type) {
        if (authStack == null) {
            authStack = new Stack<AuthState>();
        }

        AuthState state = new AuthState();
        state.verified = type;

        authStack.add(state);
        return true;
    }

    @Override
    public void clear() {
        reset();
    }

    @Override
    public void release() {
        this.reset();
    }

    public void reset() {
        pageType = 0;
        parcelState = null;
        userInfo = null;
        editing = false;
        loaded = false;
        nickname = null;
        signature = null;
        intro = null;
        authInfo = null;

        if (authStack != null) {
            authStack.clear();
            authStack = null;
        }
        if (indexStack != null) {
            indexStack.clear();
            indexStack = null;
        }
    }
}
