package com.gallebex.dxd.presenter;

import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.common.base.RequestCallback;

import cn.jpush.android.api.JPushInterface;

/**
 * Tells the backend the push registration id of this install, for the signed-in user.
 */
public class JPushPresenter extends BasePresenter {

    public JPushPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void bind() {
        request(api().bindUserRegistrationId(params("registration_id",
                JPushInterface.getRegistrationID(AMTApplication.getInstance()))));
    }
}
