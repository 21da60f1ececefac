/*
 * Shows the user's membership state and lets them open the purchase dialog. The state comes from
 * AMTApplication.getUserInfo(): vip equal to 1 shows the validity range with a renewal label, and
 * any other value shows a not-yet-member prompt with an open label. The screen re-reads the user
 * info on every onResume and whenever an RxBus event with code 209 arrives, the same code passed
 * to BuyVipDialog. It registers on the bus in initData and unregisters in onDestroy. A second tile
 * opens WebViewActivity with a fixed title and page.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.BuyVipDialog;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;

public class VipActivity extends BaseActivity {

    RelativeLayout vipOpenLayout;
    TextView bottomOpenText;
    ImageView backImage;
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    RelativeLayout tab1Layout;

    /**
     * Replaced by a fresh read from AMTApplication each time the state is shown; it does not track
     * later changes by itself.
     */
    UserInfo userInfo;

    BuyVipDialog buyVipDialog;

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        userInfo = AMTApplication.getUserInfo();

        // Draws a three-color left-to-right gradient behind the open button, which stays visible
        // in both membership branches.
        ShapeUtil.setGradientBackground(vipOpenLayout, 0, 0, 32, 0, R.color.color_2862ff, R.color.color_a632ff, R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);

        // Only sets the text and label. refreshVipState, run from onResume, repeats this branch
        // and also fills the avatar and nickname.
        if (userInfo.getVip() == 1) {
            timeText.setText("会员有效期：" + userInfo.getVip_begin_time() + "至" + userInfo.getVip_end_time());
            vipOpenLayout.setVisibility(View.VISIBLE);
            bottomOpenText.setText("会员续费");
            bottomOpenText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_vip_center_icon, 0, 0, 0);
        } else {
            timeText.setText("还没开通会员哦~");
            vipOpenLayout.setVisibility(View.VISIBLE);
            bottomOpenText.setText("开通会员");
            bottomOpenText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_vip_center_icon, 0, 0, 0);
        }

        // Registration lets vipPaySuc receive bus events, and it must stay paired with the
        // unregister in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(backImage, this);
        ClickUtils.bindClick(vipOpenLayout, this);
        ClickUtils.bindClick(tab1Layout, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vipOpenLayout = findViewById(R.id.activity_vip_open_rl);
        bottomOpenText = findViewById(R.id.bottom_open);
        backImage = findViewById(R.id.back_iv);
        headImage = findViewById(R.id.head_iv);
        nameText = findViewById(R.id.name_tv);
        timeText = findViewById(R.id.time_tv);
        tab1Layout = findViewById(R.id.tab1_rl);
        // Loads a placeholder avatar from an empty address until refreshVipState loads the user's
        // own image.
        ImageLoader.getInstance().loadImage(headImage, 0, "", R.mipmap.headimg, ResUtils.getColor(R.color.color_50ffffff), 3, null);
    }

    @Override
    public void onClick(View v, Object tag) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.activity_vip_open_rl) {
            // A new dialog is built on every tap. Code 209 matches the @RxSubscribe code of
            // vipPaySuc, so a payment event from the dialog refreshes this screen.
            buyVipDialog = new BuyVipDialog(this, 209);
            buyVipDialog.show();
        } else if (v.getId() == R.id.tab1_rl) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "全场免租金");
            intent.putExtra("url", "http://portal.example/index/index/detail?id=220");
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, so the view updates in refreshVipState are allowed here. The
     * errorMsg payload is ignored.
     */
    @RxSubscribe(code = 209, observeOnThread = EventThread.MAIN)
    public void vipPaySuc(String errorMsg) {
        refreshVipState();
    }

    /**
     * Reads the global user info again rather than using any event payload, so it reflects
     * whatever the application last stored.
     */
    private void refreshVipState() {
        userInfo = AMTApplication.getUserInfo();

        if (userInfo.getVip() == 1) {
            timeText.setText("会员有效期：" + userInfo.getVip_begin_time() + "至" + userInfo.getVip_end_time());
            vipOpenLayout.setVisibility(View.VISIBLE);
            bottomOpenText.setText("会员续费");
            bottomOpenText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_vip_center_icon, 0, 0, 0);
        } else {
            timeText.setText("还没开通会员哦~");
            vipOpenLayout.setVisibility(View.VISIBLE);
            bottomOpenText.setText("开通会员");
            bottomOpenText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_vip_center_icon, 0, 0, 0);
        }

        // Uses a different border color resource from the placeholder call in initView.
        ImageLoader.getInstance().loadImage(headImage, 0, userInfo.getHeadImg(), R.mipmap.headimg, ResUtils.getColor(R.color.color_ffffff), 3, null);
        nameText.setText(userInfo.getNickName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up membership changes made on other screens.
        refreshVipState();
    }

    /**
     * No presenter is created in this activity, so the request callbacks have nothing to do.
     */
    @Override
    public void onRequestStart(String requestTag) {}

    @Override
    public void onRequestFinish(String requestTag) {}


    @Override
    public void onRequestError(String requestTag, String errorCode, String errorMsg) {

    }

    @Override
    public void onRequestSuccess(String requestTag, Object result) {
        if (!this.isFinishing()) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initData so the bus stops calling vipPaySuc on this
        // destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}
