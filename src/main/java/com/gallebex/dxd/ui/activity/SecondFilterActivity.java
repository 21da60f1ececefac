package com.gallebex.dxd.ui.activity;

/**
 * A sub-category's page: the sub-category named by the extra "goodName" (its id is "goodId").
 */
public class SecondFilterActivity extends PlainDetailActivity {

    String goodId;

    @Override
    protected void initData() {
        goodId = getIntent().getStringExtra("goodId");
        String goodName = getIntent().getStringExtra("goodName");
        titleBar.setTitleTv(goodName);
        showText(titleText, goodName);
    }
}
