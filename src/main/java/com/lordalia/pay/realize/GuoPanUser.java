/*
 * IUser adapter that initializes GuoPanSdk in its constructor and forwards login, logout and exit
 * to it. loginCustom and switchAccount do nothing, and every method is reported as supported.
 */
package com.lordalia.pay.realize;

import android.app.Activity;

import com.lordalia.pay.virtual.IUser;

public class GuoPanUser implements IUser {

    public GuoPanUser(Activity activity) {
        // 初始化
        GuoPanSdk.getInstance().initSdk(activity);
    }
    @Override
    public void login() {
        // 登录
        GuoPanSdk.getInstance().login();
    }

    @Override
    public void loginCustom(String s) {

    }

    @Override
    public void switchAccount() {

    }

    @Override
    public void logout() {
        //注销
        GuoPanSdk.getInstance().logout();
    }

    @Override
    public void exit() {
        //退出
        GuoPanSdk.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
