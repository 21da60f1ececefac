/*
 * Runs the invite screen. It loads the user's invite list and a list of invite broadcasts, each
 * through its own presenter, and the tag string (inviteListApi or broadcastApi) decides how
 * onRequestSuccess and onRequestError handle each result. Broadcast entries are handed to
 * UserInfoManager and shown one at a time in a notice bar by a self-rescheduling timer. The invite
 * list fills the adapter and a styled count line. The bottom button copies an invite message
 * carrying the user's invite code and then opens a share dialog.
 */
package com.gallebex.dxd.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.YaoQingBean;
import com.gallebex.dxd.database.UserInfoManager;
import com.gallebex.dxd.presenter.BroadcastPresenter;
import com.gallebex.dxd.adapter.InviteAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.ShareDialog2;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.presenter.InviteListPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

//邀请
public class YaoQingActivity extends BaseActivity {
    String inviteListApi = "getInviteList";
    String broadcastApi = "inviteBroadcastList";
    /**
     * Supplies the random delays between notices.
     */
    Random random = new Random();
    RecyclerView recyclerView;
    ImageView backImage;
    TextView numTv, noticeTv, bottomTv;
    List<YaoQingBean> inviteList;
    InviteAdapter inviteAdapter;
    LinearLayout noticeLayout, containLayout;
    InviteListPresenter inviteListPresenter;
    BroadcastPresenter broadcastPresenter;
    /**
     * Holds the one pending notice tick, which cancelTimer disposes.
     */
    Disposable timerDisposable;

    private void requestBroadcast() {
        // The presenter is created on first use and reused afterwards, so every refetch goes
        // through the same presenter and tag.
        if (broadcastPresenter == null) {
            broadcastPresenter = new BroadcastPresenter(broadcastApi, this);
        }
        broadcastPresenter.request();
    }

    /**
     * Cancels any pending tick first, so at most one notice timer runs at a time. Each tick shows
     * the next entry and schedules the next tick. When entries run out, a new list is fetched, and
     * onSuccess restarts the cycle. A closed screen, which a list may still reach, starts none.
     */
    private void scheduleNotice(int interval) {
        cancelTimer();
        if (isDestroyed()) {
            return;
        }
        // timer fires once after interval seconds and delivers on the main thread, where the
        // notice views are touched.
        timerDisposable = Observable.timer(interval, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        YaoQingBean yaoQingBean = UserInfoManager.getInstance().next();
                        if (yaoQingBean != null && !TextUtils.isEmpty(yaoQingBean.getNickname())) {
                            noticeLayout.setVisibility(View.VISIBLE);
                            // Nicknames are masked before display. Three or more characters keep
                            // the first two, so "Alice" becomes "Al**". One or two characters keep
                            // only the first, so "Bo" becomes "B**".
                            if (yaoQingBean.getNickname().length() >= 3) {
                                noticeTv.setText(yaoQingBean.getNickname().substring(0, 2) + "**" + "  邀请好友获得5元");
                            } else if (yaoQingBean.getNickname().length() == 2) {
                                noticeTv.setText(yaoQingBean.getNickname().substring(0, 1) + "**" + "  邀请好友获得5元");
                            } else if (yaoQingBean.getNickname().length() == 1) {
                                noticeTv.setText(yaoQingBean.getNickname().substring(0, 1) + "**" + "  邀请好友获得5元");
                            }
                            // The next tick comes after 0 to 4 seconds, since nextInt(5) returns a
                            // value from 0 to 4.
                            scheduleNotice(random.nextInt(5));

                        } else {
                            // Reached when the manager returns null or an entry with an empty
                            // nickname, so an empty nickname also triggers a refetch.
                            requestBroadcast();
                        }
                    }
                });
    }

    private void cancelTimer() {
        // Does nothing when no tick is pending or the last one has already been disposed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onClick(View v, Object itemData) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.bottom_tv) {
            ClipboardUtil.copyText(this,
                    "在这里，你可以租鞋、租包、租表...\n示例 APP下载地址https://app.example/AAOQ?u_id=" + AMTApplication.getUserInfo().getInvite_code());
            ShareDialog2 shareDialog = new ShareDialog2(this);
            shareDialog.show();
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
        // Routes on the tag: a failed broadcast fetch hides the notice bar without a message,
        // while any other failure shows the server's error text.
        if (TextUtils.equals(broadcastApi, tag)) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.show(err_info);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (TextUtils.equals(broadcastApi, tag)) {
            List<YaoQingBean> broadcastList = (List<YaoQingBean>) obj;
            // An empty or null broadcast list hides the bar and ends the notice cycle, since
            // nothing schedules another tick or fetch.
            if (broadcastList == null || broadcastList.isEmpty()) {
                noticeLayout.setVisibility(View.GONE);
                return;
            }
            UserInfoManager.getInstance().setList(broadcastList);
            // nextInt(1) is always 0, so the first notice from a new list appears on the next
            // main-thread pass rather than after a delay.
            scheduleNotice(random.nextInt(1));
        } else {
            List<YaoQingBean> inviteList = (List<YaoQingBean>) obj;
            // An empty or null invite list leaves the count text as it was, but the list is still
            // handed to the adapter below.
            if (inviteList == null || inviteList.isEmpty()) {
            } else {
                // The format string receives the invite count and the value stored under
                // KEY_YHQ_NUM, which defaults to "0".
                String yhqNum = ResUtils.getString(R.string.yaoqing_num, inviteList.size(), SpUtil.get("KEY_YHQ_NUM", "0"));
                int numlength = yhqNum.length();
                Spannable WordtoSpan = new SpannableString(yhqNum);
                // Three spans (24dp size, red colour and bold) go on the single character at index
                // 4, and three more go on the character at numlength - 6. A 20-character string,
                // for example, is styled at [4,5) and [14,15). The string must be at least 6
                // characters long for the second range to be valid.
                WordtoSpan.setSpan(new AbsoluteSizeSpan(24, true), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f91f1f)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字体颜色
                WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体粗度
                WordtoSpan.setSpan(new AbsoluteSizeSpan(24, true), numlength - 6, numlength - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f91f1f)), numlength - 6, numlength - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字体颜色
                WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), numlength - 6, numlength - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体粗度
                numTv.setText(WordtoSpan);
            }
            // The field takes the local list of the same name, so it can become null or empty.
            this.inviteList = inviteList;
            inviteAdapter.setList(inviteList);
        }
    }

    @Override
    public void initData() {
        // Both requests start together, and their results may arrive in either order because each
        // is handled by its tag.
        inviteListPresenter = new InviteListPresenter(inviteListApi, this);
        inviteListPresenter.request();
        requestBroadcast();
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(backImage, this);
        ClickUtils.setOnClick(bottomTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backImage = findViewById(R.id.back_iv);
        bottomTv = findViewById(R.id.bottom_tv);
        numTv = findViewById(R.id.num_tv);
        recyclerView = findViewById(R.id.rv);
        noticeLayout = findViewById(R.id.notice_ll);
        noticeTv = findViewById(R.id.notice_tv);
        containLayout = findViewById(R.id.contain_ll);
        inviteAdapter = new InviteAdapter(this, this);
        ShapeUtil.setGradientBackground(bottomTv, 0, 0, 23, 0, R.color.color_2862ff, R.color.color_a632ff, R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        ShapeUtil.setShapeBackground(noticeLayout, 1, R.color.color_eeeeee, 23, R.color.color_ffd500);
        ShapeUtil.setCornerBackground(containLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(inviteAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yaoqing;
    }

    @Override
    protected void onDestroy() {
        // The notice timer would otherwise go on ticking and fetching for the closed screen.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }
}
