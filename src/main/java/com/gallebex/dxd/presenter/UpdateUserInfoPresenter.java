package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Changes the signed-in user's avatar and/or text fields, multipart; either map may be null.
 */
public class UpdateUserInfoPresenter extends BasePresenter {

    public UpdateUserInfoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void update(Map<String, File> files, Map<String, String> fields) {
        request(api().userPerfectData(parts(files, fields)));
    }
}
