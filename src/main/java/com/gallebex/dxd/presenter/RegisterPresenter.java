package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Makes the account of a phone signed in without one: its avatar file and fields, multipart. The
 * answer is the new user (a UserInfo) with its token.
 */
public class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void register(Map<String, File> files, Map<String, String> fields) {
        request(api().register(parts(files, fields)));
    }
}
