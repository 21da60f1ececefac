package com.gallebex.dxd.request;

import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.presenter.BasePresenter;

/**
 * The goods whose name holds a keyword (List of ShopGoods), a page at a time.
 */
public class GoodsSearchRequest extends BasePresenter {

    public GoodsSearchRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void search(int page, int size, String keyword) {
        request(api().searchGoods(params("page", page, "size", size, "keyword", keyword)));
    }
}
