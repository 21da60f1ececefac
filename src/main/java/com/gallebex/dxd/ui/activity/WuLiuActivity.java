package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.MyOrder;

/**
 * The logistics of an order (extra "order"): with "type" "0" its sending, "1" its way back; the
 * courier, the tracking number and where the parcel was last seen, and when.
 */
public class WuLiuActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        MyOrder order = (MyOrder) getIntent().getSerializableExtra("order");
        boolean back = "1".equals(getIntent().getStringExtra("type"));
        titleBar.setTitleTv(getString(back ? R.string.order_back_wuliu : R.string.order_send_wuliu));
        showText(titleText, order.getDelivery() == null ? "" : order.getDelivery().split(":")[0]);
        showText(subText, getString(R.string.wuliu_number, back ? order.getReturn_delivery_no() : order.getSend_no()));
        showText(contentText, back ? order.getBack_logistics_current_address() + "\n" + order.getBack_logistics_current_time()
                : order.getLogistics_current_address() + "\n" + order.getLogistics_current_time());
    }
}
