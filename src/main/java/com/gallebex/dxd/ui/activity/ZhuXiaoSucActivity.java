/*
 * Shows a fixed title, heading and hint from string resources, using the shared plain-page layout.
 */
package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;

/**
 * Says that the account is cancelled.
 */
public class ZhuXiaoSucActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.mine_zhuxiao));
        showText(titleText, getString(R.string.zhuxiao_suc_title));
        showText(contentText, getString(R.string.zhuxiao_suc_hint));
    }
}
