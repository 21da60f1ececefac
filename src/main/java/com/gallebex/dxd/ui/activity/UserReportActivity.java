package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

/**
 * Reporting a user: names the user of extra "user_id" under the report title.
 */
public class UserReportActivity extends BaseActivity {

    PublicTitle titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.user_report_title));
        TextView userText = findViewById(R.id.plain_text_tv);
        userText.setText(getString(R.string.user_report_user, getIntent().getStringExtra("user_id")));
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onClick(View view, Object data) {
        finish();
    }
}
