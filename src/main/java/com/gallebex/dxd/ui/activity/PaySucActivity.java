package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;

/**
 * After a payment: the amount paid (extra "money") and the order's number ("ordernumber", when
 * given); rows open the orders (MyOrderActivity) and the goods bought ("goodId").
 */
public class PaySucActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.pay_result_success));
        showText(titleText, getString(R.string.pay_suc_money, getIntent().getStringExtra("money")));
        String number = getIntent().getStringExtra("ordernumber");
        showText(subText, TextUtils.isEmpty(number) ? "" : getString(R.string.pay_suc_order, number));
        addRow(R.id.order_view_tv, R.string.pay_suc_view_order);
        addRow(R.id.order_goods_tv, R.string.pay_suc_goods);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.order_view_tv) {
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        } else if (view.getId() == R.id.order_goods_tv) {
            startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("itemid", getIntent().getStringExtra("goodId")));
        } else {
            super.onClick(view, data);
        }
    }
}
