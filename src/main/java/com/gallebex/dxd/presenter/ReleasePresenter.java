package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Posts a trend of the signed-in user: its pictures as files and its text fields, multipart.
 */
public class ReleasePresenter extends BasePresenter {

    public ReleasePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void release(Map<String, File> photos, Map<String, String> fields) {
        request(api().release(parts(photos, fields)));
    }
}
