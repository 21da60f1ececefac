package com.gallebex.dxd.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.gallebex.dxd.R;
import com.gallebex.dxd.presenter.ReturnGoodsPresenter;
import com.gallebex.dxd.rxbus.RxBus;

/**
 * Returns the goods of an order (extra "ordernum"): the tracking number of the parcel sent back
 * goes to returnGoods; on success the order pages reload (RxBus 33) and this page closes.
 */
public class BackToolActivity extends PlainDetailActivity {

    EditText numberEdit;

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.order_back_wuliu));
        numberEdit = new EditText(this);
        numberEdit.setHint(R.string.back_tool_hint);
        contentLayout.addView(numberEdit);
        addRow(R.id.back_tool_submit_tv, R.string.back_tool_submit);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.back_tool_submit_tv) {
            new ReturnGoodsPresenter("ReturnGoods", this).returnGoods(getIntent().getStringExtra("ordernum"), numberEdit.getText().toString().trim());
        } else {
            super.onClick(view, data);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        RxBus.getDefault().post(33, "");
        finish();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
