package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;

/**
 * Reporting a user: names the user of extra "user_id" under the report title.
 */
public class UserReportActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.user_report_title));
        showText(titleText, getString(R.string.user_report_user, getIntent().getStringExtra("user_id")));
    }
}
