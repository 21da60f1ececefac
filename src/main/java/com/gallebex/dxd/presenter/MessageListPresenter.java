package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * A page (10) of the caller's notices (List of Message), newest first.
 */
public class MessageListPresenter extends BasePresenter {

    public MessageListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(int page) {
        request(api().getMessageList(params("page", page, "size", 10)));
    }
}
