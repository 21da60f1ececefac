package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.presenter.GoodsInfoPresenter;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ResUtils;

/**
 * The goods item named by the extra "itemid": its picture, name, deposit and rent, and store.
 * The extra "server" names the customer service of its category.
 */
public class GoodsDetailActivity extends PlainDetailActivity {

    private final String goodsTag = "GoodsInfo";
    String server;

    @Override
    protected void initData() {
        server = getIntent().getStringExtra("server");
        new GoodsInfoPresenter(goodsTag, this).load(getIntent().getStringExtra("itemid"));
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
