package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.ShopGoodsAdapter;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.presenter.ClassGoodsRequest;
import com.gallebex.dxd.request.GoodsSearchRequest;
import com.gallebex.dxd.ui.activity.GoodsDetailActivity;

import java.util.List;

/**
 * The tool search's goods page: the goods whose name holds the keyword, in two columns, paged as
 * ToolListFragment pages series; a tap opens the goods. Made with the argument "goodId" it lists
 * that sub-category's goods instead (SecondFilterActivity).
 */
public class ToolDetailFragment extends ToolListFragment {

    private ShopGoodsAdapter adapter;

    @Override
    protected void setUpList() {
        listTag = "ToolDetail";
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ShopGoodsAdapter(getActivity(), this, false);
        recyclerView.setRecyclerViewAdapter(adapter);
    }

    @Override
    protected void request(int page) {
        if (getArguments() != null) {
            new ClassGoodsRequest(listTag, this).getGoodsList(page, Constants.PAGE_SIZE, getArguments().getString("goodId"));
        } else {
            new GoodsSearchRequest(listTag, this).search(page, Constants.PAGE_SIZE, keyword);
        }
    }

    @Override
    protected void show(List list) {
        adapter.setGoods(list, true);
    }

    @Override
    public void onClick(View view, Object item) {
        if (item instanceof ShopGoods) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", ((ShopGoods) item).getId());
            startActivity(intent);
        } else {
            super.onClick(view, item);
        }
    }
}
