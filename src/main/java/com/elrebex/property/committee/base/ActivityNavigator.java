/*
 * Contract shared by the base activity and fragment classes. Implementers supply layout ids and
 * the initListener/initData hooks that the bases call during setup, plus launch and finish helpers
 * whose killSelf flag decides whether the current activity finishes after launching.
 */
package com.elrebex.property.committee.base;

import android.os.Bundle;

/**
 * Activity、Fragment基础接口类，功能：
 *          1、activity跳转及传值
 *          2、初始化布局控件、监听、数据
 */

public interface ActivityNavigator {

    /**
     * 如果需要登录，直接返回true
     */
    boolean checkLogin();

    /**
     * 在登录后要做的事情
     */
    void startActAfterLogin();

    //初始化布局
    int getContentView();

    //初始化布局
    int getInflateView();

    //初始化数据
    void initData();

    //初始化监听、listview等
    void initListener();

    void startAct(Class clazz);

    void startAct(Class clazz, boolean killSelf);

    void startAct(Bundle bundle, Class clazz);

    void startAct(Bundle bundle, Class clazz, boolean killSelf);

    void startActForResult(Class clazz, int requestCode);

    void startActForResult(Bundle bundle, Class clazz, int requestCode);

    void finishAct();

    void finishActWithCode(int resultCode);
}
