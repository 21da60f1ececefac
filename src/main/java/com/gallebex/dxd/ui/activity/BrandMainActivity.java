package com.gallebex.dxd.ui.activity;

/**
 * A brand's page: its logo and names from the extras "img", "china" and "english"; "itemid" is
 * the brand's id.
 */
public class BrandMainActivity extends PlainDetailActivity {

    String itemId;

    @Override
    protected void initData() {
        itemId = getIntent().getStringExtra("itemid");
        String chineseName = getIntent().getStringExtra("china");
        String englishName = getIntent().getStringExtra("english");
        titleBar.setTitleTv(englishName + " " + chineseName);
        showPicture(getIntent().getStringExtra("img"));
        showText(titleText, chineseName);
        showText(subText, englishName);
    }
}
