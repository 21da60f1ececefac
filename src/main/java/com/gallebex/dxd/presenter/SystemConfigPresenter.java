package com.gallebex.dxd.presenter;

import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.SystemConfig;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.database.SystemConfigDao;
import com.gallebex.dxd.http.BaseResponse;
import com.gallebex.dxd.util.SpUtil;

import io.reactivex.functions.Consumer;

/**
 * The server's settings (SystemConfig): on success they are kept with SystemConfigDao, and the
 * tab and pay switches as KEY_OPEN_GOOD, KEY_OPEN_VIDEO and KEY_OPEN_WX, before the callback
 * hears of it.
 */
public class SystemConfigPresenter extends BasePresenter {

    public SystemConfigPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getSystemConfig() {
        request(api().getSystemConfig(params()).doOnNext(new Consumer<BaseResponse<SystemConfig>>() {
            @Override
            public void accept(BaseResponse<SystemConfig> response) {
                SystemConfig config = response.getData();
                if (Constants.STATUS_OK.equals(response.getStatus()) && config != null) {
                    SystemConfigDao.getInstance().saveConfig(config);
                    SpUtil.put("KEY_OPEN_GOOD", config.getOpenGood());
                    SpUtil.put("KEY_OPEN_VIDEO", config.getOpenVideo());
                    SpUtil.put("KEY_OPEN_WX", config.getOpenWx());
                }
            }
        }));
    }
}
