/*
 * Shows the caller's delivery addresses in a swipe-to-refresh list and, when opened with isOrder,
 * returns the tapped one to the caller. initData builds the adapter and presenter and then calls
 * onRefresh. Both the first load and the pull gesture go through onRefresh, and each reply
 * replaces the whole list in onRequestSuccess. Adding goes through EditAddressActivity for a
 * result, and a RESULT_OK back runs the same onRefresh.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.TextListAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.AddressBean;
import com.gallebex.dxd.presenter.AddressListPresenter;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

import java.util.List;

/**
 * The caller's delivery addresses, the default marked. With "isOrder" a tap picks one: it goes
 * back as the Serializable "address". The title's right side adds one (EditAddressActivity); the
 * list is asked again after.
 */
public class AddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    TextListAdapter<AddressBean> adapter;
    AddressListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.address_title));
        titleBar.setRightTv(0, getString(R.string.address_add));
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
    }

    @Override
    protected void initData() {
        recyclerView.init(this);
        adapter = new TextListAdapter<AddressBean>(this, this) {
            @Override
            protected String title(AddressBean address) {
                // Two spaces separate name and phone. For a default address, where getDefaultX is
                // "1", the pair is formatted into the address_default string; any other value
                // shows the pair alone.
                String who = address.getReal_name() + "  " + address.getPhone();
                return TextUtils.equals(address.getDefaultX(), "1") ? getString(R.string.address_default, who) : who;
            }

            @Override
            protected String content(AddressBean address) {
                return address.getAddress();
            }
        };
        recyclerView.setRecyclerViewAdapter(adapter);
        presenter = new AddressListPresenter("AddressList", this);
        // Must come after presenter is built, since onRefresh uses it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.getAddressList();
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.public_title_right) {
            startActivityForResult(new Intent(this, EditAddressActivity.class), 0);
        } else if (view.getId() == R.id.rl && getIntent().getBooleanExtra("isOrder", false)) {
            // Reached for a row tap only when isOrder was passed; without it a row tap does
            // nothing.
            setResult(RESULT_OK, new Intent().putExtra("address", (AddressBean) data));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and 0 is the only one started here. Leaving the editor
        // without saving gives RESULT_CANCELED and no reload.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // Clears the pull-to-refresh spinner once the request is over.
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // The cast expects a List of AddressBean. AddressList is the only request this screen
        // makes, so the tag is not checked.
        adapter.setData((List<AddressBean>) data, false, false, false);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
