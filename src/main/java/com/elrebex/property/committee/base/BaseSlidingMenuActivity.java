/*
 * Base for activities with a sliding side menu. onCreate sets the layout from getContentView,
 * binds ButterKnife to it, then runs initListener and initData, so both hooks see bound views.
 * Every dialog goes through one lazily created ADialog that is re-prepared before each use, and
 * every listener here returns true. Success dialogs with finishEnable set RESULT_OK before
 * finishing, while fail dialogs finish without setting a result.
 */
package com.elrebex.property.committee.base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.rentalio.loadingview.ADialog;

/**
 * @类说明 左触侧滑菜单
 */
public abstract class BaseSlidingMenuActivity extends SlidingFragmentActivity implements SlidingActivityBase, ActivityNavigator {

    private ADialog dialog;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getContentView());
        ButterKnife.bind(this);
        initListener();
        initData();
    }


    /**
     * Created from this activity on first use and reused by every dialog helper below.
     */
    public ADialog getStatusDialog() {
        if (dialog == null) {
            dialog = new ADialog(this);
        }
        return dialog;
    }

    protected void createLoadingDialog() {
        getStatusDialog().prepare().showLoading("加载中...");
    }

    protected void createLoadingDialog(String loadingMessage) {
        getStatusDialog().prepare().showLoading(loadingMessage);
    }

    /**
     * Exceptions from dismiss are printed and swallowed.
     */
    protected void dissmissLoadingDialog() {
        try {
            getStatusDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by quitEditUI: the left button finishes the activity without a result, and the right
     * button does nothing else.
     */
    private ADialog.DoubleButtonListener quitBtnListener = new ADialog.DoubleButtonListener() {
        @Override
        public boolean onDoubleLeftCallback() {
            finish();
            return true;
        }

        @Override
        public boolean onDoubleRightCallback() {
            return true;
        }
    };

    protected void quitEditUI() {
        getStatusDialog().prepare().setDoubleButtonListener(quitBtnListener).showDoubleButton("你要放弃本次编辑么？", "去意已决", "取消");
    }

    protected void showSingleBtnSuccessfulDialog(String messge) {
        getStatusDialog().prepare().setSuccessListener(new ADialog.SingleButtonListener() {
            @Override
            public boolean onSingleCallback() {
                return true;
            }
        }).showSuccess(messge, "确定");
    }

    /**
     * With finishEnable true, pressing the button returns RESULT_OK to the caller and closes this
     * activity; with false it only acknowledges.
     */
    protected void showSingleBtnSuccessfulDialog(String messge, final boolean finishEnable) {
        getStatusDialog().prepare().setSuccessListener(new ADialog.SingleButtonListener() {
            @Override
            public boolean onSingleCallback() {
                if (finishEnable) {
                    setResult(RESULT_OK);
                    finish();
                }
                return true;
            }
        }).showSuccess(messge, "确定");
    }

    /**
     * Uses the default button label and keeps the activity open; the three-argument form does the
     * work.
     */
    protected void showSingleBtnFailDialog(String messge) {
        showSingleBtnFailDialog(messge, "确定", false);
    }

    protected void showSingleBtnFailDialog(String messge, final boolean finishEnable) {
        showSingleBtnFailDialog(messge, "确定", finishEnable);
    }

    /**
     * The activity finishes only when finishEnable is true, and no result code is set first, so a
     * caller that started it for a result gets the platform default.
     */
    protected void showSingleBtnFailDialog(String messge, String btnName, final boolean finishEnable) {
        getStatusDialog().prepare().setFailListener(new ADialog.SingleButtonListener() {
            @Override
            public boolean onSingleCallback() {
                if (finishEnable) {
                    finish();
                }
                return true;
            }
        }).showFail(messge, btnName);
    }


    @Override
    public void startAct(Class clazz) {
        // Unlike BaseFragment.startAct(Class), this always finishes the current activity after
        // launching.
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
        // Set before finishing so the caller receives it in onActivityResult.
        setResult(resultCode);
        finishAct();
    }

    //在创建Activity时是否需要登录，如果需要登录则为true，默认为false
    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    public void startActAfterLogin() {
        //如果需要登录，则在登录后做的事情
    }

    @Override
    public int getInflateView() {
        return 0;
    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();
}
