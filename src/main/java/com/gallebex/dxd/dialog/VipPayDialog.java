/*
 * Runs a membership purchase: it shows the plan and price for vipType, lets the user pick Alipay
 * or WeChat, submits an order and launches the chosen payment SDK. On a reported success it
 * refreshes the user profile and announces completion. Server calls go through PayOrderRequest and
 * UserDetailPresenter, which report back through the RequestCallback methods here; the payTag and
 * userInfoTag method names tell them apart. Payment outcomes arrive later on RxBus codes 210 and
 * 36 into walletRecharge and wxPay, which is why the object registers with RxBus before building
 * the dialog. On success it closes the dialog, posts code 211 and the caller's rxBusCode, and
 * opens a TipDialog.
 */
package com.gallebex.dxd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.PayInfo;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.pay.AliPayHelper;
import com.gallebex.dxd.pay.WxPayHelper;
import com.gallebex.dxd.presenter.PayOrderRequest;
import com.gallebex.dxd.presenter.UserDetailPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.common.base.RequestCallback;

//文件说明: VIP购买页
public class VipPayDialog implements ClickListener, RequestCallback {
    private Context context;
    private Dialog dialog;
    private View contentView;
    TextView payButton;//支付
    ImageView closeButton;//关闭
    TextView moneyText;//钱数
    TextView alipayText;//支付宝
    TextView wxpayText;//微信
    private String extraInfoText;
    private TextView xiabiText;//会员时长
    ClickListener payListener;//监听器
    PayOrderRequest payOrderRequest;

    /**
     * showLoading creates this lazily and dismissLoading sets it back to null, so each request
     * cycle can get a fresh loading dialog.
     */
    Dialog loadingDialog = null;

    int payType = 1;//支付方式: 1支付宝, 2微信

    /**
     * Both tags are given to the request objects and come back as the method argument of the
     * callbacks, which is how onRequestSuccess picks its branch.
     */
    private String payTag = "buyVipTag";
    private String userInfoTag = "userInfoTag";

    int rxBusCode;
    UserDetailPresenter userInfoRequest;
    private int vipType;//vip类型

    public VipPayDialog(Context mContext, int rxBusCode, int vipType) {
        context = mContext;
        this.rxBusCode = rxBusCode;
        this.vipType = vipType;
        initView();

    }

    /**
     * 视图初始化
     */
    private void initView() {
        // Subscribes walletRecharge (code 210) and wxPay (code 36) until the dialog is dismissed,
        // by close() or the back key.
        RxBus.getDefault().register(this);

        dialog = new Dialog(context, R.style.dialogTancStyle);
        RxBus.getDefault().unregisterOnDismiss(dialog, this);
        contentView = LinearLayout.inflate(context, R.layout.dialog_pay_vip, null);
        payButton = contentView.findViewById(R.id.dialog_pay_pay_tv);
        closeButton = contentView.findViewById(R.id.dialog_pay_close);
        moneyText = contentView.findViewById(R.id.dialog_money_tv);
        alipayText = contentView.findViewById(R.id.dialog_pay_alipay);
        wxpayText = contentView.findViewById(R.id.dialog_pay_wxpay);
        xiabiText = contentView.findViewById(R.id.dialog_xiabi_tv);

        wxpayText.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20));
        alipayText.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20));
        alipayText.setText(R.string.edit_userinfo_alipay);
        wxpayText.setText(R.string.edit_userinfo_wechat);
        selectPayType(1);

        // Only types 1 to 3 set the plan label and price; any other value leaves both views with
        // the layout's text. The price is passed as an integer format argument to the
        // xiabi_money_unit string.
        if (vipType == 3) {//12个月会员
            xiabiText.setText("12个月会员");
            moneyText.setText(ResUtils.getString(R.string.xiabi_money_unit, 2999));
        } else if (vipType == 2) {//3个月会员
            xiabiText.setText("3个月会员");
            moneyText.setText(ResUtils.getString(R.string.xiabi_money_unit, 798));
        } else if (vipType == 1) {//1个月会员
            xiabiText.setText("1个月会员");
            moneyText.setText(ResUtils.getString(R.string.xiabi_money_unit, 299));
        }
        //添加监听器
        ClickUtils.setClickListener(payButton, this);
        ClickUtils.setClickListener(closeButton, this);
        ClickUtils.setClickListener(alipayText, this);
        ClickUtils.setClickListener(wxpayText, this);

        // Both request objects report to this instance, so their start, finish, error and success
        // all go through the callbacks below.
        payOrderRequest = new PayOrderRequest(payTag, this);
        userInfoRequest = new UserDetailPresenter(userInfoTag, this);
    }


    /**
     * 更改支付方式
     *
     * @param type 支付方式
     */
    private void selectPayType(int type) {
        payType = type;
        if (payType == 2) {
            wxpayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_check, 0);
            alipayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_normal, 0);
        } else if (payType == 1) {
            wxpayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_normal, 0);
            alipayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_check, 0);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onClick(View view, Object data) {
        int id = view.getId();
        if (id == R.id.dialog_pay_pay_tv) {
            if (payType != 1 && payType != 2) {
                ToastUtil.show(R.string.edit_userinfo_pay_type);
                return;
            }
            // The stored KEY_PAY_GOOD flag is reset to false before each submission.
            SpUtil.put("KEY_PAY_GOOD", false);
            // Both values are sent as strings; for example, WeChat with the 3-month plan submits
            // "2" and "2".
            payOrderRequest.submitOrder("" + payType, "" + vipType);

        } else if (id == R.id.dialog_pay_close) {
            close();
        } else if (id == R.id.dialog_pay_alipay) {
            selectPayType(1);
        } else if (id == R.id.dialog_pay_wxpay) {
            selectPayType(2);
        }
    }

    /**
     * Unregisters from RxBus first, so walletRecharge and wxPay stop receiving results even if the
     * dismiss below throws.
     */
    public void close() {
        RxBus.getDefault().unregister(this);
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setPayListener(ClickListener listener) {
        payListener = listener;
    }


    @Override
    public void onRequestFinish(String method) {
        dismissLoading();
    }


    /**
     * 显示弹窗
     */
    public void show() {
        try {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setLayout(DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.show();
        } catch (Throwable e) {
        }
    }

    /**
     * context must be an Activity, because the loading dialog is created from it by a cast. An
     * existing loading dialog is reused, and it is shown only if it is hidden.
     */
    public void showLoading(int stringRes, boolean flag) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create((Activity) context, stringRes, flag);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onRequestStart(String method) {
        // Shows the shared loading dialog for either request; onRequestFinish hides it.
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String method, String code, String error) {
        // Errors only show the message; this method does not hide the loading dialog, which is
        // left to onRequestFinish.
        ToastUtil.showText(error);
    }

    @Override
    public void onRequestSuccess(String method, Object data) {
        if (payTag.equals(method)) {
            PayInfo payInfo = (PayInfo) data;
            if (payInfo != null) {
                String payIn = payInfo.getPayInfo();
                // A missing payment string, or one that is just an empty JSON object, stops here
                // with a toast instead of starting an SDK.
                if (TextUtils.isEmpty(payIn) || "{}".equals(payIn)) {
                    ToastUtil.show(R.string.pay_info_null);
                    return;
                }
                if (payType == 1) {
                    // For Alipay, context must be an RxAppCompatActivity; 210 is the RxBus code
                    // whose result walletRecharge receives.
                    AliPayHelper.pay((RxAppCompatActivity) context, payIn, 210);
                } else if (payType == 2) {
                    WxPayHelper helper = new WxPayHelper(context);
                    helper.subWXPayInfo(payIn);
                }
            } else {
                ToastUtil.show(R.string.sub_order_failed);
            }
        } else if (userInfoTag.equals(method)) {
            UserInfo userInfo = (UserInfo) data;
            //更新个人信息
            AMTApplication.setUserInfo(userInfo);
            UserInfoCache.getInstance().saveUserInfo(userInfo);
            ToastUtil.show(R.string.pay_result_success);
            close();
            // The fixed code 211 and the caller's rxBusCode both carry an empty string, so
            // subscribers receive no payload beyond the event itself.
            RxBus.getDefault().post(211, "");
            TipDialog dialog = new TipDialog(context);
            dialog.show();

            RxBus.getDefault().post(rxBusCode, "");

        }
    }

    /**
     * 支付宝支付结果回调
     *
     * @param resultStatus 支付结果状态码
     */
    @RxSubscribe(code = 210, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String resultStatus) {
        // Only status 9000 fetches the profile, and the success of that fetch completes the
        // purchase. 8000 and 6001 get their own toasts, and any other status, including null,
        // shows the failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            // Longitude and latitude are read from preferences as strings and default to empty
            // when they were never stored.
            userInfoRequest.getDetail(false, AMTApplication.getUserInfo().getUserId(), (String) SpUtil.get("KEY_LON", ""), (String) SpUtil.get("KEY_LAT", ""));
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.show(R.string.pay_result_loading);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtil.show(R.string.pay_result_cancel);
            } else {
                ToastUtil.show(R.string.pay_result_fail);
            }
        }
    }

    /**
     * 微信支付回调
     */
    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int errCode) {
        // errCode 0 fetches the profile the same way as Alipay status 9000; -2 shows the cancel
        // toast, and any other code shows the failure toast.
        if (errCode == 0) {
            userInfoRequest.getDetail(false, AMTApplication.getUserInfo().getUserId(), (String) SpUtil.get("KEY_LON", ""), (String) SpUtil.get("KEY_LAT", ""));
        } else if (errCode == -2) {
            ToastUtil.show(R.string.pay_result_cancel);
        } else {
            ToastUtil.show(R.string.pay_result_fail);
        }
    }
}
