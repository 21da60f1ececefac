package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Follows a user (type "1"), or stops following when the signed-in user follows already.
 */
public class AttentionPresenter extends BasePresenter {

    public AttentionPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void attention(String userId, String type) {
        request(api().addAttention(params("attention_user_id", userId, "type", type)));
    }
}
