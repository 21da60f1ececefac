package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.CarBean;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.presenter.GoodsInfoPresenter;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.ui.fragment.MineFragment;

/**
 * The goods item named by the extra "itemid": its picture, name, deposit and rent, and store.
 * The extra "server" names the customer service of its category. A row under it opens the goods'
 * trends (GoodTrendActivity); "buy" puts it alone in the cart and opens ComfirmOrderActivity
 * (signed out: EntryActivity).
 */
public class GoodsDetailActivity extends PlainDetailActivity {

    private final String goodsTag = "GoodsInfo";
    String server;
    ShopGoods goods;

    @Override
    protected void initData() {
        server = getIntent().getStringExtra("server");
        new GoodsInfoPresenter(goodsTag, this).load(getIntent().getStringExtra("itemid"));
        addRow(R.id.goods_trend_tv, R.string.good_trend_title);
        addRow(R.id.goods_buy_tv, R.string.goods_buy);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.goods_trend_tv) {
            startActivity(new Intent(this, GoodTrendActivity.class).putExtra("goodId", getIntent().getStringExtra("itemid")));
        } else if (view.getId() == R.id.goods_buy_tv && !MineFragment.signedIn()) {
            startActivity(new Intent(this, EntryActivity.class).putExtra("isLogin", true));
        } else if (view.getId() == R.id.goods_buy_tv && goods != null) {
            AMTApplication.clearPayBeans();
            AMTApplication.addPayBean(cart(goods), "1", false);
            startActivity(new Intent(this, ComfirmOrderActivity.class));
        } else {
            super.onClick(view, data);
        }
    }

    /**
     * One of the goods for the cart, as its store sells it; the spec is the number.
     */
    private CarBean cart(ShopGoods goods) {
        CarBean car = new CarBean();
        car.setGoods_id(goods.getId());
        car.setShop_user_id(goods.getUser_id());
        car.setCompany(goods.getCompany());
        car.setCompany_thumb(goods.getCompany_thumb());
        car.setUsername(goods.getCompany());
        car.setTitle(goods.getGoods_name());
        car.setThumb(goods.getCover_img());
        car.setPrice(String.valueOf(goods.getPrice()));
        car.setFreight(goods.getFreight() == null ? "" : goods.getFreight());
        car.setBrokerage(goods.getBrokerage());
        car.setExtra_money("0");
        car.setN1(getString(R.string.goods_spec_number));
        car.setM1("1");
        return car;
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        goods = (ShopGoods) data;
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
