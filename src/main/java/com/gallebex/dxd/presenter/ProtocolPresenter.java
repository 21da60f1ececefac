package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The pictures of the rental protocol pages, a List of GoodDetailImg.
 */
public class ProtocolPresenter extends BasePresenter {

    public ProtocolPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestProtocol() {
        request(api().getProtocolImgList(params()));
    }
}
