package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Adds a delivery address of the caller's: who, phone, the city (areaid) and the street (address);
 * the answer is the address kept (AddressBean).
 */
public class AddAddressPresenter extends BasePresenter {

    public AddAddressPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void addAddress(String realName, String phone, int areaId, String address) {
        request(api().addAddress(params("real_name", realName, "phone", phone, "areaid", areaId, "address", address)));
    }
}
