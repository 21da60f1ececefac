/*
 * Shows one order and lets the user act on it according to its numeric status. initData registers
 * with RxBus and asks OrderInfoPresenter for the order named by the "ordernumber" intent extra.
 * The reply reaches onRequestSuccess under orderInfoTag, and bindOrderDetail then fills the views
 * and sets up the buttons for statuses 0 to 10. onClick turns taps into pickers, confirmation
 * dialogs, payment or other screens, and each presenter reply comes back to onRequestSuccess by
 * its tag. Confirmations, payment results and the refresh code 33 arrive as RxBus events; most
 * successful actions post 33, which reloads the order and rebinds the screen, so the order field
 * is the state every handler reads.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.dialog.PayDialog;
import com.gallebex.dxd.dialog.ServiceDialog;
import com.gallebex.dxd.bean.MyOrder;
import com.gallebex.dxd.bean.PayInfo;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.pay.AliPayHelper;
import com.gallebex.dxd.pay.WxPayHelper;
import com.gallebex.dxd.presenter.BaoSunPresenter;
import com.gallebex.dxd.presenter.CancelOrderPresenter;
import com.gallebex.dxd.presenter.DelOrderPresenter;
import com.gallebex.dxd.presenter.OrderInfoPresenter;
import com.gallebex.dxd.presenter.PayPresenter;
import com.gallebex.dxd.presenter.ReceiptPresenter;
import com.gallebex.dxd.presenter.RemindPayPresenter;
import com.gallebex.dxd.presenter.RemindShipPresenter;
import com.gallebex.dxd.presenter.RequestRefundPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.AppInstallUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Detail page of a booked order.
 */

public class OrderDetailActivity2 extends BaseActivity {

	/**
	 * The view fields from here down to copyTv1 are looked up once in initView and filled by
	 * bindOrderDetail, so each one is null until initView has run.
	 */
	PublicTitle title;
	TextView statusTv;
	TextView operaTv;

	RelativeLayout goodsLayout;
	LinearLayout kefuLayout;
	LinearLayout kefuNumLayout;
	RelativeLayout goodRlLayout;
	RelativeLayout storeLayout;
	RelativeLayout bottomLayout;
	TextView freightTv;
	TextView rentTv;
	TextView moneyTv;
	TextView totalMoneyTv;
	RelativeLayout payTimeLayout;

	LinearLayout depositBackLayout;
	TextView depositBackTimeTv;
	TextView depositBackMoneyTv;
	TextView depositBackWayTv;
	TextView depositBackNumTv;


	LinearLayout orderBackLayout;
	TextView orderBackTimeTv;
	TextView orderBackMoneyTv;
	TextView orderBackWayTv;
	TextView orderBackNumTv;

	LinearLayout confirmBackLayout;
	TextView confirmBackTimeTv;
	LinearLayout baoSunLayout;
	TextView baoSunTimeTv;
	TextView baoSunReasonTv;

	RelativeLayout backWuliuLayout;
	TextView backWuliuContentTv;
	TextView backWuliuTimeTv;

	RelativeLayout sendWuliuLayout;
	TextView sendWuliuContentTv;
	TextView sendWuliuTime;

	LinearLayout remindShipLayout;
	TextView remindShipTimeTv;
	LinearLayout sendLayout;
	TextView sendTypeTv;
	TextView sendNumTv;
	TextView sendTimeTv;

	TextView buyerNameTv;
	TextView buyerPhoneTv;
	TextView buyerAddressTv;

	LinearLayout backLayout;
	TextView backNameTv;
	TextView backTimeTv;
	TextView backAddressTv;
	TextView backPhoneTv;
	TextView backMoneyTv;
	TextView backWayTv;
	TextView backNoTv;
	TextView backReceiveTimeTv;
	TextView backTime2Tv;
	TextView backEmsTv;
	TextView backEmsNumTv;

	ImageView storeImage;
	TextView storeNameTv;
	TextView brokerageTv;


	TextView orderPayWayTv;
	TextView payNumTv;
	TextView priceTv;

	TextView firstActionTv;
	TextView secondActionTv;

	ImageView goodImage;
	TextView goodNameTv;
	TextView contentTv;
	TextView vipZujinTitleTv;
	TextView vipZujinContentTv;
	TextView orderTimeTv;
	TextView orderNumTv;
	TextView payTimeTv;
	TextView orderNumSecondTv;

	TextView copyTv;
	TextView copyTv1;
	OptionsPickerView pickerView;

	CancelOrderPresenter cancelPresenter;
	/**
	 * Each presenter is built with its own tag string, and onRequestSuccess compares the tag it
	 * receives against these fields to tell the replies apart, so every tag value must stay
	 * distinct from the others.
	 */
	String cancelOrderTag = "CancelOrderPresenter";
	PayPresenter payPresenter;
	RequestRefundPresenter refundPresenter;
	String requestRefundTag = "RequestRefundTag";
	/**
	 * Holds the last payment reply; it is only read inside the payTag branch of onRequestSuccess.
	 */
	private PayInfo payInfo;
	/**
	 * The payment channel chosen in the pay dialog, 1 or 2. It is kept in a field because the
	 * payment reply arrives later in onRequestSuccess, which uses it to choose between
	 * AliPayHelper and WxPayHelper.
	 */
	private int payMethod;
	/**
	 * The loaded order. It is null until the first orderInfoTag reply, which is why the oprea_tv,
	 * good_rl, btn1 and btn2 click branches return early when it is null.
	 */
	MyOrder order;
	/**
	 * Starts as the intent extra and is replaced by the server's order number on each bind, so
	 * presenter calls that read this field send the latest loaded value.
	 */
	String orderNumber;
	String payTag = "PayPresenter";
	RemindShipPresenter remindShipPresenter;
	RemindPayPresenter remindPayPresenter;
	String orderInfoTag = "OrderInfoPresenter";
	ReceiptPresenter receiptPresenter;
	String remindShipTag = "RemindShipTag";
	String remindPayTag = "RemindPayYongJinTag";
	OrderInfoPresenter orderInfoPresenter;
	String receiptTag = "ReceiptTag";
	String baoSunTag = "BaoSunTag";
	String delOrderTag = "DelOrderPresenter";
	DelOrderPresenter delOrderPresenter;
	BaoSunPresenter saveOrderPresenter;
	/**
	 * Set in bindOrderDetail from order.getAmount(). It is shown in the pay dialog and passed to
	 * PaySucActivity as a string, so 125.5f becomes "125.5".
	 */
	private float payAmount;
	RelativeLayout headLayout;

	/**
	 * Holds the extras copied in onActivityReenter. The exit shared element callback uses them
	 * once and then sets this field back to null.
	 */
	private Bundle reenterBundle;

	private int imageClickIndex;
	/**
	 * The image view that was clicked last, used for the shared element transition
	 */
	private View clickedImageView;
	/**
	 * A copy of order.getStatus() taken while binding; the click handlers ask order.getStatus()
	 * again instead of reading this field.
	 */
	int currentStatus;

	/**
	 * Builds the reason picker; pickerType 1 cancels the order, 2 requests a refund.
	 */
	private void showPicker(final int pickerType, int title, final List<String> items) {
		// The listener runs when the user confirms a row. options1 is the row index into items;
		// options2 and options3 are not used because setPicker gets a single list. The presenters
		// are created on first use and reused for later picks.
		OnOptionsSelectListener listener = new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {

				String selectStr = items.get(options1);
				if (pickerType == 1) {
					// cancel the order with the selected reason
					if (cancelPresenter == null) {

						cancelPresenter = new CancelOrderPresenter(cancelOrderTag, OrderDetailActivity2.this);
					}
					// The chosen reason text, not its index, goes to the server together with the
					// order number; the reply comes back under cancelOrderTag.
					cancelPresenter.cancelOrder(orderNumber, selectStr);
				} else if (pickerType == 2) {
					// request a refund with the selected reason
					if (refundPresenter == null) {
						refundPresenter = new RequestRefundPresenter(requestRefundTag, OrderDetailActivity2.this);
					}
					// The refund reply returns under requestRefundTag and, on success, posts the
					// refresh code 33.
					refundPresenter.requestRefund(orderNumber, selectStr);
				}
			}
		};
		// A new picker is built on every call and replaces the field, and setSelectOptions(0)
		// starts on the first reason. The picker is not shown here, so callers must call
		// pickerView.show() after showPicker returns.
		pickerView = new OptionsPickerBuilder(this, listener).setTitleText(getString(title)).setContentTextSize(20).setDividerColor(Color.LTGRAY).setSelectOptions(0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setTextColorCenter(Color.LTGRAY).isCenterLabel(false).setBackgroundId(0x66000000).build();
		pickerView.setPicker(items);
	}
	/**
	 * Shows the data of the loaded order
	 */
	private void bindOrderDetail() {

		// Precondition: order is non-null; onRequestSuccess calls this only after checking that.
		// Each optional block, like this one, is shown only when its timestamp string is
		// non-empty, and TextUtils.isEmpty treats null the same as empty.
		if (TextUtils.isEmpty(order.getBaosun_time())) {
			baoSunLayout.setVisibility(View.GONE);
		} else {
			baoSunLayout.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString("\u7559\u4e0b\u65f6\u95f4:  "+order.getBaosun_time());
			// The bold span covers only the label before the colon. This prefix is four characters
			// followed by a colon, so 0 to 4 bolds the label and leaves the colon and value plain.
			// Six-character labels below use 0 to 6, so changing a label's length means changing
			// its bounds too.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			baoSunTimeTv.setText(ss);
			SpannableString ss1 = new SpannableString("\u7559\u4e0b\u7406\u7531:  "+order.getBaosun_reason());
			ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			baoSunReasonTv.setText(ss1);
		}

		if (TextUtils.isEmpty(order.getDingjin_back_time())) {
			depositBackLayout.setVisibility(View.GONE);
		} else {
			depositBackLayout.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString("\u62bc\u91d1\u9000\u56de\u65f6\u95f4:  "+order.getDingjin_back_time());
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			depositBackTimeTv.setText(ss);

			SpannableString t1 = new SpannableString("\u4ea4\u6613\u5355\u53f7:  "+order.getTrade_no());
			t1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			depositBackNumTv.setText(t1);

			// The deposit return amount is the order price passed through
			// ClipboardUtil.formatMoney, which is the same figure moneyTv shows as the deposit.
			SpannableString ss1 = new SpannableString("\u62bc\u91d1\u9000\u56de\u91d1\u989d:  "+ClipboardUtil.formatMoney(order.getPrice()));
			ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			depositBackMoneyTv.setText(ss1);

			SpannableString s1 = new SpannableString("\u62bc\u91d1\u9000\u56de\u65b9\u5f0f:  \u8ba2\u5355\u62bc\u91d1\u5df2\u9000\u56de\u4f59\u989d");
			s1.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			depositBackWayTv.setText(s1);
		}

		if (TextUtils.isEmpty(order.getOrder_back_time())) {
			orderBackLayout.setVisibility(View.GONE);
		} else {
			orderBackLayout.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString("\u9000\u6b3e\u65f6\u95f4:  "+order.getOrder_back_time());
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			orderBackTimeTv.setText(ss);
			SpannableString ss1 = new SpannableString("\u9000\u6b3e\u7f16\u53f7:  "+order.getTrade_no());
			ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			orderBackNumTv.setText(ss1);
			// This block shows return_money, not price, with the currency sign placed before the
			// formatted amount.
			double backMoney = order.getReturn_money();
			SpannableString t = new SpannableString("\u9000\u6b3e\u91d1\u989d:  \u00a5" + ClipboardUtil.formatMoney(backMoney));
			t.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			orderBackMoneyTv.setText(t);
			// Only a pay_type of "1" selects the first wallet name. Any other value, including
			// null, which TextUtils.equals accepts, selects the second. The same rule is repeated
			// for backWayTv and orderPayWayTv.
			SpannableString t1 = new SpannableString("\u9000\u6b3e\u65b9\u5f0f:  " + (TextUtils.equals(order.getPay_type(), "1") ? "\u652f\u4ed8\u5b9d" : "\u5fae\u4fe1"));
			t1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			orderBackWayTv.setText(t1);
		}

		// shipping details from the seller
		SpannableString ss = new SpannableString("\u5feb\u9012\u7c7b\u578b:  "+order.getDelivery().split(":")[0]);
		// The shipping text built above keeps the part of the delivery string before its first
		// colon, so "A:B" shows "A" and a string with no colon is shown whole. getDelivery() must
		// not return null here, or split throws; backEmsTv uses the same cut.
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sendTypeTv.setText(ss);

		SpannableString ss1 = new SpannableString("\u5feb\u9012\u5355\u53f7:  "+order.getSend_no());
		ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sendNumTv.setText(ss1);

		SpannableString ss2 = new SpannableString("\u53d1\u8d27\u65f6\u95f4:  "+order.getSend_time());
		ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sendTimeTv.setText(ss2);

		buyerNameTv.setText(order.getBuyer_name());
		buyerPhoneTv.setText(order.getBuyer_phone());
		SpannableString s1 = new SpannableString("\u6536\u8d27\u5730\u5740:  "+order.getBuyer_address());
		s1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		buyerAddressTv.setText(s1);

		// The logistics lines are set as plain text, with no bold label.
		sendWuliuContentTv.setText(order.getLogistics_current_address());
		sendWuliuTime.setText(order.getLogistics_current_time());

		backWuliuContentTv.setText(order.getBack_logistics_current_address());
		backWuliuTimeTv.setText(order.getBack_logistics_current_time());

		if (TextUtils.isEmpty(order.getRemind_ship_time())) {
			remindShipLayout.setVisibility(View.GONE);
		} else {
			remindShipLayout.setVisibility(View.VISIBLE);
			SpannableString ss3 = new SpannableString("\u63d0\u9192\u53d1\u8d27\u65f6\u95f4:  "+order.getRemind_ship_time());
			ss3.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			remindShipTimeTv.setText(ss3);
		}
		if (TextUtils.isEmpty(order.getComfirm_time())) {
			confirmBackLayout.setVisibility(View.GONE);
		} else {
			confirmBackLayout.setVisibility(View.VISIBLE);
			SpannableString ss4 = new SpannableString("\u6536\u56de\u65f6\u95f4:  "+order.getComfirm_time());
			ss4.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			confirmBackTimeTv.setText(ss4);
		}

		// The shipping fields above are filled whether or not this block is visible; only
		// send_time decides whether the user sees them.
		if (TextUtils.isEmpty(order.getSend_time())) {
			sendLayout.setVisibility(View.GONE);
		} else {
			sendLayout.setVisibility(View.VISIBLE);
		}

		// return details
		if (TextUtils.isEmpty(order.getBack_time())) {
			// As with the shipping block, the return fields below are filled even while this block
			// is hidden; back_time alone controls its visibility.
			backLayout.setVisibility(View.GONE);
		} else {
			backLayout.setVisibility(View.VISIBLE);
		}

		// This label is three characters long, so its bold span ends at 3 instead of 4.
		SpannableString ss10 = new SpannableString("\u6536\u56de\u4eba:  "+order.getBack_name());
		ss10.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backNameTv.setText(ss10);

		// back_time feeds three views under three different labels: backTimeTv, backTime2Tv and
		// backReceiveTimeTv.
		SpannableString ss9 = new SpannableString("\u9000\u8fd8\u65f6\u95f4:  "+order.getBack_time());
		ss9.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backTimeTv.setText(ss9);

		SpannableString ss16 = new SpannableString("\u9000\u56de\u65f6\u95f4:  "+order.getBack_time());
		ss16.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backTime2Tv.setText(ss16);

		SpannableString ss3 = new SpannableString("\u6536\u56de\u65f6\u95f4:  "+order.getBack_time());
		ss3.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backReceiveTimeTv.setText(ss3);

		SpannableString ss4 = new SpannableString("\u4ea4\u6613\u5355\u53f7:  "+order.getTrade_no());
		ss4.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backNoTv.setText(ss4);

		SpannableString ss5 = new SpannableString(
				"\u9000\u8fd8\u65b9\u5f0f:  " +
						(TextUtils.equals(order.getPay_type(), "1") ?
								"\u652f\u4ed8\u5b9d" : "\u5fae\u4fe1"));
		ss5.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backWayTv.setText(ss5);

		SpannableString ss6 = new SpannableString("\u624b\u673a\u53f7\u7801:  "+order.getBack_phone());
		ss6.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backPhoneTv.setText(ss6);

		SpannableString ss7 = new SpannableString("\u5feb\u9012\u7c7b\u578b:  "+order.getDelivery().split(":")[0]);
		ss7.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backEmsTv.setText(ss7);

		SpannableString ss8 = new SpannableString("\u5feb\u9012\u5355\u53f7:  "+order.getReturn_delivery_no());
		ss8.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backEmsNumTv.setText(ss8);

		// Unlike the other money fields, this amount is appended as a raw double rather than
		// through formatMoney, so a price of 100 prints as "100.0".
		double backMoney = order.getPrice();
		SpannableString t = new SpannableString("\u9000\u8fd8\u91d1\u989d:  " + backMoney);
		t.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backMoneyTv.setText(t);

		SpannableString ss11 = new SpannableString("\u8054\u7cfb\u5730\u5740:  "+order.getBack_address());
		ss11.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		backAddressTv.setText(ss11);

		// orderNumber is replaced with the server's value, so later presenter calls and the copy
		// button use the loaded order's number.
		orderNumber = order.getOrder_number();

		// Statuses 0 and 8 hide the payment time row. The same two statuses also pick the first of
		// the two total labels at the end of this method, while every other status uses the
		// second.
		if (order.getStatus() == 0 || order.getStatus() == 8) {
			payTimeLayout.setVisibility(View.GONE);
		} else {
			payTimeLayout.setVisibility(View.VISIBLE);
		}
		if (TextUtils.equals("1", order.getPay_type())) {
			SpannableString ss20 = new SpannableString("\u652f\u4ed8\u65b9\u5f0f:  \u652f\u4ed8\u5b9d");
			ss20.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			orderPayWayTv.setText(ss20);
		} else {
			SpannableString ss20 = new SpannableString("\u652f\u4ed8\u65b9\u5f0f:  \u5fae\u4fe1");
			ss20.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			orderPayWayTv.setText(ss20);
		}

		SpannableString ss12 = new SpannableString("\u4ea4\u6613\u5355\u53f7:  "+order.getTrade_no());
		ss12.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		payNumTv.setText(ss12);

		SpannableString ss13 = new SpannableString("\u652f\u4ed8\u65f6\u95f4:  "+order.getPay_time());
		ss13.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		payTimeTv.setText(ss13);

		SpannableString ss14 = new SpannableString("\u8ba2\u5355\u7f16\u53f7:  "+order.getOrder_number());
		ss14.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		orderNumTv.setText(ss14);

		// This second copy of the order number is set as plain text with no bold span.
		orderNumSecondTv.setText("\u8ba2\u5355\u7f16\u53f7:  "+order.getOrder_number());

		SpannableString ss15 = new SpannableString("\u4e0b\u5355\u65f6\u95f4:  "+order.getAdd_time());
		ss15.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		orderTimeTv.setText(ss15);

		// total amount the user pays
		payAmount = 0;
		// payAmount is reset first so that a rebind does not add to the previous load. It holds
		// only order.getAmount(), not the price, freight, brokerage and discount total computed
		// below, and that is the figure the pay dialog and PaySucActivity receive.
		payAmount = payAmount + order.getAmount();

		// shop logo
		ImageLoader.getInstance().loadImage(storeImage, order.getShop_img(), R.mipmap.headimg);
		// shop name
		storeNameTv.setText(order.getCompany());

		// Statuses 0 to 10 pick the title, the status line and both bottom buttons. onClick
		// must handle the same status values for btn1, btn2 and oprea_tv, or a visible button does
		// nothing.
		currentStatus = order.getStatus();
		// A status outside 0 to 10 matches no branch, so the title, status line and buttons keep
		// whatever the layout or an earlier bind left.
		if (currentStatus == 0) {
			title.setTitleTv("\u7b49\u5f85\u4ed8\u6b3e");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);

			statusTv.setText("\u65f6\u95f4");
			operaTv.setText("\u53bb\u652f\u4ed8");
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			// Status 0 hides the status line. Its first button opens the cancel picker, and its
			// second button opens the same pay dialog as oprea_tv.
			statusTv.setVisibility(View.GONE);
			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
			firstActionTv.setText("\u53d6\u6d88\u8ba2\u5355");
			secondActionTv.setText("\u53bb\u652f\u4ed8");
		} else if (currentStatus == 1) {
			title.setTitleTv("\u62bc\u91d1\u5df2\u9000\u8fd8");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_finish, 0, 0, 0);

			statusTv.setText("\u8ba2\u5355\u5df2\u5b8c\u6210");
			operaTv.setText("\u518d\u6b21\u4e0b\u5355");
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			// Status 1: the first button asks to delete through dialog code 56, while the second
			// button and oprea_tv both open GoodsDetailActivity.
			statusTv.setVisibility(View.VISIBLE);
			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u5220\u9664\u8ba2\u5355");
			secondActionTv.setText("\u518d\u6b21\u4e0b\u5355");
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
		} else if (currentStatus == 2) {
			title.setTitleTv("\u7b49\u5f85\u53d1\u8d27");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);

			statusTv.setText("\u5546\u5bb6\u5c06\u572848\u5c0f\u65f6\u5185\u53d1\u8d27");
			operaTv.setText("\u63d0\u9192\u53d1\u8d27");
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			// Status 2 draws both buttons outlined. The first opens the refund picker, and both
			// the second button and oprea_tv send a shipping reminder.
			statusTv.setVisibility(View.VISIBLE);
			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u7533\u8bf7\u9000\u6b3e");
			secondActionTv.setText("\u63d0\u9192\u53d1\u8d27");
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setStrokeBackground(
					secondActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
		} else if (currentStatus == 3) {
			title.setTitleTv("\u5546\u5bb6\u5df2\u53d1\u8d27");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_send, 0, 0, 0);

			statusTv.setText("\u5b9d\u8d1d\u5df2\u5728\u9014\uff0c\u8bf7\u6ce8\u610f\u7b7e\u6536");
			operaTv.setText("\u786e\u8ba4\u6536\u8d27");
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			// Status 3: the first button opens WuLiuActivity with type "0", and the second button
			// and oprea_tv ask to confirm receipt through dialog code 72.
			statusTv.setVisibility(View.VISIBLE);
			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u67e5\u770b\u7269\u6d41");
			secondActionTv.setText("\u786e\u8ba4\u6536\u8d27");

			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
		} else if (currentStatus == 4) {
			// Status 4 touches neither the title nor operaTv and hides the first button; the
			// second button opens ReleaseXiuJiActivity with the order.
			bottomLayout.setVisibility(View.VISIBLE);
			statusTv.setVisibility(View.VISIBLE);
			statusTv.setText("\u7b49\u5f85\u9053\u5177\u79c0\u56fe");
			firstActionTv.setVisibility(View.GONE);
			secondActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setText("\u7acb\u5373\u79c0\u56fe");
			secondActionTv.setTextColor(getResources().getColor(R.color.color_f91535));

			ShapeUtil.setStrokeBackground(
					secondActionTv,
					1,
					R.color.color_f91535,
					50,
					0);
		} else if (currentStatus == 5) {
			title.setTitleTv("\u5f85\u9000\u56de");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);
			statusTv.setText("\u65f6\u95f4");
			operaTv.setText("\u6211\u8981\u7559\u4e0b");
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			// Status 5: the first button opens BackToolActivity with the order number, and the
			// second button and oprea_tv confirm through dialog code 175.
			statusTv.setVisibility(View.GONE);
			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u6211\u8981\u9000\u56de");
			secondActionTv.setText("\u6211\u8981\u7559\u4e0b");
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
		} else if (currentStatus == 6) {
			title.setTitleTv("\u7b49\u5f85\u5546\u5bb6\u6536\u56de\u9053\u5177");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);
			statusTv.setText("\u65f6\u95f4");
			operaTv.setVisibility(View.GONE);
			// Status 6 hides the whole bottom bar. The second button is configured anyway for the
			// BiJiDetailSingleActivity path in onClick.
			bottomLayout.setVisibility(View.GONE);
			statusTv.setVisibility(View.GONE);
			firstActionTv.setVisibility(View.GONE);
			secondActionTv.setVisibility(View.GONE);
			secondActionTv.setText("\u67e5\u770b\u79c0\u8bb0");
			secondActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			ShapeUtil.setStrokeBackground(
					secondActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
		} else if (currentStatus == 7) {
			// Status 7 leaves the title unchanged. In onClick its first button sends a
			// reminder (remindPayYongJin) and its second does nothing.
			bottomLayout.setVisibility(View.VISIBLE);
			statusTv.setVisibility(View.VISIBLE);
			statusTv.setText("\u5f85\u652f\u4ed8\u79df\u91d1");
			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u63d0\u9192\u652f\u4ed8\u79df\u91d1");
			secondActionTv.setText("\u6295\u8bc9");
			secondActionTv.setVisibility(View.VISIBLE);

			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setStrokeBackground(
					secondActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
		} else if (currentStatus == 8) {
			title.setTitleTv("\u5df2\u53d6\u6d88");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_cancel, 0, 0, 0);

			statusTv.setText("\u53d6\u6d88\u539f\u56e0\uff1a" + order.getCancel_reason());
			operaTv.setText("\u518d\u6b21\u4e0b\u5355");
			// Status 8 shows the order's cancel reason after the prefix. Its delete and
			// order-again actions work as in status 1.
			statusTv.setVisibility(View.VISIBLE);
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u5220\u9664\u8ba2\u5355");
			secondActionTv.setText("\u518d\u6b21\u4e0b\u5355");
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
		} else if (currentStatus == 9) {
			title.setTitleTv("\u9000\u6b3e\u6210\u529f");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_finish, 0, 0, 0);

			statusTv.setText("\u5b9d\u8d1d\u5df2\u5728\u9014\uff0c\u8bf7\u6ce8\u610f\u7b7e\u6536");

			// Status 9 sets a status text but hides it; its buttons act as they do in statuses 1
			// and 8.
			statusTv.setVisibility(View.GONE);
			operaTv.setText("\u518d\u6b21\u4e0b\u5355");
			operaTv.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u5220\u9664\u8ba2\u5355");
			secondActionTv.setText("\u518d\u6b21\u4e0b\u5355");
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
		} else if (currentStatus == 10) {
			title.setTitleTv("\u5df2\u7559\u4e0b");
			title.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_finish, 0, 0, 0);
			statusTv.setText("\u4f60\u5df2\u9009\u62e9\u7559\u4e0b\u5b9d\u8d1d");
			statusTv.setVisibility(View.VISIBLE);

			// Status 10 sets operaTv's text without touching its visibility, so the button stays
			// as the layout or a previous bind left it.
			operaTv.setText("\u518d\u6b21\u4e0b\u5355");
			bottomLayout.setVisibility(View.VISIBLE);

			firstActionTv.setVisibility(View.VISIBLE);
			secondActionTv.setVisibility(View.VISIBLE);
			firstActionTv.setText("\u5220\u9664\u8ba2\u5355");
			secondActionTv.setText("\u518d\u6b21\u4e0b\u5355");
			firstActionTv.setTextColor(getResources().getColor(R.color.color_555555));
			secondActionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
			ShapeUtil.setStrokeBackground(
					firstActionTv,
					1,
					R.color.color_cccccc,
					50,
					0);
			ShapeUtil.setGradientBackground(
					secondActionTv,
					0,
					0,
					50,
					0,
					R.color.color_2862ff,
					R.color.color_a632ff,
					R.color.color_ff1d8d,
					 GradientDrawable.Orientation.LEFT_RIGHT

			);
		}

		// The content line is the quantity label followed by each non-empty attribute, each
		// preceded by ", ". For example, number 2 with attr1 "Red", an empty attr2 and attr3 "L"
		// gives the label followed by "2, Red, L".
		StringBuilder c = new StringBuilder();
		c.append("\u6570\u91cf\uff1a" + order.getNumber());
		if (!TextUtils.isEmpty(order.getAttr1())) {
			c.append(", ");
			c.append(order.getAttr1());
		}
		if (!TextUtils.isEmpty(order.getAttr2())) {
			c.append(", ");
			c.append(order.getAttr2());
		}
		if (!TextUtils.isEmpty(order.getAttr3())) {
			c.append(", ");
			c.append(order.getAttr3());
		}
		contentTv.setText(c.toString());

		// The brokerage text comes from the yongjin_money format string. Its first character and
		// its last two are drawn at 10sp, and the whole text in one colour. For a formatted text
		// of length 8, the small spans are 0 to 1 and 6 to 8; the text must be at least two
		// characters long, or the start index goes negative.
		SpannableString span = new SpannableString(ResUtils.formatString(R.string.yongjin_money, order.getBrokerage()));

		int length = span.length();
		span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.color_ff9a29)
		), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		brokerageTv.setText(span);

		// The price line follows the same pattern, using dingjin_money and the formatted price.
		// Here the colour span is added before the last size span, which does not change the
		// result because the two spans style different attributes.
		SpannableString span10 = new SpannableString(ResUtils.formatString(R.string.dingjin_money, ClipboardUtil.formatMoney(order.getPrice())));

		int length1 = span10.length();
		span10.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span10.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.color_f91535)
		), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		span10.setSpan(new AbsoluteSizeSpan(10, true), length1 - 2, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		priceTv.setText(span10);

		// goods name
		goodNameTv.setText(order.getGoods_name());
		// goods image
		ImageLoader.getInstance().loadRoundImage(goodImage, order.getCover_img(), R.color.color_eeeeee, 3);

		// freight
		freightTv.setText("\u00a5" + order.getFreight());
		// rent
		rentTv.setText("\u00a5" + order.getBrokerage());
		// deposit
		moneyTv.setText("\u00a5" + ClipboardUtil.formatMoney(order.getPrice()));

		// VIP discount
		vipZujinContentTv.setText("-\u00a5" + order.getDiscount());
		// The discount text was set before this check. A discount of zero or less hides both
		// discount views, and the total then has no discount term.
		if (order.getDiscount() <= 0) {
			vipZujinContentTv.setVisibility(View.GONE);
			vipZujinTitleTv.setVisibility(View.GONE);

			double p1 = order.getPrice();
			// Freight goes through Float.parseFloat before being widened to double, so it carries
			// float precision: "0.1" adds 0.10000000149011612. Both parses throw
			// NumberFormatException on non-numeric text.
			double p2 = Float.parseFloat(order.getFreight());
			double p3 = Double.parseDouble(order.getBrokerage());

			// For example, a price of 100, freight "10" and brokerage "20" give a total of 130.
			double total = p1 + p2 + p3;
			if (order.getStatus() == 0 || order.getStatus() == 8) {

				SpannableString span1 = new SpannableString("\u9700\u4ed8\u6b3e:\u00a5 " + ClipboardUtil.formatMoney(total));
				// The label and colon take the first four characters, drawn at 12sp in one colour.
				// Index 4 is the currency sign at 10sp, followed by a space and the amount at the
				// view's own size.
				span1.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.color_2d2c37)
				), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				totalMoneyTv.setText(span1);
			} else {
				SpannableString span1 = new SpannableString("\u5b9e\u4ed8\u6b3e:\u00a5 " + ClipboardUtil.formatMoney(total));
				span1.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.color_2d2c37)
				), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				totalMoneyTv.setText(span1);
			}
		} else {
			vipZujinContentTv.setVisibility(View.VISIBLE);
			vipZujinTitleTv.setVisibility(View.VISIBLE);

			double p1 = order.getPrice();
			double p2 = Float.parseFloat(order.getFreight());
			double p3 = Double.parseDouble(order.getBrokerage());
			double p4 = order.getDiscount();

			// For example, a price of 100, freight "10", brokerage "20" and a discount of 5 give
			// 125.
			double total = p1 + p2 + p3 - p4;
			if (order.getStatus() == 0 || order.getStatus() == 8) {

				SpannableString span1 = new SpannableString("\u9700\u4ed8\u6b3e:\u00a5 " + ClipboardUtil.formatMoney(total));
				span1.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.color_2d2c37)
				), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				totalMoneyTv.setText(span1);
			} else {
				SpannableString span1 = new SpannableString("\u5b9e\u4ed8\u6b3e:\u00a5 " + ClipboardUtil.formatMoney(total));
				span1.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				span1.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.color_2d2c37)
				), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				totalMoneyTv.setText(span1);
			}
		}
	}
	public static String formatTimestamp(String timestamp) {
		// Reads the string as milliseconds since the epoch and formats it in the device's default
		// time zone with a 24-hour clock, so "0" shows 1970-01-01 00:00:00 only in a UTC zone. new
		// Long throws NumberFormatException for text that is not a whole number.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long times = new Long(timestamp);
		String d = sdf.format(new Date(times));
		return d;
	}

	/**
	 * Shows a confirmation dialog that posts the given RxBus code when confirmed
	 */
	public void showConfirmDialog(
			int code,
			String content,
			String cancelText,
			String sureText,
			Object data,
			boolean isMatchParent) {

		// This class uses three codes: 72 reaches comfirmOrder, 175 reaches saveOrder and 56
		// reaches delOrder, each subscribed with @RxSubscribe below. Those handlers ignore their
		// argument, so the data passed here, "2" or "", has no effect on what they send.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, code, 0, content, cancelText, sureText, false);
		confirmDialog.setMatchParent(isMatchParent);
		confirmDialog.setData(data);
		confirmDialog.show();
	}

	@Override
	public void onClick(View view, Object data) {
		// Routes each registered click by view id. The ids come from initListener and from image
		// clicks, which pass the photo position as data.
		int id = view.getId();
		if (id == R.id.public_title_left) {
			finish();
		} else if (id == R.id.inline_kefu) {
			ServiceDialog serviceDialog = new ServiceDialog(this);
			serviceDialog.showDialog();
		} else if (id == R.id.oprea_tv) {
			// action button at the top
			if (order == null || TextUtils.isEmpty(order.getGoods_id())) {
				// oprea_tv does nothing until an order with a goods id has been loaded.
				return;
			}
			
			// Statuses 4, 6 and 7 have no branch here, so a tap on oprea_tv in those statuses does
			// nothing.
			if (order.getStatus() == 0) {
				// pay
				PayDialog payDialog = new PayDialog(this, "" + payAmount);
				// The listener receives the chosen channel as data, which must be an Integer or
				// the cast below fails.
				payDialog.setPayListener(new ClickListener() {
					@Override
					public void onClick(View view, Object data) {

						payMethod = (int) data;
						// When the matching app is missing, only a toast appears and the dialog
						// stays open for another choice. Otherwise the dialog closes and
						// PayPresenter gets the order number, the channel as text ("1" or "2") and
						// the goods name; its reply arrives under payTag.
						if (payMethod == 1) {
							if (AppInstallUtil.isAliPayInstalled(OrderDetailActivity2.this)) {
								payDialog.dismiss();
								payPresenter.pay(orderNumber, "" + payMethod, order.getGoods_name());
							} else {
								ToastUtil.showToastRes(R.string.install_zfb_hint);
							}
						}
						if (payMethod == 2) {
							if (AppInstallUtil.isWeChatInstalled(OrderDetailActivity2.this)) {
								payDialog.dismiss();
								payPresenter.pay(orderNumber, "" + payMethod, order.getGoods_name());
							} else {
								ToastUtil.showToastRes(R.string.install_wx_hint);
							}
						}
					}
				});
				payDialog.show();


			} else if (order.getStatus() == 1) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				// Ordering again opens the goods page by goods id; statuses 8, 9 and 10 below do
				// the same.
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			} else if (order.getStatus() == 2) {
				// remind the shop to ship
				if (remindShipPresenter == null) {
					// Created on first use and shared with the btn2 shipping reminder branch.
					remindShipPresenter = new RemindShipPresenter(remindShipTag, this);
				}
				remindShipPresenter.remindShip(orderNumber + "");
			} else if (order.getStatus() == 3) {
				// confirm receipt
				showConfirmDialog(
						72,
						"\u786e\u8ba4\u6536\u8d27\u540e,\u4f60\u53ef\u4ee5\u9009\u62e9\u7559\u4e0b\u5b9d\u8d1d,\u4e5f\u53ef\u4ee5\u9009\u62e9\u5f52\u8fd8\u5b9d\u8d1d",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"2",
						true
				);
			} else if (order.getStatus() == 5) {
				// keep the item
				showConfirmDialog(
						175,
						"\u9009\u62e9\u7559\u4e0b\u540e\uff0c\u62bc\u91d1\u8f6c\u4e3a\u5546\u5bb6\u7684\u8d54\u507f\u91d1\u3002\u4e00\u7ecf\u7559\u4e0b\uff0c\u65e0\u6cd5\u518d\u5f52\u8fd8\u3002",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"2",
						true
				);
			} else if (order.getStatus() == 8) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			} else if (order.getStatus() == 9) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			} else if (order.getStatus() == 10) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			}
		} else if (id == R.id.good_rl) {
			// open the goods
			if (order == null || TextUtils.isEmpty(order.getGoods_id())) {
				return;
			}
			// The goods page opens only when goods_status is 1; any other value ignores the tap.
			if (order.getGoods_status() == 1) {
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			}

		} else if (id == R.id.public_title_right) {
			// no action


		} else if (id == R.id.copy_tv || id == R.id.copy_tv1) {
			// copy the order number
			ToastUtil.showToast("\u8ba2\u5355\u7f16\u53f7\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
			// Copies the current orderNumber field, which bindOrderDetail has already replaced
			// with the server's value once the order has loaded.
			ClipboardUtil.copyText(this, orderNumber);
		} else if (id == R.id.back_wuliu_rl) {
			// logistics of the return
			Intent intent8=new Intent(this,WuLiuActivity.class);
			intent8.putExtra("orderId",order.getOrder_number());
			intent8.putExtra("order",order);
			// WuLiuActivity receives the whole order plus a type: "1" for the return logistics
			// here, and "0" for the shipment below and for status 3's first button.
			intent8.putExtra("type","1");
			startActivity(intent8);
		} else if (id == R.id.send_wuliu_rl) {
			// logistics of the shipment
			Intent intent8=new Intent(this,WuLiuActivity.class);
			intent8.putExtra("orderId",order.getOrder_number());
			intent8.putExtra("order",order);
			intent8.putExtra("type","0");
			startActivity(intent8);
		} else if (id == R.id.public_image_view) {
			// open the clicked image in the image viewer
			imageClickIndex = 0;
			// The clicked view is kept so the exit shared element callback can find its
			// RecyclerView after the viewer returns.
			clickedImageView = view;
			Intent intent4 = new Intent(this, TouchImageViewActivity.class);
			intent4.putExtra("images", order.getBiJiPhoto());
			// data is the tapped photo's position within the '|'-separated getBiJiPhoto() string.
			// The split escapes the bar because split takes a regex, in which a bare | would match
			// empty strings.
			Integer position = (Integer) data;
			intent4.putExtra("position", position);
			intent4.putExtra("isUserTrend", true);
			// The transition name is the photo string at that position, which is the same key the
			// exit callback maps on return; for example, "a|b|c" with position 1 uses "b".
			ActivityOptionsCompat animation = ActivityOptionsCompat.makeSceneTransitionAnimation(
					this, view, order.getBiJiPhoto().split("\\|")[position]);
			ContextCompat.startActivity(this, intent4, animation.toBundle());

		} else if (id == R.id.btn1) {
			// first bottom button
			if (order == null) {
				return;
			}
			// btn1 acts by status: 1, 8, 9 and 10 ask to delete through code 56; 0 and 2 open the
			// cancel and refund pickers; 3 opens shipping logistics; 5 opens the return screen; 7
			// sends a rent reminder. Statuses 4 and 6, whose first button is hidden, have no
			// branch.
			if (order.getStatus() == 1) {
				// delete the order
				showConfirmDialog(
						56,
						"\u786e\u8ba4\u5220\u9664\u8ba2\u5355\uff1f",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"",
						true
				);
			} else if (order.getStatus() == 2) {
				// request a refund
				showPicker(2, R.string.refund_order, Arrays.asList(getResources().getStringArray(R.array.refundOrder)));
				// showPicker assigns pickerView, so it must run before show() is called.
				pickerView.show();
			} else if (order.getStatus() == 3) {
				// view logistics
				Intent intent8=new Intent(this,WuLiuActivity.class);
				intent8.putExtra("orderId",order.getOrder_number());
				intent8.putExtra("order",order);
				intent8.putExtra("type","0");
				startActivity(intent8);
			} else if (order.getStatus() == 5) {
				// return the item
				Intent intent = new Intent(this, BackToolActivity.class);
				intent.putExtra("ordernum", order.getOrder_number());
				startActivity(intent);
			} else if (order.getStatus() == 7) {
				// remind the shop to pay the rent
				if (remindPayPresenter == null) {
					remindPayPresenter = new RemindPayPresenter(remindPayTag, this);
				}
				// The reminder reply arrives under remindPayTag and, on success, posts the refresh
				// code 33.
				remindPayPresenter.remindPay(orderNumber);
			} else if (order.getStatus() == 0) {
				// cancel the order
				showPicker(1, R.string.cancel_order, Arrays.asList(getResources().getStringArray(R.array.cancelOrder)));
				pickerView.show();
			} else if (order.getStatus() == 10) {
				// delete the order
				showConfirmDialog(
						56,
						"\u786e\u8ba4\u5220\u9664\u8ba2\u5355\uff1f",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"",
						true
				);
			} else if (order.getStatus() == 8) {
				// delete the order
				showConfirmDialog(
						56,
						"\u786e\u8ba4\u5220\u9664\u8ba2\u5355\uff1f",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"",
						true
				);
			} else if (order.getStatus() == 9) {
				// delete the order
				showConfirmDialog(
						56,
						"\u786e\u8ba4\u5220\u9664\u8ba2\u5355\uff1f",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"",
						true
				);
			}
		} else if (id == R.id.btn2) {
			// second bottom button
			if (order == null) {
				return;
			}
			// This chain has a branch for every status but 0. Status 0 is handled by the separate
			// check after it, which opens the same pay dialog as oprea_tv.
			if (order.getStatus() == 1) {
				// open the goods
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			} else if (order.getStatus() == 2) {
				// remind the shop to ship
				if (remindShipPresenter == null) {
					remindShipPresenter = new RemindShipPresenter(remindShipTag, this);
				}
				remindShipPresenter.remindShip(orderNumber + "");
			} else if (order.getStatus() == 3) {
				// confirm receipt
				showConfirmDialog(
						72,
						"\u786e\u8ba4\u6536\u8d27\u540e,\u4f60\u53ef\u4ee5\u9009\u62e9\u7559\u4e0b\u5b9d\u8d1d,\u4e5f\u53ef\u4ee5\u9009\u62e9\u5f52\u8fd8\u5b9d\u8d1d",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"2",
						true
				);
			} else if (order.getStatus() == 4) {
				// post pictures
				Intent intent = new Intent(this, ReleaseXiuJiActivity.class);
				// ReleaseXiuJiActivity receives the whole order as a serializable extra.
				intent.putExtra("order", order);
				startActivity(intent);
			} else if (order.getStatus() == 5) {
				// keep the item
				showConfirmDialog(
						175,
						"\u9009\u62e9\u7559\u4e0b\u540e\uff0c\u62bc\u91d1\u8f6c\u4e3a\u5546\u5bb6\u7684\u8d54\u507f\u91d1\u3002\u4e00\u7ecf\u7559\u4e0b\uff0c\u65e0\u6cd5\u518d\u5f52\u8fd8\u3002",
						"\u53d6\u6d88",
						"\u786e\u5b9a",
						"2",
						true
				);
			} else if (order.getStatus() == 6) {
				// view the posted pictures
				Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
				// Opens the post detail screen using the order's show id.
				intent.putExtra("showId", order.getShow_id());
				startActivity(intent);
			} else if (order.getStatus() == 7) {
				// complaint: no action
			} else if (order.getStatus() == 9) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			} else if (order.getStatus() == 8) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			} else if (order.getStatus() == 10) {
				// order again
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("itemid", order.getGoods_id());
				startActivity(intent);
			}
			// Status 0 matches none of the branches above, so this separate check is the only btn2
			// action for it.
			if (order.getStatus() == 0) {
				// pay
				PayDialog payDialog = new PayDialog(this, "" + payAmount);
				payDialog.setPayListener(new ClickListener() {
					@Override
					public void onClick(View view, Object data) {

						payMethod = (int) data;
						if (payMethod == 1) {
							if (AppInstallUtil.isAliPayInstalled(OrderDetailActivity2.this)) {
								payDialog.dismiss();
								payPresenter.pay(orderNumber, "" + payMethod, order.getGoods_name());
							} else {
								ToastUtil.showToastRes(R.string.install_zfb_hint);
							}
						}
						if (payMethod == 2) {
							if (AppInstallUtil.isWeChatInstalled(OrderDetailActivity2.this)) {
								payDialog.dismiss();
								payPresenter.pay(orderNumber, "" + payMethod, order.getGoods_name());
							} else {
								ToastUtil.showToastRes(R.string.install_wx_hint);
							}
						}
					}
				});
				payDialog.show();
			}

		}
	}

	@RxSubscribe(code = 72, observeOnThread = EventThread.MAIN)
	public void comfirmOrder(String orderId) {
		// Each confirmation handler ignores its argument and acts on the current order fields, so
		// the order must be loaded before its dialog can post.
		if (receiptPresenter == null) {
			receiptPresenter = new ReceiptPresenter(receiptTag, this);
		}
		// The receipt reply arrives under receiptTag and, on success, posts the refresh code 33.
		receiptPresenter.confirmReceipt(orderNumber);
	}
	@RxSubscribe(code = 175, observeOnThread = EventThread.MAIN)
	public void saveOrder(String orderId) {
		if (saveOrderPresenter == null) {
			saveOrderPresenter = new BaoSunPresenter(baoSunTag, this);
		}
		// Sends the order number with an empty second argument; the reply arrives under baoSunTag.
		saveOrderPresenter.baoSun(order.getOrder_number(), "");
	}
	@RxSubscribe(code = 56, observeOnThread = EventThread.MAIN)
	public void delOrder(String orderId) {
		if (delOrderPresenter == null) {
			delOrderPresenter = new DelOrderPresenter(delOrderTag, this);
		}
		// On success, the delOrderTag branch posts 33 and also closes this screen.
		delOrderPresenter.delOrder(order.getOrder_number()+"");
	}
	/**
	 * Opens the dialer with the given phone number
	 * @param phone
	 */
	@RxSubscribe(code = 55, observeOnThread = EventThread.MAIN)
	public void callKefu(String phone) {

		// ACTION_DIAL only fills in the dialer, so the user must still place the call, and no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		startActivity(intent);
	}

	@Override
	public void onRequestStart(String tag) {

	}

	@Override
	public void onRequestError(String tag, String code, String error) {
		// Errors for every tag appear as a toast with the server's text, which is skipped while
		// the screen is finishing.
		if (!isFinishing()) {
			ToastUtil.showToast(error);
		}
	}

	@Override
	public void onRequestSuccess(String tag, Object data) {
		// Replies that arrive after finish() are dropped, so no toast or rebind runs on a closing
		// screen.
		if (isFinishing()) {
			return;
		}
		// Most success branches post code 33, which this activity also receives in refreshOrder,
		// so the order is fetched again and rebound with its new status.
		if (TextUtils.equals(cancelOrderTag, tag)) {
			// order cancelled
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u8ba2\u5355\u5df2\u53d6\u6d88");
		} else if (TextUtils.equals(delOrderTag, tag)) {
			// order deleted
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u8ba2\u5355\u5df2\u5220\u9664");
			// Deleting also closes the screen, unlike the other success branches.
			finish();
		}  else if (TextUtils.equals(remindShipTag, tag)) {
			// shop reminded to ship
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u5df2\u63d0\u9192\u5546\u5bb6\u53d1\u8d27");
		} else if (TextUtils.equals(remindPayTag, tag)) {
			// shop reminded to pay the rent
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u5df2\u63d0\u9192\u5546\u5bb6\u652f\u4ed8\u79df\u91d1");
		} else if (TextUtils.equals(requestRefundTag, tag)) {
			// refund requested
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u9000\u6b3e\u6210\u529f");
		} else if (TextUtils.equals(receiptTag, tag)) {
			// receipt confirmed
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u5df2\u786e\u8ba4\u6536\u8d27");
		} else if (TextUtils.equals(baoSunTag, tag)) {
			// goods kept
			RxBus.getDefault().post(33, "");
			ToastUtil.showToast("\u5df2\u7559\u4e0b");
		} else if (TextUtils.equals(orderInfoTag, tag)) {
			// order info loaded
			order = (MyOrder) data;
			// A null reply shows a toast and closes the screen; the shared element callback below
			// is still registered in that case.
			if (order != null) {
				bindOrderDetail();
			} else {
				ToastUtil.showToast("\u5f53\u524d\u8ba2\u5355\u5f02\u5e38");
				finish();
			}
			// Each load registers a new exit callback, which replaces the previous one. When the
			// user returns from TouchImageViewActivity, it remaps the shared element to the photo
			// at the viewer's current index.
			ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
				@Override
				public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
					if (reenterBundle != null) {
						// The index defaults to 0 when the viewer sent none.
						int pos = reenterBundle.getInt("index", 0);
						sharedElements.clear();
						names.clear();
						// The key is the photo string at pos, matching the name used when the
						// viewer was started. The view is child pos of the RecyclerView two levels
						// above the clicked image.
						sharedElements.put(order.getBiJiPhoto().split("\\|")[pos], ((RecyclerView)clickedImageView.getParent().getParent()).getChildAt(pos));
						// Cleared so that later exits fall back to the default mapping.
						reenterBundle = null;
					}
				}
			});
		} else if (TextUtils.equals(tag, payTag)) {
			// payment info received
			payInfo = (PayInfo)data;
			if (payInfo != null) {
				String str = payInfo.getPayInfo();
				// An empty or "{}" pay string stops here with a message and launches neither
				// payment helper.
				if (TextUtils.isEmpty(str) || "{}".equals(str)) {
					showToast(R.string.pay_info_null);
					return;
				}
				if (payMethod == 1) {
					// The 50 passed here is the same number that walletRecharge subscribes to.
					AliPayHelper.pay(this, str, 50);
				} else if (payMethod == 2) {
					new WxPayHelper(this).subWXPayInfo(str);
				}
			} else {
				showToast("\u652f\u4ed8\u5931\u8d25");
			}
		}
	}

	@RxSubscribe(code = 50, observeOnThread = EventThread.MAIN)
	public void walletRecharge(String resultStatus) {
		// Only "9000" counts as success: it opens PaySucActivity with payAmount, the goods id and
		// the order number, then closes this screen. "8000" and "6001" show their own messages,
		// and any other value shows the failure message.
		if (TextUtils.equals(resultStatus, "9000")) {
			showToast(R.string.pay_result_success);
			Intent intent = new Intent(this, PaySucActivity.class);
			intent.putExtra("money", "" + payAmount);
			// The order's goods, which the success page links back to.
			intent.putExtra("goodId", order.getGoods_id());
			intent.putExtra("ordernumber", orderNumber);
			startActivity(intent);

			finish();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			showToast(R.string.pay_result_loading);
		} else if (TextUtils.equals(resultStatus, "6001")){
			showToast(R.string.pay_result_cancel);
		} else {
			showToast(R.string.pay_result_fail);
		}
	}
	@RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
	public void wxPay(int errorCode) {
			/*
			0     payment succeeded
			-1    payment failed
			-2    payment cancelled*/
		if (errorCode == 0) {
			// The success path matches walletRecharge's; among failures, only -2 gets a message of
			// its own.
			showToast(R.string.pay_result_success);
			Intent intent = new Intent(this, PaySucActivity.class);
			intent.putExtra("money", "" + payAmount);
			intent.putExtra("goodId", order.getGoods_id());
			intent.putExtra("ordernumber", orderNumber);
			startActivity(intent);

			finish();
		} else {
			if (errorCode == -2) {
				// payment cancelled
				showToast(R.string.pay_result_cancel);
			} else {
				showToast(R.string.pay_result_fail);
			}
		}
	}
	@RxSubscribe(code = 33, observeOnThread = EventThread.MAIN)
	public void refreshOrder(String nullData) {
		// Fetches the order again; the reply goes through the orderInfoTag branch and rebinds
		// every view. orderInfoPresenter exists only after initData has run.
		orderInfoPresenter.getOrderInfo(orderNumber);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData, so events stop reaching this activity once it
		// is destroyed.
		RxBus.getDefault().unregister(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_detail2;
	}

	@Override
	protected int getToolbarId() {
		return 0;
	}

	@Override
	public void initData() {
		// Registers before the first request, so the confirmation, payment and refresh subscribers
		// are live for the whole life of the screen.
		RxBus.getDefault().register(this);
		orderInfoPresenter = new OrderInfoPresenter(orderInfoTag, this);
		// The order number comes from the "ordernumber" extra, and the first load uses it exactly
		// as given.
		orderNumber = getIntent().getStringExtra("ordernumber");
		orderInfoPresenter.getOrderInfo(orderNumber);
		// PayPresenter must exist before any pay tap, because both pay listeners call it without a
		// null check.
		payPresenter = new PayPresenter(payTag, this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// initView must run before bindOrderDetail, which writes to all of these views without
		// null checks.
		title = findViewById(R.id.public_title_fl);
		title.getTitleTv().setTextColor(getResources().getColor(R.color.color_ffffff));
		title.getTitleTv().setTextSize(18);
		title.getTitleTv().setCompoundDrawablePadding(DensityUtils.dp2px(10.0f));

		title.setIcons(R.mipmap.chat_back, 0);


		statusTv = findViewById(R.id.status_tv);

		operaTv = findViewById(R.id.oprea_tv);
		ShapeUtil.setStrokeBackground(operaTv, 0f, 0, 23, R.color.color_ffffff);

		goodsLayout = findViewById(R.id.good_rv);
		kefuLayout = findViewById(R.id.inline_kefu);
		kefuNumLayout = findViewById(R.id.kefu_num);
		goodRlLayout = findViewById(R.id.good_rl);
		storeLayout = findViewById(R.id.store_rl);
		bottomLayout = findViewById(R.id.bottom_rl);
		ShapeUtil.setCornerBackground(
				storeLayout,
				0,
				0,
				10f,
				10f,
				0,
				0,
				R.color.color_ffffff
		);

		// amounts
		freightTv = findViewById(R.id.yunfei_content);
		rentTv = findViewById(R.id.order_zujin_content);
		moneyTv = findViewById(R.id.order_money_content);
		totalMoneyTv = findViewById(R.id.total_money);
		payTimeLayout = findViewById(R.id.pay_time_rl);


		// deposit returned
		depositBackLayout = findViewById(R.id.yajin_back_ll);
		depositBackTimeTv = findViewById(R.id.yajin_back_time);
		depositBackMoneyTv = findViewById(R.id.yajin_back_money);
		depositBackWayTv = findViewById(R.id.yajin_back_way);
		depositBackNumTv = findViewById(R.id.yajin_back_num);

		// refund
		orderBackLayout = findViewById(R.id.order_back_ll);
		orderBackTimeTv = findViewById(R.id.order_back_time);
		orderBackMoneyTv = findViewById(R.id.order_back_money);

		orderBackWayTv = findViewById(R.id.order_back_way);

		orderBackNumTv = findViewById(R.id.order_back_num);

		// receipt confirmed
		confirmBackLayout = findViewById(R.id.comfirm_back_ll);
		confirmBackTimeTv = findViewById(R.id.comfirm_back_time);

		// item kept
		baoSunLayout = findViewById(R.id.baosun_ll);
		baoSunTimeTv = findViewById(R.id.baosun_time);
		baoSunReasonTv = findViewById(R.id.baosun_reason);

		// return logistics
		backWuliuLayout = findViewById(R.id.back_wuliu_rl);
		backWuliuContentTv = findViewById(R.id.wuliu_content);
		backWuliuTimeTv = findViewById(R.id.wuliu_time);

		// shipping logistics
		sendWuliuLayout = findViewById(R.id.send_wuliu_rl);
		sendWuliuContentTv = findViewById(R.id.send_wuliu_content);
		sendWuliuTime = findViewById(R.id.send_wuliu_time);

		// shipping reminder
		remindShipLayout = findViewById(R.id.tixing_ll);
		remindShipTimeTv = findViewById(R.id.tixing_time);

		// return info
		backLayout = findViewById(R.id.back_ll);
		backTimeTv = findViewById(R.id.back_time);
		backAddressTv = findViewById(R.id.back_address);
		backPhoneTv = findViewById(R.id.back_phone);
		backNameTv = findViewById(R.id.back_name);
		backMoneyTv = findViewById(R.id.back_money);
		backWayTv = findViewById(R.id.back_way);
		backNoTv = findViewById(R.id.back_no);
		backReceiveTimeTv = findViewById(R.id.back_receive_time);
		backTime2Tv = findViewById(R.id.back_time2);
		backEmsTv = findViewById(R.id.back_ems);
		backEmsNumTv = findViewById(R.id.back_ems_num);

		// shipping
		sendLayout = findViewById(R.id.send_ll);
		// receiver
		buyerNameTv = findViewById(R.id.address_name);
		buyerPhoneTv = findViewById(R.id.address_phone);
		buyerAddressTv = findViewById(R.id.address_address);
		// shipment
		sendTimeTv = findViewById(R.id.send_time);
		sendTypeTv = findViewById(R.id.send_type);
		sendNumTv = findViewById(R.id.send_num);

		// shop
		storeImage = findViewById(R.id.store_iv);
		storeNameTv = findViewById(R.id.store_name);
		// action buttons
		firstActionTv = findViewById(R.id.btn1);
		secondActionTv = findViewById(R.id.btn2);
		// goods
		goodImage = findViewById(R.id.good_iv);
		goodNameTv = findViewById(R.id.good_name_tv);
		contentTv = findViewById(R.id.content_tv);
		priceTv = findViewById(R.id.price_tv);
		brokerageTv = findViewById(R.id.yongjin_tv);


		vipZujinTitleTv = findViewById(R.id.vip_zujin_title);
		vipZujinContentTv = findViewById(R.id.vip_zujin_content);

		orderNumTv = findViewById(R.id.order_num);
		orderNumSecondTv = findViewById(R.id.order_num1);
		orderTimeTv = findViewById(R.id.order_time);
		orderPayWayTv = findViewById(R.id.order_type);
		payTimeTv = findViewById(R.id.pay_time);
		payNumTv = findViewById(R.id.pay_num);

		copyTv = findViewById(R.id.copy_tv);
		copyTv1 = findViewById(R.id.copy_tv1);

		// headLayout is assigned inside the argument list, so the field is set as a side effect of
		// this call.
		ShapeUtil.setGradientBackground(
				headLayout = findViewById(R.id.head_rl),
				0,
				0,
				0,
				0,
				R.color.color_2862ff,
				R.color.color_a632ff,
				R.color.color_ff1d8d,
				GradientDrawable.Orientation.RIGHT_LEFT
		);

		ShapeUtil.setGradientBackground(
				title,
				0,
				0,
				0,
				0,
				R.color.color_2862ff,
				R.color.color_a632ff,
				R.color.color_ff1d8d,
				GradientDrawable.Orientation.RIGHT_LEFT
		);

		ShapeUtil.setStrokeBackground(copyTv, 1, R.color.color_e1e1e1, 10, 0);
	}
	@Override
	public void initListener() {

		// kefuNumLayout is registered but onClick has no branch for R.id.kefu_num, so its
		// clicks fall through without action.
		ClickUtils.setOnClick(title.getLeftIv(),this);
		ClickUtils.setOnClick(copyTv,this);
		ClickUtils.setOnClick(copyTv1,this);
		ClickUtils.setOnClick(firstActionTv,this);
		ClickUtils.setOnClick(secondActionTv,this);
		ClickUtils.setOnClick(kefuLayout,this);
		ClickUtils.setOnClick(kefuNumLayout,this);
		ClickUtils.setOnClick(backWuliuLayout,this);
		ClickUtils.setOnClick(sendWuliuLayout,this);
		ClickUtils.setOnClick(goodRlLayout,this);
		ClickUtils.setOnClick(operaTv,this);
	}
	@Override
	public void onRequestFinish(String tag) {

	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		// Copies the returned extras so the exit callback can read the viewer's "index" when the
		// shared element returns.
		reenterBundle = new Bundle(data.getExtras());
	}
}
