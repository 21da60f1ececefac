/*
 * Binds an Alipay account for withdrawals. The user enters an account, a real name and an SMS code
 * that is sent to the mobile number stored in AMTApplication. Two presenters report to this
 * activity and are told apart by tag: smsTag for sending the code and bindTag for the bind
 * request. A successful code send starts a countdown on the code button. A successful bind posts
 * the account and name on RxBus code 60 and closes the screen. initView must run before initData,
 * since initData writes into the views that initView looks up.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.presenter.SmsCodePresenter;
import com.gallebex.dxd.presenter.BindAlipayPresenter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.PublicTitle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 提现绑定支付宝
 */
public class WithdrawalActivity extends BaseActivity {

    PublicTitle titleBar;

    LinearLayout accountLayout;
    TextView accountHint;
    EditText accountInput;
    LinearLayout realNameLayout;
    TextView realNameLabel;
    EditText realNameInput;

    EditText codeInput;
    TextView getCodeButton;
    TextView submitButton;

    SmsCodePresenter smsCodePresenter;
    BindAlipayPresenter bindPresenter;
    /**
     * Taken from the "zfbId" Intent extra and sent unchanged as alipay_user_id.
     */
    String alipayUserId;

    String smsTag = "getCode";
    String bindTag = "BindZfbTag";

    /**
     * Kept as fields because onRequestSuccess needs the submitted values after the asynchronous
     * bind returns.
     */
    private String account;
    private String realName;
    private String alipayName;

    boolean codeCounting = false;

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    private void startCountdown() {
        // The interval emits 0, 1, 2 and so on, once a second from the first tick. take(61) keeps
        // ticks 0 to 60, which map to labels 60 down to 0, and then completes. bindUntilEvent
        // stops the ticks when the activity is destroyed, and observeOn keeps the view updates on
        // the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .take(61)
                .map(new Function<Long, Long>() {

                    @Override
                    public Long apply(@NonNull Long increaseTime) {
                        // Turns elapsed ticks into seconds left; for example, tick 15 shows 45.
                        return 60 - increaseTime;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Disabling the button as soon as the timer subscribes blocks a second
                        // send during the count.
                        codeCounting = true;
                        getCodeButton.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        getCodeButton.setText(ResUtils.formatString(R.string.login_re_getcode, aLong));
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        codeCounting = false;
                        // Error and completion both restore the enabled state, the color and the
                        // default label.
                        setGetCodeEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        codeCounting = false;
                        setGetCodeEnabled(true);
                    }

                });
    }

    private void showResult(int status, String statusMsg) {
        Intent intent = new Intent(this, WithdrawalResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("code", status);
        intent.putExtra("message", statusMsg);
        startActivity(intent);
        finish();
    }

    /**
     * Enabled gets the blue color resource and disabled gets the gray one. The label is always
     * reset to the default get-code text.
     */
    private void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
        if (enabled) {
            getCodeButton.setTextColor(ResUtils.getColor(R.color.color_3ba5e2));
        } else {
            getCodeButton.setTextColor(ResUtils.getColor(R.color.color_aaaaaa));
        }
        getCodeButton.setText(R.string.login_getcode);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.activity_withdrawal_getcode:
                // Sends the code to the mobile number held in the global user info, with type "4".
                smsCodePresenter.sendCode(AMTApplication.getUserInfo().getMobile(), "4");
                break;
            case R.id.public_btn_tv:

                // The fields are checked in order (account, name, then code), and the first empty
                // one toasts its hint and stops the submit.
                account = accountInput.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showToast(R.string.withdrawal_account_hint);
                    return;
                }

                realName = realNameInput.getText().toString();
                if (TextUtils.isEmpty(realName)) {
                    showToast(R.string.withdrawal_realname_hint);
                    return;
                }

                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.login_getcode_hint);
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("zfb_account", account);
                map.put("zfb_real_name", realName);
                map.put("code", code);
                map.put("type", "1");
                map.put("alipay_user_id", alipayUserId);
                // The phone is read from the same user info as in the code request, so the server
                // gets the number the code went to.
                map.put("phone", AMTApplication.getUserInfo().getMobile());
                bindPresenter.bind(map);
                break;
        }
    }

    @Override
    public void onRequestStart(String requestTag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String requestTag) {
        dismissLoading();
    }

    @Override
    public void onRequestError(String requestTag, String errorCode, String errorMsg) {
        // Errors are routed by tag: code requests use showToast, binding uses ToastUtil, and other
        // tags are ignored.
        if (!this.isFinishing()) {
            if (TextUtils.equals(smsTag, requestTag)) {
                showToast(errorMsg);
            } else if (TextUtils.equals(bindTag, requestTag)) {
                ToastUtil.show(errorMsg);
            }
        }
    }

    @Override
    public void onRequestSuccess(String requestTag, Object result) {
        if (!this.isFinishing()) {
            if (TextUtils.equals(smsTag, requestTag)) {
                showToast(R.string.login_getcode_suc);
                startCountdown();
            } else if (TextUtils.equals(bindTag, requestTag)) {
                // The payload joins account and name with "|"; for example, "user1" and "Lin"
                // become "user1|Lin".
                RxBus.getDefault().post(60, account + "|" + realName);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        alipayUserId = intent.getStringExtra("zfbId");

        // Must stay paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        titleBar.setTitleTv(getString(R.string.withdrawal_title1));
        accountHint.setText(R.string.withdrawal_account);
        accountInput.setHint(R.string.withdrawal_account_hint);
        realNameLabel.setText(R.string.withdrawal_realname);
        realNameInput.setHint(R.string.withdrawal_realname_hint);
        submitButton.setText("绑定支付宝");

        ShapeUtil.setShapeBackground(submitButton, 0f, 0, 22, R.color.color_40a1ff);
        ResUtils.setViewStyle(submitButton, 3, 0);

        // onClick uses both presenters without null checks, so clicks depend on initData having
        // run.
        smsCodePresenter = new SmsCodePresenter(smsTag, this);
        bindPresenter = new BindAlipayPresenter(bindTag, this);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(getCodeButton, this);
        ClickUtils.bindClick(submitButton, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        accountLayout = findViewById(R.id.activity_withdrawal_account);
        // Both input rows reuse the same child ids, so each lookup runs inside its own parent
        // layout to get distinct views.
        accountHint = accountLayout.findViewById(R.id.public_title_edit_hint);
        accountInput = accountLayout.findViewById(R.id.public_title_edit_et);
        realNameLayout = findViewById(R.id.activity_withdrawal_money_realname);
        realNameLabel = realNameLayout.findViewById(R.id.public_title_edit_hint);
        realNameInput = realNameLayout.findViewById(R.id.public_title_edit_et);
        codeInput = findViewById(R.id.activity_withdrawal_getcode_et);
        getCodeButton = findViewById(R.id.activity_withdrawal_getcode);
        submitButton = findViewById(R.id.public_btn_tv);
    }
}
