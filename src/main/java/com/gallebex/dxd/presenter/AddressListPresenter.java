package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The caller's delivery addresses (List of AddressBean); the first is the default.
 */
public class AddressListPresenter extends BasePresenter {

    public AddressListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getAddressList() {
        request(api().getAddress(params()));
    }
}
