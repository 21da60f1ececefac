package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * One of the caller's feedbacks with its reply (MyFeedBack); reading it marks its notice read.
 */
public class FeedbackDetailPresenter extends BasePresenter {

    public FeedbackDetailPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(String id) {
        request(api().feedbackDetails(params("id", id)));
    }
}
