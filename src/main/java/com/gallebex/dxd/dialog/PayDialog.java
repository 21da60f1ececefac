/*
 * Presents a centered payment-method picker with an optional amount and two options, Alipay and
 * WeChat; the WeChat row appears only when a stored flag enables it. initView builds and wires
 * everything from the constructor, and ClickUtils routes taps on all four controls back to this
 * object's onClick. Choosing a row updates payType and its check icons, and the pay button hands
 * the current payType to the listener set by setPayListener. The dialog does not start a payment
 * itself and stays open after the pay tap; it closes through the close button or the caller.
 */
package com.gallebex.dxd.dialog;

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
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.ToastUtil;

//文件说明: 支付方式选择弹窗
public class PayDialog implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    TextView payButton;//支付
    ImageView closeButton;//关闭
    TextView moneyText;//钱数
    TextView alipayText;//支付宝
    TextView wxpayText;//微信
    private TextView xiabiText;//币数
    private String money;//金额
    ClickListener payListener;//支付监听器

    public PayDialog(Context mContext, String money) {
        context = mContext;
        this.money = money;
        initView();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LinearLayout.inflate(context, R.layout.dialog_pay, null);
        payButton = contentView.findViewById(R.id.dialog_pay_pay_tv);
        closeButton = contentView.findViewById(R.id.dialog_pay_close);
        moneyText = contentView.findViewById(R.id.dialog_money_tv);
        alipayText = contentView.findViewById(R.id.dialog_pay_alipay);
        wxpayText = contentView.findViewById(R.id.dialog_pay_wxpay);
        xiabiText = contentView.findViewById(R.id.dialog_xiabi_tv);
        xiabiText.setVisibility(View.GONE);

        wxpayText.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20));
        alipayText.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20), DensityUtils.dp2px(20));

        // The stored value is cast to int, so the preference must hold an Integer; only 1 shows
        // the WeChat row, and anything else, including the default 0, hides it.
        int open_wx = (int) SpUtil.get("KEY_OPEN_WX", 0);
        if (open_wx == 1) {
            wxpayText.setVisibility(View.VISIBLE);
        } else {
            wxpayText.setVisibility(View.GONE);
        }
        alipayText.setText(R.string.edit_userinfo_alipay);
        wxpayText.setText(R.string.edit_userinfo_wechat);
        // Alipay is preselected, so a user who taps pay straight away pays with type 1.
        selectPayType(1);


        // A null or empty amount hides the amount line instead of showing a formatted blank.
        if (!TextUtils.isEmpty(money)) {
            moneyText.setVisibility(View.VISIBLE);
            moneyText.setText(ResUtils.getString(R.string.xiabi_money_unit, money));
        } else {
            moneyText.setVisibility(View.GONE);
        }

        //添加监听器
        ClickUtils.setClickListener(payButton, this);
        ClickUtils.setClickListener(closeButton, this);
        ClickUtils.setClickListener(alipayText, this);
        ClickUtils.setClickListener(wxpayText, this);
    }

    /**
     * Field initializers run before the constructor body, so this 1 is assigned before initView
     * calls selectPayType and does not overwrite that choice.
     */
    int payType = 1;//支付方式: 1支付宝, 2微信

    /**
     * 更改支付方式
     *
     * @param type 支付方式
     */
    private void selectPayType(int type) {
        // payType is stored for any value, but only 1 and 2 move the check icon; other values
        // leave the icons as they were.
        payType = type;
        if (payType == 2) {
            wxpayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_check, 0);
            alipayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_normal, 0);
        } else if (payType == 1) {
            wxpayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_normal, 0);
            alipayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_check, 0);
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View view, Object data) {
        int id = view.getId();
        if (id == R.id.dialog_pay_pay_tv) {//支付
            // payType only ever takes 1 or 2 in this class, but any other value is rejected with a
            // toast instead of being passed on.
            if (payType != 1 && payType != 2) {
                ToastUtil.show(R.string.edit_userinfo_pay_type);
                return;
            }
            // The chosen type is passed as the data argument, boxed as an Integer; with no
            // listener set, the tap does nothing and the dialog stays open.
            if (payListener != null) {
                payListener.onClick(view, payType);
            }
        } else if (id == R.id.dialog_pay_close) {//关闭
            dismiss();
        } else if (id == R.id.dialog_pay_alipay) {//支付宝
            selectPayType(1);
        } else if (id == R.id.dialog_pay_wxpay) {//微信
            selectPayType(2);
        }
    }

    /**
     * 设置支付监听器
     *
     * @param listener 支付监听器
     */
    public void setPayListener(ClickListener listener) {
        payListener = listener;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        try {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // The width is the screen width minus twice dp2px(40). For instance, if dp2px(40)
            // gives 120 on a 1080-pixel screen, the window is 840 pixels wide, and its height
            // follows the content.
            window.setLayout(DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.show();
        } catch (Throwable e) {
        }
    }
}
