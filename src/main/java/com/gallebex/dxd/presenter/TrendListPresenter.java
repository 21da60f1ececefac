package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The trends (List of ShowBean) of a feed, a page a call. The params name the feed: type "1"
 * the find feed, or one goods' trends with goods_id; type "3" one user's with user_id; with
 * page, size, lon and lat.
 */
public class TrendListPresenter extends BasePresenter {

    public TrendListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(Map<String, String> params) {
        request(api().getFindShowList(new HashMap<String, Object>(params)));
    }

    /**
     * One user's trends (type "3").
     */
    public void getTrendList(int page, int size, String userId) {
        request(api().getFindShowList(params("type", "3", "user_id", userId, "page", page, "size", size)));
    }
}
