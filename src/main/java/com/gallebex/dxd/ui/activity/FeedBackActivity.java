package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;

/**
 * The feedback page opened from a feedback's detail: how to reach the service team.
 */
public class FeedBackActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.feedback_title));
        showText(titleText, getString(R.string.admin_feedback));
        showText(contentText, getString(R.string.feedback_hint));
    }
}
