package com.gallebex.dxd.common.base;

/**
 * What a presenter reports back, each call with the tag it was built with.
 */
public interface RequestCallback {

    void onRequestStart(String tag);

    void onRequestSuccess(String tag, Object data);

    void onRequestError(String tag, String code, String msg);

    void onRequestFinish(String tag);
}
