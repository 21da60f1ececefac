package com.gallebex.dxd.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.dialog.LoadingDialog;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.listener.OnClickPermissionListener;
import com.gallebex.dxd.util.ActivityStack;
import com.gallebex.dxd.util.PermissionUtil;
import com.gallebex.dxd.util.StatusBarUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutId, then calls initView,
 * initListener and initData in that order. The screen is the ClickListener of its views
 * (onClick) and the RequestCallback of its presenters.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ClickListener, RequestCallback {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        setContentView(getLayoutId());
        if (getToolbarId() != 0) {
            setSupportActionBar((Toolbar) findViewById(getToolbarId()));
        }
        if (getStatusBarColor() != 0) {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        initView(savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    /**
     * A Toolbar of the layout to use as the action bar; 0 for none.
     */
    protected int getToolbarId() {
        return 0;
    }

    /**
     * The status bar's colour resource; 0 keeps the theme's.
     */
    protected int getStatusBarColor() {
        return 0;
    }

    protected void initView(Bundle savedInstanceState) {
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

    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void showLoading(int messageRes, boolean cancelable) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.create(this, messageRes, cancelable);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hands the answer to PermissionUtil (RxBus) and, when this screen listens, to
     * onPermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int result = PermissionUtil.onResult(requestCode, grantResults);
        if (this instanceof OnClickPermissionListener) {
            ((OnClickPermissionListener) this).onPermissionResult(requestCode, result);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
