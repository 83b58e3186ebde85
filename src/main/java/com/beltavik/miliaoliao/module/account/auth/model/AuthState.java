/*
 * Holds a single public integer flag, verified, with no behaviour of its own.
 */
package com.beltavik.miliaoliao.module.account.auth.model;

public class AuthState {

    public int verified;

}
