package com.gallebex.dxd.ui.activity;

/**
 * A store's page: the store named by the extra "storeName" (its owner's id is "storeId").
 */
public class StoreActivity extends PlainDetailActivity {

    String storeId;

    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");
        String storeName = getIntent().getStringExtra("storeName");
        titleBar.setTitleTv(storeName);
        showText(titleText, storeName);
    }
}
