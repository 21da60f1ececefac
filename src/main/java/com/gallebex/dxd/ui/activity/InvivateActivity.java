package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;

/**
 * The invitation page opened from the home page's invite button (extra "type", 0 there).
 */
public class InvivateActivity extends PlainDetailActivity {

    int type;

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        titleBar.setTitleTv(getString(R.string.invite_title));
        showText(titleText, getString(R.string.invite_title));
        showText(contentText, getString(R.string.invite_hint));
    }
}
