/*
 * Runs the account-cancellation screen. The submit button starts disabled and grey while a
 * 30-second countdown shows the seconds left in its label; when the countdown ends or fails, the
 * button is re-enabled with a dark background. A tap sends the cancel request. Success clears the
 * stored login flag, the token, the in-memory user info and the user cache, posts code 164 on
 * RxBus and moves on to ZhuXiaoSucActivity.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.presenter.CancelAccountPresenter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.PublicTitle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ZhuXiaoActivity extends BaseActivity {
    PublicTitle publicTitle;
    TextView cancelTv;
    Disposable countdownDisposable;
    String presenterTag = "ZhuXiaoPresenter";
    CancelAccountPresenter cancelPresenter;

    private void startCountdown() {
        // interval emits 0, 1, 2 and so on once a second, starting at once. take(31) keeps 0 to 30
        // and the map turns them into 30 down to 0, so the label counts from 30S to 0S and the
        // stream completes right after 0.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .take(31).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) {
                        return 30 - aLong;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        cancelTv.setText("申请注销(" + aLong + "S)");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the countdown early but still unlocks the button, the same
                        // way completion does.
                        cancelTv.setText("申请注销");
                        cancelTv.setEnabled(true);
                        ShapeUtil.setShapeBackground(cancelTv, 0, 0, 32, R.color.color_1d1d1d);

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        cancelTv.setText("申请注销");
                        cancelTv.setEnabled(true);
                        ShapeUtil.setShapeBackground(cancelTv, 0, 0, 32, R.color.color_1d1d1d);
                    }
                });
    }

    private void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public void onClick(View v, Object itemData) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.zhuxiao_tv) {
            cancelPresenter.request();
        }
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestError(String tag, String err_code, String err_info) {
        showToast(err_info);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // Success needs no check of tag or obj, because this screen sends only the cancel request.
        // All login state is cleared before code 164 is posted, so subscribers see the user as
        // logged out.
        SpUtil.put("KEY_IS_LOGIN", Boolean.FALSE);
        SpUtil.put("KEY_TOKEN", "");
        AMTApplication.setUserInfo(null);
        UserInfoCache.getInstance().clear();
        RxBus.getDefault().post(164, "");

        ResUtils.startActivity(this, ZhuXiaoSucActivity.class, true);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also disposes the countdown directly, alongside the DESTROY binding.
        cancelCountdown();
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(publicTitle.getLeftIv(), this);
        ClickUtils.setOnClick(cancelTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cancelPresenter = new CancelAccountPresenter(presenterTag, this);
        publicTitle = findViewById(R.id.public_title_fl);
        cancelTv = findViewById(R.id.zhuxiao_tv);
        publicTitle.setTitleTv("账号注销");

        // The button stays locked until the countdown's completion or error handler re-enables it;
        // the grey background marks the locked state.
        cancelTv.setEnabled(false);
        ShapeUtil.setShapeBackground(cancelTv, 0, 0, 32, R.color.color_c7c7c7);
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }
}
