package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

/**
 * The way into the account: where a user who is not (or no longer) signed in is sent.
 */
public class EntryActivity extends BaseActivity {

    private PublicTitle titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.entry_title));
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }
}
