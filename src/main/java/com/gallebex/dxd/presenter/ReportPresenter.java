package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a report on a user: user_id, the report's title and the reason chosen (text). The first
 * argument is kept as the caller gives it (true).
 */
public class ReportPresenter extends BasePresenter {

    public ReportPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submit(boolean refresh, Map<String, String> fields) {
        request(api().postTip(new HashMap<String, Object>(fields)));
    }
}
