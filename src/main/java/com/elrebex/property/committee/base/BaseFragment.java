/*
 * Base for framework (android.app) fragments. onCreateView inflates getInflateView(), and
 * onActivityCreated reads the optional extra_msg argument, then calls initListener before
 * initData. A single ADialog, created lazily from the host activity, backs the loading helpers.
 * The navigation methods launch from, finish or set results on the host activity, so the fragment
 * must be attached.
 */
package com.elrebex.property.committee.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentalio.loadingview.ADialog;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements ActivityNavigator {
    protected String extraMessage;
    protected static String extraMsgKey = "extra_msg";

    private ADialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            extraMessage = getArguments().getString(extraMsgKey);
        }
        initListener();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getInflateView(), container, false);
        return view;
    }


    protected void showLoading() {
        getDialog().prepare().showLoading("加载中...");
    }

    protected void showLoading(String loadingMessage) {
        getDialog().prepare().showLoading(loadingMessage);
    }

    protected void dismissLoading() {
        // Any exception from dismiss is printed and swallowed, so callers can dismiss
        // unconditionally.
        try {
            getDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAct(Class clazz) {
        // Launches through the host activity and, unlike the two-argument Bundle variant, leaves
        // the host running.
        getActivity().startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void startAct(Class clazz, boolean killSelf) {
        getActivity().startActivity(new Intent(getActivity(), clazz));
        if (killSelf) {
            finishAct();
        }
    }

    @Override
    public void startAct(Bundle bundle, Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        // This variant always finishes the host activity after launching.
        finishAct();
    }

    @Override
    public void startAct(Bundle bundle, Class clazz, boolean killSelf) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        if (killSelf) {
            finishAct();
        }
    }

    @Override
    public void startActForResult(Class clazz, int requestCode) {
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }

    @Override
    public void startActForResult(Bundle bundle, Class clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finishAct() {
        getActivity().finish();
    }

    @Override
    public void finishActWithCode(int resultCode) {
        // The result code is set before finishing so that the caller's onActivityResult receives
        // it.
        getActivity().setResult(resultCode);
        finishAct();
    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    public void startActAfterLogin() {

    }

    /**
     * Created on first use and reused afterwards; getActivity must be non-null at that moment.
     */
    public ADialog getDialog() {
        if (dialog == null) {
            dialog = new ADialog(getActivity());
        }
        return dialog;
    }

    @Override
    public int getContentView() {
        // Fragments inflate through getInflateView, so this activity-layout hook returns 0.
        return 0;
    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();
}
