/*
 * Prompt shown to steer the user to the system notification settings: a styled hint, a button that
 * opens the settings and closes this screen, and a close icon; the request callbacks are empty
 * since it makes no requests.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.base.activity.BaseActivity;

public class NoNoticeActivity extends BaseActivity {

    TextView settingBtn;
    TextView hintTv;
    LinearLayout demoLayout;
    ImageView closeBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_notice;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        settingBtn = findViewById(R.id.setting_tv);
        hintTv = findViewById(R.id.hint_tv);
        demoLayout = findViewById(R.id.demo_ll);
        closeBtn = findViewById(R.id.close_iv);
        ShapeUtil.setBackground(demoLayout, 0, 0, 10, R.color.color_50000000);
        ShapeUtil.setBackground(settingBtn, 0, 0, 32, R.color.color_ff0066);
        String str = ResUtils.getString(R.string.no_notice_hint);
        Spannable ss = new SpannableString(str);
        // Characters 7 to 10 (end 11 is exclusive) get 18 and the color_ff0066 colour; the string
        // must have at least 11 characters or setSpan throws.
        ss.setSpan(new AbsoluteSizeSpan(18, true), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素。
        int color = getResources().getColor(R.color.color_ff0066);
        ss.setSpan(new ForegroundColorSpan(color), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTv.setText(ss);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(settingBtn, this);
        ClickUtils.setOnClick(closeBtn, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, Object o) {
        int id = v.getId();
        if (id == R.id.setting_tv) {
            ResUtils.openNotificationSettings(this);
            // Closing after opening settings means the prompt is gone when the user comes back.
            finish();
        } else if (id == R.id.close_iv) {
            finish();
        }
    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestError(String tag, String errno, String strMsg) {

    }

    @Override
    public void onRequestSuccess(String tag, Object data) {

    }
}
