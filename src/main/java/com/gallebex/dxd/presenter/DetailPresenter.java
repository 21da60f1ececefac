package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * A note's detail (BiJiDetail) with the signed-in user's like, collect and follow. page and size
 * are kept as the caller gives them: its comments come through CommentListPresenter.
 */
public class DetailPresenter extends BasePresenter {

    public DetailPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(String dynamicId, int page, int size) {
        request(api().dynamicDetails(params("dynamic_id", dynamicId)));
    }
}
