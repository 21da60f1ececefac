package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.MyOrder;
import com.gallebex.dxd.bean.ShopGoods;

import org.devio.takephoto.model.TImage;

import java.util.List;

/**
 * The page for editing a goods item of one's own (extras "shopGood", "isEdit" and its photos
 * "list"): the item's name, first photo and the number of photos. Opened with an "order" (its
 * goods to show off), it shows the order's goods and number.
 */
public class ReleaseXiuJiActivity extends PlainDetailActivity {

    boolean isEdit;

    @Override
    protected void initData() {
        MyOrder order = (MyOrder) getIntent().getSerializableExtra("order");
        if (order != null) {
            titleBar.setTitleTv(getString(R.string.order_show_title));
            showText(titleText, order.getGoods_name());
            showText(subText, getString(R.string.pay_suc_order, order.getOrder_number()));
            showPicture(order.getCover_img());
            return;
        }
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        ShopGoods shopGoods = (ShopGoods) getIntent().getSerializableExtra("shopGood");
        List<TImage> images = (List<TImage>) getIntent().getSerializableExtra("list");
        int count = images == null ? 0 : images.size();
        titleBar.setTitleTv(getString(isEdit ? R.string.release_edit_title : R.string.release_title));
        showText(titleText, shopGoods.getGoods_name());
        showText(subText, getString(R.string.release_photo_count, count));
        showPicture(count > 0 ? images.get(0).getOriginalPath() : shopGoods.getCover_img());
    }
}
