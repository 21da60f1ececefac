/*
 * Signs a user in by phone number and SMS code through two presenters that share this screen's
 * callbacks; onRequestSuccess tells their replies apart by tag. A code reply starts a 60-second
 * countdown on the get-code button. A login reply decides, from the user's id and is_perfect,
 * whether to finish signing in or send the user on to complete a profile. Only a complete user is
 * saved to the cache and preferences, and only then does this screen close; in the other two cases
 * it stays open under PerfectInfoActivity.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.presenter.LoginPresenter;
import com.gallebex.dxd.presenter.SmsCodePresenter;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.SpUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The way into the account: sign-in with a phone and its SMS code. A complete user is signed in
 * and goes back (extra "isLogin": to the screen that asked, else to MainActivity); a phone without
 * an account, or an account whose profile is not complete, goes on to PerfectInfoActivity.
 */
public class EntryActivity extends BaseActivity {

    PublicTitle titleBar;
    EditText phoneEt, codeEt;
    TextView getCodeTv, loginTv;
    /**
     * These tags route each presenter's reply in onRequestSuccess.
     */
    String smsTag = "getCode", loginTag = "login";
    SmsCodePresenter smsCodePresenter;
    LoginPresenter loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        phoneEt = findViewById(R.id.entry_phone_et);
        codeEt = findViewById(R.id.entry_code_et);
        getCodeTv = findViewById(R.id.entry_getcode_tv);
        loginTv = findViewById(R.id.entry_login_tv);
        titleBar.setTitleTv(getString(R.string.entry_title));
        smsCodePresenter = new SmsCodePresenter(smsTag, this);
        loginPresenter = new LoginPresenter(loginTag, this);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(getCodeTv, this);
        ClickUtils.bindClick(loginTv, this);
    }

    @Override
    public void onClick(View view, Object data) {
        // Read before the branches because both buttons need a phone; the back arrow is checked
        // first so it still works with the field empty.
        String phone = phoneEt.getText().toString().trim();
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_phone_hint);
        } else if (view.getId() == R.id.entry_getcode_tv) {
            smsCodePresenter.sendCode(phone, "1");
        } else if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
            showToast(R.string.login_getcode_hint);
        } else {
            // Reached only for the login button, with both fields filled.
            loginPresenter.login(phone, codeEt.getText().toString().trim());
        }
    }

    /**
     * The get-code button stays off for 60 seconds, counting down.
     */
    private void startCountdown() {
        // Emits 0 to 60, the first value at once and then one a second, and stops when the
        // activity is destroyed. At 0 the button is disabled and shows 60 seconds left, at 59 it
        // shows 1, and at 60 it is enabled with its label restored.
        Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) {
                        getCodeTv.setEnabled(second == 60);
                        getCodeTv.setText(second == 60 ? getString(R.string.login_getcode) : getString(R.string.login_re_getcode, 60 - second));
                    }
                });
    }

    @Override
    public void onRequestStart(String tag) {
        // One loading dialog covers both requests.
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (smsTag.equals(tag)) {
            showToast(R.string.login_getcode_suc);
            startCountdown();
            return;
        }
        UserInfo user = (UserInfo) data;
        // An empty user id means the phone has no account yet; only the phone is passed on.
        if (TextUtils.isEmpty(user.getUserId())) {
            startActivity(new Intent(this, PerfectInfoActivity.class).putExtra("phone", user.getMobile()));
            return;
        }
        // Held (not saved) so that completing the profile is sent with the new token.
        AMTApplication.setUserInfo(user);
        // An is_perfect of 0 marks a profile that is not complete.
        if (user.getIs_perfect() == 0) {
            startActivity(new Intent(this, PerfectInfoActivity.class).putExtra("is_perfect", true));
            return;
        }
        UserInfoCache.getInstance().saveUserInfo(user);
        SpUtil.put("KEY_TOKEN", user.getToken());
        SpUtil.put("KEY_MOBILE", user.getMobile());
        // The push alias is set only when none is stored yet.
        if (TextUtils.isEmpty((String) SpUtil.get("KEY_ALIAS", ""))) {
            SpUtil.put("KEY_ALIAS", user.getUserId());
            JPushInterface.setAlias(this, 1, user.getUserId());
        }
        SpUtil.put("KEY_IS_LOGIN", Boolean.TRUE);
        // When isLogin is true, another screen sent the user here and finishing returns to it;
        // otherwise MainActivity is started first.
        if (!getIntent().getBooleanExtra("isLogin", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
