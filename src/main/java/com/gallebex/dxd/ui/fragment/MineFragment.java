/*
 * initView finds the header views, binds every row to onClick and registers with RxBus, so the
 * annotated methods get codes 32, 211 and 60 until onDestroy unregisters. The static signedIn is
 * read on each redraw and each tap, and MessageFragment uses it as well. showUser reads the
 * application's user every time it runs, so any change to that user shows on the next event or
 * resume. onClick maps the tapped view to one screen through a single conditional chain.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.EntryActivity;
import com.gallebex.dxd.ui.activity.MyOrderActivity;
import com.gallebex.dxd.ui.activity.MyTrendActivity;
import com.gallebex.dxd.ui.activity.MyYHQActivity;
import com.gallebex.dxd.ui.activity.NoNoticeActivity;
import com.gallebex.dxd.ui.activity.PerfectUserInfoNewActivity;
import com.gallebex.dxd.ui.activity.VipActivity;
import com.gallebex.dxd.ui.activity.WithdrawalActivity;
import com.gallebex.dxd.ui.activity.YaoQingActivity;
import com.gallebex.dxd.ui.activity.ZhuXiaoActivity;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.SpUtil;

/**
 * The account tab ("mine"): the user's avatar, nickname and phone, redrawn on resume and when the
 * profile changes (RxBus 32) or after a membership payment (211), and the rows into the account's
 * screens; the bind-Alipay row shows the account bound (RxBus 60). Signed out, the header and the
 * rows that need a user open EntryActivity. The rows include the orders and the coupons
 * (MyYHQActivity with "isMine").
 */
public class MineFragment extends BaseFragment {

    ImageView headIv;
    TextView nameTv, phoneTv, alipayTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        PublicTitle titleBar = rootView.findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.main_tab5));
        titleBar.getLeftIv().setVisibility(View.GONE);
        headIv = rootView.findViewById(R.id.mine_head_iv);
        nameTv = rootView.findViewById(R.id.mine_name_tv);
        phoneTv = rootView.findViewById(R.id.mine_phone_tv);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_head_ll), this);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_notice_tv), this);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_zhuxiao_tv), this);
        alipayTv = rootView.findViewById(R.id.mine_alipay_tv);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_vip_tv), this);
        ClickUtils.bindClick(alipayTv, this);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_invite_tv), this);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_trend_tv), this);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_order_tv), this);
        ClickUtils.bindClick(rootView.findViewById(R.id.mine_coupon_tv), this);
        // Registered after the views are found, because the handlers write to them.
        RxBus.getDefault().register(this);
    }

    /**
     * All four must hold: a user object, a non-empty id, a non-empty mobile and the stored
     * KEY_IS_LOGIN flag set to true. If any one fails, the user counts as signed out.
     */
    public static boolean signedIn() {
        UserInfo user = AMTApplication.getUserInfo();
        return user != null && !TextUtils.isEmpty(user.getUserId()) && !TextUtils.isEmpty(user.getMobile())
                && (boolean) SpUtil.get("KEY_IS_LOGIN", false);
    }

    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void showUser(String unused) {
        // user is dereferenced only when signedIn is true, and that already requires it to be
        // non-null.
        boolean signedIn = signedIn();
        UserInfo user = AMTApplication.getUserInfo();
        // Signed out, no image address is passed and the headimg resource stands in.
        ImageLoader.getInstance().loadCircle(headIv, signedIn ? user.getHeadImg() : null, R.mipmap.headimg);
        nameTv.setText(signedIn ? user.getNickName() : getString(R.string.mine_login_hint));
        phoneTv.setText(signedIn ? user.getMobile() : "");
    }

    @RxSubscribe(code = 211, observeOnThread = EventThread.MAIN)
    public void vipPaid(String unused) {
        // A membership payment redraws the header exactly as a profile change does; the event's
        // string is not read.
        showUser(unused);
    }

    /**
     * "account|name" of the account bound.
     */
    @RxSubscribe(code = 60, observeOnThread = EventThread.MAIN)
    public void alipayBound(String accountAndName) {
        // Keeps the text before the first bar: "acc|name" shows "acc", and a string with no bar
        // shows whole.
        alipayTv.setText(getString(R.string.mine_alipay_bound, accountAndName.split("\\|")[0]));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up a sign-in or sign-out made on another screen.
        showUser("");
    }

    @Override
    public void onClick(View view, Object data) {
        // The notices row is tested first, so it opens even when signed out. Signed out, every
        // other row opens EntryActivity. Signed in, the id picks the screen, and any id not
        // matched falls through to ZhuXiaoActivity.
        Class<?> screen = view.getId() == R.id.mine_notice_tv ? NoNoticeActivity.class
                : !signedIn() ? EntryActivity.class
                : view.getId() == R.id.mine_head_ll ? PerfectUserInfoNewActivity.class
                : view.getId() == R.id.mine_vip_tv ? VipActivity.class
                : view.getId() == R.id.mine_alipay_tv ? WithdrawalActivity.class
                : view.getId() == R.id.mine_invite_tv ? YaoQingActivity.class
                : view.getId() == R.id.mine_trend_tv ? MyTrendActivity.class
                : view.getId() == R.id.mine_order_tv ? MyOrderActivity.class
                : view.getId() == R.id.mine_coupon_tv ? MyYHQActivity.class : ZhuXiaoActivity.class;
        Intent intent = new Intent(getActivity(), screen);
        // Only the coupon screen gets "isMine".
        if (screen == MyYHQActivity.class) {
            intent.putExtra("isMine", true);
        }
        // The sign-in screen is opened with "isLogin" set to true.
        startActivity(screen == EntryActivity.class ? intent.putExtra("isLogin", true) : intent);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
