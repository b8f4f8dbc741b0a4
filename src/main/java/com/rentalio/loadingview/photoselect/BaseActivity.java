/*
 * Base activity that runs a fixed setup order in onCreate and gives subclasses navigation helpers
 * and one shared status dialog. Subclasses supply initWindow, getContentView, initView,
 * initListener and initData, and onCreate calls them in that order, binding ButterKnife once the
 * layout is set. The plain startAct overloads finish this activity through finishAct after
 * launching, while the killSelf overloads finish it only when the flag is true, so overriding
 * finishAct changes every path. The loading, success, fail and quit-edit helpers all reuse one
 * lazily created ADialog, calling prepare() on it before setting a listener and showing it.
 */
package com.rentalio.loadingview.photoselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.rentalio.loadingview.ADialog;

public abstract class BaseActivity extends AppCompatActivity
        implements BaseViewHelper {

    private ADialog statusDialog;

    protected int[] statusBarColors = new int[]{-14775558, -14775558, -14775558, -14775558};

    @Override
    public int getInflateView() {
        return 0;
    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs before setContentView because window features such as FEATURE_NO_TITLE
        // can only be requested before content is added, and FilePictureLookActivity relies on
        // this.
        initWindow();
        setContentView(getContentView());
        // Binding must follow setContentView so ButterKnife can find the inflated views.
        ButterKnife.bind(this);
        // Activities pass null because their views are looked up on the activity itself, not under
        // a root view.
        initView(null);
        baseSetStatusBar();
        initListener();
        initData();
    }

    /**
     * Empty hook called after initView and before initListener; overriding it is the only way to
     * run code at that point in setup.
     */
    public void baseSetStatusBar() {

    }

    @Override
    public void startAct(Class clazz) {
        startActivity(new Intent(this, clazz));
        finishAct();
    }

    @Override
    public void startAct(Class clazz, boolean killSelf) {
        startActivity(new Intent(this, clazz));
        if (killSelf) {
            finishAct();
        }
    }

    @Override
    public void startAct(Bundle bundle, Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        finishAct();
    }

    @Override
    public void startAct(Bundle bundle, Class clazz, boolean killSelf) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        if (killSelf) {
            finishAct();
        }
    }

    @Override
    public void startActForResult(Class clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    @Override
    public void startActForResult(Bundle bundle, Class clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void finishActWithCode(int resultCode) {
        setResult(resultCode);
        finishAct();
    }

    @Override
    public void startActAfterLogin() {
    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();

    //初始化窗体
    public abstract void initWindow();

    /**
     * Creates the dialog on first use and returns the same instance afterwards, so every dialog
     * helper in this activity shares it.
     */
    public ADialog getStatusDialog() {
        if (statusDialog == null) {
            statusDialog = new ADialog(this);
        }
        return statusDialog;
    }

    /**
     * 创建加载对话框
     */
    protected void createLoadingDialog() {
        getStatusDialog().prepare().showLoading("加载中...");
    }

    /**
     * 创建加载对话框
     *
     * @param loadingMessage 自定义加载中提示语
     */
    protected void createLoadingDialog(String loadingMessage) {
        getStatusDialog().prepare().showLoading(loadingMessage);

    }

    /**
     * 关闭加载对话框
     */
    protected void dissmissLoadingDialog() {
        // Any exception from closeDialog is printed and swallowed, so dismissing never throws to
        // the caller.
        try {
            getStatusDialog().closeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出编辑提醒
     */
    protected void quitEditUI() {
        // The left button finishes the activity without setting a result; the right button does
        // nothing else, so the user stays on the edit screen.
        getStatusDialog().prepare().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
            @Override
            public boolean onDoubleLeftCallback() {
                finish();
                return true;
            }

            @Override
            public boolean onDoubleRightCallback() {
                return true;
            }
        }).showDoubleButton("你要放弃本次编辑么？","去意已决","取消");
    }

    protected void showSingleBtnSuccessfulDialog(String messge){
        getStatusDialog().prepare()
                .setSuccessListener(new ADialog.SingleButtonListener() {
                    @Override
                    public boolean onSingleCallback() {

                        return true;
                    }
                }).showSuccess(messge,"确定");
    }

    protected void showSingleBtnSuccessfulDialog(String messge, final boolean finishEnable){
        // With finishEnable true, confirming sets RESULT_OK and finishes, so a caller that used
        // startActForResult sees success; with false the callback does nothing else.
        getStatusDialog().prepare()
                .setSuccessListener(new ADialog.SingleButtonListener() {
                    @Override
                    public boolean onSingleCallback() {
                        if (finishEnable){
                            setResult(RESULT_OK);
                            finish();
                        }
                        return true;
                    }
                }).showSuccess(messge,"确定");
    }

    protected void showSingleBtnFailDialog(String messge){
        showSingleBtnFailDialog(messge,"确定",false);
    }

    protected void showSingleBtnFailDialog(String messge, boolean finishEnable){
        showSingleBtnFailDialog(messge,"确定",finishEnable);
    }

    protected void showSingleBtnFailDialog(String messge, String btnName, final boolean finishEnable){
        // Unlike the success variant, finishing here sets no result, so the caller receives the
        // default RESULT_CANCELED.
        getStatusDialog().prepare()
                .setFailListener(new ADialog.SingleButtonListener() {
                    @Override
                    public boolean onSingleCallback() {
                        if (finishEnable){
                            finish();
                        }
                        return true;
                    }
                }).showFail(messge,btnName);
    }

    @Override
    public <T extends View> T findView(int id) {
        // The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
        // caller assigns the result.
        return (T) super.findViewById(id);
    }

    @Override
    public <T extends View> T findChildView(View v, int id) {
        return (T) v.findViewById(id);
    }
}
