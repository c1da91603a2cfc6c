/*
 * Declares the single hook that receives a Login once login completes.
 */
package com.sybetro.pubmodle.callback;

import com.sybetro.pubmodle.Model.Login;

/**
 * 登录完成后的callback
 */
public abstract class LoginCallback {

    public abstract void onLogin(Login login);

}
