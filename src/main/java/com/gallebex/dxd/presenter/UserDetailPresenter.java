package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * A user's details (a UserInfo); asked for the signed-in user's own id, they carry the phone and
 * token too.
 */
public class UserDetailPresenter extends BasePresenter {

    public UserDetailPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    /**
     * The first argument is kept as the callers give it (both pass false); lon and lat are the
     * caller's position.
     */
    public void getDetail(boolean refresh, String userId, String lon, String lat) {
        request(api().userDetails(params("user_id", userId, "lon", lon, "lat", lat)));
    }
}
