package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The avatar upload of the profile screen, which builds it and asks it nothing: the avatar goes
 * through UpdateUserInfoPresenter.
 */
public class UploadPhotoPresenter extends BasePresenter {

    public UploadPhotoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }
}
