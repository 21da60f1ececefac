package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.presenter.GoodsInfoPresenter;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ResUtils;

/**
 * The goods item named by the extra "itemid": its picture, name, deposit and rent, and store.
 * The extra "server" names the customer service of its category. A row under it opens the goods'
 * trends (GoodTrendActivity).
 */
public class GoodsDetailActivity extends PlainDetailActivity {

    private final String goodsTag = "GoodsInfo";
    String server;

    @Override
    protected void initData() {
        server = getIntent().getStringExtra("server");
        new GoodsInfoPresenter(goodsTag, this).load(getIntent().getStringExtra("itemid"));
        TextView trends = (TextView) getLayoutInflater().inflate(R.layout.item_report, contentLayout, false);
        trends.setId(R.id.goods_trend_tv);
        trends.setText(R.string.good_trend_title);
        contentLayout.addView(trends);
        ClickUtils.bindClick(trends, this);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.goods_trend_tv) {
            startActivity(new Intent(this, GoodTrendActivity.class).putExtra("goodId", getIntent().getStringExtra("itemid")));
        } else {
            super.onClick(view, data);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        ShopGoods goods = (ShopGoods) data;
        titleBar.setTitleTv(goods.getGoods_name());
        showPicture(goods.getCover_img());
        showText(titleText, goods.getGoods_name());
        showText(subText, ResUtils.getString(R.string.dingjin_money, ClipboardUtil.formatPrice(goods.getPrice()))
                + "  " + ResUtils.getString(R.string.yongjin_money, goods.getBrokerage()));
        showText(contentText, goods.getCompany());
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showText(titleText, getString(R.string.no_data));
        showToast(msg);
    }
}
