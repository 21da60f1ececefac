/*
 * Gives every fragment a fixed start-up path and shared helpers. onCreateView inflates the
 * subclass's layout, then onViewCreated runs the three init hooks. The click and request callbacks
 * are empty, so a subclass overrides only the ones it uses. One loading dialog is kept per
 * fragment: showLoading shows it, dismissLoading closes it, and it is closed again when the
 * fragment is destroyed.
 */
package com.gallebex.dxd.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallebex.dxd.dialog.LoadingDialog;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ToastUtil;

/**
 * Base of the app's fragments: inflates getLayoutId, then calls initView, initListener and
 * initData in that order. The fragment is the ClickListener of its views (onClick) and the
 * RequestCallback of its presenters.
 */
public abstract class BaseFragment extends Fragment implements ClickListener, RequestCallback {

    private Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // container is still passed so the layout's root gets that parent's layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so views are found before initListener binds to them and before
        // initData starts loading into them.
        initView(view, savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View view, Object data) {
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
    }

    @Override
    public void onRequestFinish(String tag) {
    }

    public void showToast(String text) {
        ToastUtil.show(text);
    }

    public void showLoading(int messageRes, boolean cancelable) {
        // No dialog is made once the fragment is detached (getActivity is null), and none is made
        // while one is already showing. Two calls in a row therefore show one dialog, and the
        // second call's messageRes is ignored.
        if (getActivity() != null && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = LoadingDialog.create(getActivity(), messageRes, cancelable);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still open before the fragment goes, so its window is not left
        // open on the activity.
        dismissLoading();
        super.onDestroy();
    }
}
