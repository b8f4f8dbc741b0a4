/*
 * Base for support-library fragments. onCreate reads the optional extra_msg argument. onCreateView
 * inflates getInflateView() and binds ButterKnife to the new view, keeping the Unbinder, and
 * onDestroyView releases that binding. onActivityCreated then calls initListener before initData,
 * after the views are bound. A lazily created ADialog backs the loading and success helpers, and
 * the navigation methods act on the host activity, so the fragment must be attached.
 */
package com.elrebex.property.committee.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rentalio.loadingview.ADialog;

/**
 * @描述 all子Fragment的父类
 */

public abstract class BaseSupportFragment extends Fragment implements ActivityNavigator {
    protected String extraMessage;
    /**
     * Four RGB colours exposed to subclasses; the second and fourth entries are equal.
     */
    protected int[] colors = {Color.rgb(255, 174, 189), Color.rgb(255, 133, 156),
            Color.rgb(255, 95, 125), Color.rgb(255, 133, 156)};
    protected static String extraMsgKey = "extra_msg";
    /**
     * Null until onCreateView runs; it ties the bindings to the current view so they can be
     * dropped when the view is destroyed while the fragment lives on.
     */
    private Unbinder unbinder;

    private ADialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(getActivity());
        if (getArguments() != null) {
            // Read in onCreate, earlier than BaseFragment reads it, so the extra is already
            // available in onCreateView.
            extraMessage = getArguments().getString(extraMsgKey);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getInflateView(), container, false);
        // Binds against the inflated view, so lookups search this fragment's layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view references so they are not held past the view's
            // destruction; the next onCreateView makes a new binding.
            unbinder.unbind();
        }
    }

    @Override
    public void startAct(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
        // Finishes the host activity after launching, as the Bundle variant without killSelf does.
        finishAct();
    }

    @Override
    public void startAct(Class clazz, boolean killSelf) {
        startActivity(new Intent(getActivity(), clazz));
        if (killSelf) {
            finishAct();
        }
    }

    @Override
    public void startAct(Bundle bundle, Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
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
        // Called on the fragment, so the result returns to this fragment's onActivityResult.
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

    @Override
    public int getContentView() {
        return 0;
    }

    protected void showLoading() {
        getDialog().prepare().showLoading("加载中...");
    }

    protected void showLoading(String loadingMessage) {
        getDialog().prepare().showLoading(loadingMessage);
    }

    protected void dismissLoading() {
        try {
            getDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created from getActivity on first use and reused afterwards.
     */
    public ADialog getDialog() {
        if (dialog == null) {
            dialog = new ADialog(getActivity());
        }
        return dialog;
    }

    /**
     * Success dialog whose button listener only returns true, leaving the screen open.
     */
    protected void showSuccessDialog(String messge) {
        getDialog().prepare().setSuccessListener(new ADialog.SingleButtonListener() {
            @Override
            public boolean onSingleCallback() {
                return true;
            }
        }).showSuccess(messge, "确定");
    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();
}
