/*
 * Fragment base that inflates its layout from getInflateView and then, once the host activity
 * exists, reads an optional message argument and runs initView, initListener and initData in that
 * order. onCreateView stores the root view that onActivityCreated later passes to initView, so the
 * two callbacks depend on the framework's usual order. Navigation methods mirror BaseActivity, but
 * finishAct ends the whole host activity, not just this fragment.
 */
package com.rentalio.loadingview.photoselect;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements BaseViewHelper {

    /**
     * Callers building the fragment's arguments must put their string under this key for it to
     * reach message.
     */
    protected static String extraMessageKey = "extra_msg";

    protected String message;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; without them message stays null.
        if (getArguments() != null) {
            message = getArguments().getString(extraMessageKey);
        }
        initView(rootView);
        initListener();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getInflateView(), container, false);
        return rootView;
    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    public void startAct(Class clazz) {
        // This overload starts the activity through the host, while the Bundle overloads use the
        // fragment's own startActivity; in both cases finishAct then closes the host.
        getActivity().startActivity(new Intent(getActivity(), clazz));
        finishAct();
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
        getActivity().setResult(resultCode);
        finishAct();
    }

    @Override
    public void startActAfterLogin() {

    }

    @Override
    public int getContentView() {
        // Not used by fragments, which inflate from getInflateView instead.
        return 0;
    }

    @Override
    public <T extends View> T findChildView(View v, int id) {
        return (T) v.findViewById(id);
    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();

    @Override
    public abstract void initView(View view);

    @Override
    public <T extends View> T findView(int id) {
        // Searches the host activity's whole view hierarchy rather than rootView;
        // findChildView(rootView, id) stays inside this fragment.
        return (T) getActivity().findViewById(id);
    }
}
