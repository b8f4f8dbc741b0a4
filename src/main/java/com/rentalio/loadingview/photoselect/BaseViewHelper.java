package com.rentalio.loadingview.photoselect;

import android.os.Bundle;
import android.view.View;

/**
 * Contract for screen hosts: layout ids, setup hooks and navigation helpers.
 */
public interface BaseViewHelper {


    /**
     * 得到布局内容 ID ,如不使用，请返回 0
     */
    int getContentView();

    /**
     * 得到布局内容
     */
    int getInflateView();

    /**
     * Receives the inflated root. The fragments here rely on this running before initListener and
     * initData, which use the views it finds.
     */
    void initView(View view);

    /**
     * 所有的事件监听在这里绑定
     */
    void initListener();

    /**
     * 所有的数据初始化在这里进行
     */
    void initData();

    /**
     * 查找 view
     */
    <T extends View> T findView(int viewId);

    /**
     * 查找 child view
     */
    <T extends View> T findChildView(View root, int viewId);

    /**
     * 自定义检查登录方法
     */
    boolean checkLogin();

    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     */
    void startAct(Class<?> clz);



    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     * @param isFinish 是否关闭当前页面
     */
    void startAct(Class<?> clz, boolean isFinish);

    /**
     * 跳转页面
     *
     * @param bundle 跳转携带的信息
     * @param clz    所跳转的目的Activity类
     */
    void startAct(Bundle bundle, Class<?> clz);

    /**
     * 跳转页面
     *
     * @param bundle 跳转携带的信息
     * @param clz    所跳转的目的Activity类
     * @param isFinish 是否关闭当前页面
     */
    void startAct(Bundle bundle, Class<?> clz, boolean isFinish);

    /**
     * Opens clz and delivers the result under requestCode.
     */
    void startActForResult(Class<?> clz, int requestCode);

    /**
     * 含有Bundle通过Class打开界面并等待结果
     */
    void startActForResult(Bundle bundle, Class<?> cls, int requestCode);

    /**
     * 关闭本 Activity
     */
    void finishAct();

    /**
     * 关闭本 Activity ,并返回code
     */
    void finishActWithCode(int resultCode);



    void startActAfterLogin();

}
