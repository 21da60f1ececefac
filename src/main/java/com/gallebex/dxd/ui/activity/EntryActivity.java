package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;

/**
 * The way into the account: where a user who is not (or no longer) signed in is sent.
 */
public class EntryActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.entry_title));
    }
}
