/*
 * Reads the sub-category id and name from the intent, shows the name as the title and puts a
 * search icon on the right. It then hosts a ToolDetailFragment that receives the id as "goodId".
 * The back icon closes the page, and the search icon starts SearchToolActivity.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.ui.fragment.ToolDetailFragment;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;

/**
 * A sub-category's goods ("goodId", named by "goodName"), paged in a ToolDetailFragment; the
 * search icon opens the tool search.
 */
public class SecondFilterActivity extends BaseActivity {

    String goodId;
    PublicTitle titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_filter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The id is read first because the fragment's arguments below need it.
        goodId = getIntent().getStringExtra("goodId");
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getIntent().getStringExtra("goodName"));
        // The right slot shows only the search icon, with empty text.
        titleBar.setRightTv(R.mipmap.home_search, "");
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("goodId", goodId);
            ToolDetailFragment goods = new ToolDetailFragment();
            goods.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.second_filter_fl, goods).commit();
        }
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.public_title_right) {
            ResUtils.startActivity(this, SearchToolActivity.class, false);
        }
    }
}
