package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The areas of the address picker, provinces and their cities (List of City).
 */
public class AreaPresenter extends BasePresenter {

    public AreaPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load() {
        request(api().getArea(params()));
    }
}
