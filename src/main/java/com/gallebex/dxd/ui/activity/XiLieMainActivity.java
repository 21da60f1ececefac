package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

/**
 * PLACEHOLDER on branch issue3-find only, so that VideoDetailActivity compiles here: the series
 * page of extras "itemid", "china", "english", "img", showing its names. The first commit's
 * XiLieMainActivity, brought into the build on issue3-goods, replaces it at the merge.
 */
public class XiLieMainActivity extends BaseActivity {

    PublicTitle titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getIntent().getStringExtra("china"));
        TextView nameText = findViewById(R.id.plain_text_tv);
        nameText.setText(getIntent().getStringExtra("english"));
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
