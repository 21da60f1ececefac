package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Completes the signed-in user's profile (avatar file and nickname), multipart. The answer is the
 * completed user (a UserInfo).
 */
public class PerfectInfoPresenter extends BasePresenter {

    public PerfectInfoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submit(Map<String, File> files, Map<String, String> fields) {
        request(api().perfectData(parts(files, fields)));
    }
}
