package com.gallebex.dxd.presenter;

import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.database.GoodsManager;
import com.gallebex.dxd.http.BaseResponse;
import com.gallebex.dxd.util.SpUtil;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The goods categories (List of Goods): on success they replace those in GoodsManager, and
 * KEY_GET_GOOD_SUCCESS is set, before the callback hears of it.
 */
public class GoodsPresenter extends BasePresenter {

    public GoodsPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getGoods() {
        request(api().getGoodsClass(params()).doOnNext(new Consumer<BaseResponse<List<Goods>>>() {
            @Override
            public void accept(BaseResponse<List<Goods>> response) {
                if (Constants.STATUS_OK.equals(response.getStatus())) {
                    GoodsManager.getInstance().saveGoodsList(response.getData());
                    SpUtil.put("KEY_GET_GOOD_SUCCESS", true);
                }
            }
        }));
    }
}
