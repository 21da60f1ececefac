package com.gallebex.dxd.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallebex.dxd.adapter.SeriesAdapter;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.presenter.XiLieListRequest;

import java.util.List;

/**
 * A brand's page: its logo and names from the extras "img", "china" and "english", then the
 * brand's series ("itemid" is the brand's id) in a SeriesAdapter; a series opens its page.
 */
public class BrandMainActivity extends PlainDetailActivity {

    String itemId;
    SeriesAdapter seriesAdapter;

    @Override
    protected void initData() {
        itemId = getIntent().getStringExtra("itemid");
        String chineseName = getIntent().getStringExtra("china");
        String englishName = getIntent().getStringExtra("english");
        titleBar.setTitleTv(englishName + " " + chineseName);
        showPicture(getIntent().getStringExtra("img"));
        showText(titleText, chineseName);
        showText(subText, englishName);
        RecyclerView seriesList = new RecyclerView(this);
        seriesList.setLayoutManager(new LinearLayoutManager(this));
        seriesList.setNestedScrollingEnabled(false);
        seriesAdapter = new SeriesAdapter(this, this);
        seriesList.setAdapter(seriesAdapter);
        contentLayout.addView(seriesList);
        // One page of up to 100, as the category grids ask for.
        new XiLieListRequest("BrandSeries", this).getBrandXiLieList(1, 100, itemId);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        seriesAdapter.setList((List<XiLie>) data);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View view, Object data) {
        if (data instanceof XiLie) {
            XiLieMainActivity.open(this, (XiLie) data);
        } else {
            super.onClick(view, data);
        }
    }
}
