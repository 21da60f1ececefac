/*
 * Drives a checkout screen for the items held in AMTApplication's shared pay-bean list: initData
 * totals and groups those beans, fills the price rows and asks for the address list, and the pay
 * button opens a PayDialog. Payment is a chain of asynchronous presenter calls whose results all
 * arrive in onRequestSuccess, told apart by tag strings. The order submit answers on waitPayTag
 * and triggers the pay request, which answers on payTag and hands the pay info to the Alipay or
 * WeChat helper. Payment results, the VIP purchase and coupon choices come back as RxBus events on
 * codes 37, 36, 206 and 212, so the activity registers on the bus in initData and unregisters in
 * onDestroy. The KEY_PAY_GOOD preference and the fields goodsAmount, freightTotal, brokerageTotal
 * and payableMoney are the state these steps share.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.AddressBean;
import com.gallebex.dxd.bean.City;
import com.gallebex.dxd.bean.PayBean;
import com.gallebex.dxd.bean.PayInfo;
import com.gallebex.dxd.bean.WaitBean;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.adapter.StoreGroupAdapter;
import com.gallebex.dxd.dialog.BuyVipDialog;
import com.gallebex.dxd.dialog.PayDialog;
import com.gallebex.dxd.database.CityManager;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.pay.AliPayHelper;
import com.gallebex.dxd.pay.WxPayHelper;
import com.gallebex.dxd.presenter.AddAddressPresenter;
import com.gallebex.dxd.presenter.AddressListPresenter;
import com.gallebex.dxd.presenter.OrderSubmitPresenter;
import com.gallebex.dxd.presenter.PayPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.AppInstallUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are looked up in initView, clicks wired in initListener and data loaded in initData;
 * onClick and the request callbacks use the view fields, so initView must have filled them first.
 */
public class ComfirmOrderActivity extends BaseActivity {
    PublicTitle titleBar;
    TextView yunfeiTv;
    TextView orderZujinTv;
    TextView orderMoneyTv;
    LinearLayout noAddressLl;
    LinearLayout noAddressContain;
    RelativeLayout hasAddressRl;
    TextView shouhuoTv;
    TextView phoneTv;
    TextView addressTv;
    RecyclerView goodRv;
    TextView totalTv;
    TextView moneyTv;
    TextView payTv;
    TextView payWxpayTv;
    TextView payAlipayTv;
    ImageView yueIv;
    private TextView yueSubTv;
    private TextView yueSubContent;
    RelativeLayout rootLayout;
    RelativeLayout vipRl;
    TextView vipZujinTitle;
    TextView vipZujinTv;
    TextView yhqTitle;
    TextView yhqTv;
    StoreGroupAdapter goodsAdapter;
    /**
     * Pay beans split by getCompany, one inner list per company, in the order handed to
     * goodsAdapter.
     */
    private List<List<PayBean>> goodsGroups;
    int selectedOptions1 = 1;
    int selectedOptions2 = 1;
    /**
     * 1 selects Alipay and 2 WeChat Pay; onClick and the PayDialog listener set it, and
     * onRequestSuccess reads it to pick the pay helper.
     */
    int payType = 1;
    boolean useYue = false;
    PayPresenter payPresenter;
    OrderSubmitPresenter orderPresenter;
    AddAddressPresenter addAddressPresenter;
    AddressListPresenter addressPresenter;
    /**
     * Tags given to the presenters; the request callbacks compare against them to tell which
     * request answered.
     */
    String payTag = "PayPresenter";
    String waitPayTag = "WaitPayPresenter";
    String addressTag = "getAddressTag";
    boolean hasAddress = false;
    /**
     * Sums over all pay beans, filled once in initData; freightTotal skips beans whose freight
     * string is empty.
     */
    float goodsAmount = 0, freightTotal = 0, brokerageTotal = 0;
    /**
     * The brokerage part actually charged: starts equal to brokerageTotal, is lowered by coupons
     * in yhSelect and never goes below zero. It feeds the amount shown in the PayDialog and sent
     * to PaySucActivity.
     */
    private float payableMoney = 0;
    String addAddressTag = "AddAddress";
    private OptionsPickerView cityPicker;
    String selectedCityId;
    /**
     * cityList holds provinces, cityGroups the cities per province, and provinceNames and
     * cityNameGroups the matching names the picker shows; index i of each outer list refers to the
     * same province.
     */
    List<City> cityList = new ArrayList<>();
    List<List<City>> cityGroups = new ArrayList<>();
    List<String> provinceNames = new ArrayList<>();
    List<List<String>> cityNameGroups = new ArrayList<>();
    private WaitBean waitBean;
    private PayInfo payInfo;
    private String orderType;
    /**
     * Ids from the last coupon selection; couponIds joins them with commas for submitOrder and
     * couponMoney is their total value.
     */
    private List<String> couponList = new ArrayList<>();
    String couponIds;
    int couponMoney;

    /**
     * Splits CityManager's lists, where list 0 holds provinces and list i+1 the cities of province
     * i, into name lists for the picker and City lists for lookups. Example:
     * [[P1,P2],[C1,C2],[C3]] gives provinceNames [P1,P2], cityNameGroups [[C1,C2],[C3]], cityList
     * [P1,P2] and cityGroups [[C1,C2],[C3]].
     */
    private void initCityData() {
        List<List<City>> nameCitys = CityManager.getInstance().getCityLists();
        if (nameCitys.size() > 0) {
            for (int j = 0; j < nameCitys.get(0).size(); j++) {
                provinceNames.add(nameCitys.get(0).get(j).getCityName());
            }
            List<String> cityGroupList = new ArrayList<>();
            for (int i = 1; i < nameCitys.size(); i++) {
                for (int j = 0; j < nameCitys.get(i).size(); j++) {
                    cityGroupList.add(nameCitys.get(i).get(j).getCityName());
                    // Each city list must hold at least one city: a group is stored only on
                    // reaching a list's last element, so an empty list adds no group and later
                    // groups would sit one index off their province.
                    if (j == nameCitys.get(i).size() - 1) {
                        cityNameGroups.add(cityGroupList);//添加分组城市
                        cityGroupList = new ArrayList<>();
                    }
                }
            }
            // nameCitys was already checked to be non-empty above, so this always holds here.
            if (!nameCitys.isEmpty()) {
                //过滤掉省级
                cityList.clear();
                cityList.addAll(nameCitys.get(0));
                // Dropping the province list leaves only city lists, so cityGroups index i matches
                // province i in cityList.
                nameCitys.remove(0);
                cityGroups.clear();
                cityGroups.addAll(nameCitys);
            }
        }
    }
    /**
     * Builds a two-level picker over provinceNames and cityNameGroups; the selection handler
     * applies the same indices to cityList and cityGroups, so those lists must stay aligned with
     * the name lists.
     */
    private void initCityPicker() {
        cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the province index and options2 the city index within it; the view
                // passed in must be a TextView, since it receives the province name followed by
                // the city name.
                selectedCityId = cityGroups.get(options1).get(options2).getCityId() + "";
                ((TextView) v).setText(cityList.get(options1).getCityName() + cityGroups.get(options1).get(options2).getCityName());
            }
        }).setTitleText(getString(R.string.base_info_city)).setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        cityPicker.setPicker(provinceNames, cityNameGroups);
    }

    /**
     * Called from vipPaySuc to switch the price block between member and non-member states.
     * Non-members see the buy-VIP row and a total that includes brokerageTotal; members see the
     * brokerage as a deduction and a total without it. Example with goods 100, freight 10 and
     * brokerage 20: non-member shows ¥130.0, member shows ¥110.0. The total is built from
     * brokerageTotal; payableMoney is not consulted.
     */
    private void updatePriceText() {
        if (AMTApplication.getUserInfo().getVip() == 0) {
            vipZujinTv.setVisibility(View.GONE);
            vipZujinTitle.setVisibility(View.GONE);
            vipRl.setVisibility(View.VISIBLE);
        } else {
            vipRl.setVisibility(View.GONE);
            vipZujinTv.setVisibility(View.VISIBLE);
            vipZujinTitle.setVisibility(View.VISIBLE);
            vipZujinTv.setText("-¥" + brokerageTotal);
        }
        if (AMTApplication.getUserInfo().getVip() == 0) {
            String moneyStr = "¥" + (goodsAmount + freightTotal + brokerageTotal);
            int length = moneyStr.length();
            Spannable moneySpan = new SpannableString(moneyStr);
            int size1 = 10;
            // The currency sign at index 0 is drawn at 10 dp and every character after it at 20
            // dp; the true flag makes both sizes dip-based.
            moneySpan.setSpan(new AbsoluteSizeSpan(size1, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int size2 = 20;
            moneySpan.setSpan(new AbsoluteSizeSpan(size2, true), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneySpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            moneyTv.setText(moneySpan);
        } else {
            String moneyStr = "¥" + (goodsAmount + freightTotal);
            int length = moneyStr.length();
            Spannable moneySpan = new SpannableString(moneyStr);
            int size1 = 10;
            moneySpan.setSpan(new AbsoluteSizeSpan(size1, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int size2 = 20;
            moneySpan.setSpan(new AbsoluteSizeSpan(size2, true), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneySpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            moneyTv.setText(moneySpan);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comfirm_order;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onClick(View v, Object data) {
        // Each view id maps to one action; the two pay options move the check mark and set
        // payType.
        switch (v.getId()) {
            case R.id.public_title_left: {
                finish();
            }
            break;
            case R.id.pay_wxpay: {
                payType = 2;
                // The left drawable is the brand icon and the right drawable the check state, so
                // exactly one of the two options shows as checked.
                payWxpayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_check, 0);
                payAlipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_normal, 0);
            }
            break;
            case R.id.pay_alipay: {
                payType = 1;
                payWxpayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_normal, 0);
                payAlipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_check, 0);
            }
            break;
            // Toggles only the yue icon, the visibility of yueSubTv and yueSubContent, and useYue;
            // the flag flips after the views change, so each branch reads the old value.
            case R.id.yue_iv: {
                if (useYue) {
                    yueIv.setImageResource(R.mipmap.no_yue);
                    yueSubContent.setVisibility(View.GONE);
                    yueSubTv.setVisibility(View.GONE);
                } else {
                    yueIv.setImageResource(R.mipmap.use_yue);
                    yueSubContent.setVisibility(View.VISIBLE);
                    yueSubTv.setVisibility(View.VISIBLE);
                }
                useYue = !useYue;
            }
            break;
            // Both address entries open an activity for a result; onActivityResult handles any
            // RESULT_OK the same way, whatever the request code.
            case R.id.has_address_rl: {
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isOrder", true);
                startActivityForResult(intent, 1234);
            }
            break;
            case R.id.no_address_ll: {
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("isOrder", true);
                startActivityForResult(intent, 0);

            }
            break;
            case R.id.pay_tv: {
                // Paying needs an address, because each pay bean gets its address id either from
                // the address list or from onActivityResult.
                if (!hasAddress) {
                    ToastUtil.showText("请先添加收货地址");
                } else {
                    // Only the first pay bean's fields are sent with submitOrder, plus couponIds;
                    // an empty shared list would throw here.
                    final PayBean payBean = AMTApplication.getPayBeans().get(0);
                    // Shows goods plus freight plus payableMoney, so a coupon chosen in yhSelect
                    // lowers the amount in the dialog.
                    final PayDialog dialog = new PayDialog(this, "" + (goodsAmount + freightTotal + payableMoney));

                    dialog.setPayListener(new ClickListener() {
                        @Override
                        public void onClick(View v, Object data) {
                            // The dialog reports its own choice as an Integer, which overwrites
                            // the option picked on the page; 1 and 2 keep the same meaning as in
                            // onClick.
                            payType = (int) data;
                            if (payType == 1) {
                                //支付宝
                                if (AppInstallUtil.isAlipayInstalled(ComfirmOrderActivity.this)) {
                                    dialog.dismiss();
                                    // The answer arrives in onRequestSuccess under waitPayTag,
                                    // which then starts the pay request.
                                    orderPresenter.submitOrder(payBean.getGoods_attr_id(), payBean.getGoods_id()
                                            , payBean.getShop_user_id(), payBean.getNumber()
                                            , payBean.getNote(), payBean.getFreight(), payBean.getAddressId(), "", "", "", payBean.getExtra_money(), couponIds);
                                } else {
                                    ToastUtil.showRes(R.string.install_zfb_hint);
                                }
                            }
                            if (payType == 2) {
                                //微信支付
                                if (AppInstallUtil.isWeChatInstalled(ComfirmOrderActivity.this)) {
                                    dialog.dismiss();
                                    orderPresenter.submitOrder(payBean.getGoods_attr_id(), payBean.getGoods_id()
                                            , payBean.getShop_user_id(), payBean.getNumber()
                                            , payBean.getNote(), payBean.getFreight(), payBean.getAddressId(), "", "", "", payBean.getExtra_money(), couponIds);
                                } else {
                                    ToastUtil.showRes(R.string.install_wx_hint);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
            break;
            case R.id.vip_rl: {
                // 206 matches the code vipPaySuc subscribes to, which refreshes the price block.
                BuyVipDialog dialog = new BuyVipDialog(this, 206);
                dialog.show();
            }
            break;
            case R.id.yhq_content: {
                //选择优惠券

                Intent intent = new Intent(this, MyYHQActivity.class);
                // Opened with startActivity, so no result comes back through onActivityResult;
                // yhSelect subscribes to code 212 for the chosen coupon ids. brokerageTotal is
                // passed under the "zuJin" extra.
                intent.putExtra("isMine", false);
                intent.putExtra("zuJin", brokerageTotal);
                startActivity(intent);

            }
            break;
        }
    }

    /**
     * Every request hides the loading dialog on finish and shows it on start, whatever tag it
     * carries.
     */
    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // A failed pay request clears KEY_PAY_GOOD, so wxPay then ignores a WeChat result on code
        // 36.
        if (TextUtils.equals(payTag, tag)) {
            SpUtil.put("KEY_PAY_GOOD",false);
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (TextUtils.equals(tag, payTag)) {
            payInfo = (PayInfo) data;
            //支付请求成功
            if (payInfo != null) {
                String info = payInfo.getPayInfo();
                // Pay info that is empty or an empty JSON object ends the flow with a toast before
                // any pay app is launched.
                if (TextUtils.isEmpty(info) || "{}".equals(info)) {
                    showToast(R.string.pay_info_null);
                    return;
                }
                if (payType == 1) {
                    // 37 matches walletRecharge's subscription code.
                    AliPayHelper.pay(this, info, 37);//37 为支付结果的回调码
                } else if (payType == 2) {
                    WxPayHelper helper = new WxPayHelper(this);
                    helper.subWXPayInfo(info);
                }
            } else {
                showToast("支付失败");
            }
        } else if (TextUtils.equals(tag, waitPayTag)) {
            // Keeps the order response, sets KEY_PAY_GOOD so wxPay will accept the next WeChat
            // result, then requests pay info with payType as a string and the first bean's title.
            PayBean payBean = AMTApplication.getPayBeans().get(0);
            waitBean = (WaitBean) data;
            //待支付接口成功后调订单支付
            SpUtil.put("KEY_PAY_GOOD", true);
            payPresenter.pay(waitBean.getData(), payType + "", payBean.getTitle());
        } else if (TextUtils.equals(tag, addressTag)) {
            List<AddressBean> addressBeen = (List<AddressBean>) data;
            // A null list keeps the no-address layout.
            if (addressBeen == null || addressBeen.size() < 0) {
                noAddressLl.setVisibility(View.VISIBLE);
                hasAddressRl.setVisibility(View.GONE);
            } else {
                AddressBean defaultAddressBean = null;
                // Starts from the no-address layout and switches only when a bean with default
                // flag "1" is found; the first such bean wins, and with none hasAddress keeps its
                // previous value.
                noAddressLl.setVisibility(View.VISIBLE);
                hasAddressRl.setVisibility(View.GONE);
                for (int i = 0; i < addressBeen.size(); i++) {
                    if (TextUtils.equals(addressBeen.get(i).getDefaultX(), "1")) {
                        hasAddress = true;
                        hasAddressRl.setVisibility(View.VISIBLE);
                        noAddressLl.setVisibility(View.GONE);
                        defaultAddressBean = addressBeen.get(i);
                        shouhuoTv.setText(defaultAddressBean.getReal_name());
                        phoneTv.setText(defaultAddressBean.getPhone());
                        addressTv.setText(defaultAddressBean.getAddress());
                        break;
                    }
                }
                if (defaultAddressBean != null) {
                    // Copies the default address into every shared pay bean so submitOrder sends
                    // its id.
                    for (int i = 0; i < AMTApplication.getPayBeans().size(); i++) {
                        PayBean payBean = AMTApplication.getPayBeans().get(i);
                        payBean.setBuyer_name(defaultAddressBean.getReal_name());
                        payBean.setAddressId(defaultAddressBean.getId());
                        payBean.setBuyer_address(defaultAddressBean.getAddress());
                        payBean.setBuyer_mobile(defaultAddressBean.getPhone());
                    }
                }


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects the returned Intent to carry an AddressBean under "address"; hasAddress becomes
        // true and, as with the default address, every shared pay bean takes its name, id, address
        // and phone.
        if (resultCode == RESULT_OK) {
            hasAddress = true;
            noAddressLl.setVisibility(View.GONE);
            hasAddressRl.setVisibility(View.VISIBLE);
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            shouhuoTv.setText(addressBean.getReal_name());
            phoneTv.setText(addressBean.getPhone());
            addressTv.setText(addressBean.getAddress());
            for (int i = 0; i < AMTApplication.getPayBeans().size(); i++) {
                PayBean payBean = AMTApplication.getPayBeans().get(i);
                payBean.setBuyer_name(addressBean.getReal_name());
                payBean.setAddressId(addressBean.getId());
                payBean.setBuyer_address(addressBean.getAddress());
                payBean.setBuyer_mobile(addressBean.getPhone());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // activity.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Order matters here: totals and company groups are built from the shared pay-bean list before
     * clearPayBeans empties it, and the list is then refilled group by group, so its order matches
     * goodsAdapter and index 0 is the first bean of the first group. Example: A (company X, amount
     * 50, brokerage 10, freight 5), B (Y, 30, 5, empty) and C (X, 20, 5, 3) give goodsAmount 100,
     * brokerageTotal 20, freightTotal 8 and groups X=[A,C], Y=[B].
     */
    @Override
    public void initData() {
        addAddressPresenter = new AddAddressPresenter(addAddressTag, this);
        orderType = getIntent().getStringExtra("type");
        initCityData();
        goodsAdapter = new StoreGroupAdapter(this, this);
        LinearLayoutManager manager = new LinearLayoutManager(ComfirmOrderActivity.this);
        goodRv.setLayoutManager(manager);
        goodRv.setAdapter(goodsAdapter);
        goodsGroups = new ArrayList<>();
        Map<Object, List<PayBean>> goodsBeans = new HashMap<>();
        for (PayBean goodsbean : AMTApplication.getPayBeans()) {
            // Float.parseFloat throws on an empty or non-numeric amount or brokerage; only freight
            // is checked for emptiness.
            goodsAmount += Float.parseFloat(goodsbean.getAmount());
            brokerageTotal += Float.parseFloat(goodsbean.getBrokerage());
            if (!TextUtils.isEmpty(goodsbean.getFreight())) {
                freightTotal += Float.parseFloat(goodsbean.getFreight());
            }
            // The HashMap keeps one list per company value, and group order follows its iteration
            // order, not the input order.
            if (goodsBeans.get(goodsbean.getCompany()) == null) {
                List<PayBean> goodsList = new ArrayList<>();
                goodsList.add(goodsbean);
                goodsBeans.put(goodsbean.getCompany(), goodsList);
            } else {
                goodsBeans.get(goodsbean.getCompany()).add(goodsbean);
            }

        }
        // With no coupon chosen, the payable brokerage is the full brokerageTotal.
        payableMoney = brokerageTotal;
        yunfeiTv.setText("¥" + freightTotal);
        orderZujinTv.setText("¥" + brokerageTotal);
        orderMoneyTv.setText("¥" + goodsAmount);
        vipZujinTv.setText("-¥" + brokerageTotal);
        // The first total includes the brokerage, matching the non-member layout; with the example
        // above it reads ¥128.0.
        String moneyStr = "¥" + (goodsAmount + freightTotal + brokerageTotal);
        int length = moneyStr.length();
        Spannable moneySpan = new SpannableString(moneyStr);
        int size1 = 10;
        moneySpan.setSpan(new AbsoluteSizeSpan(size1, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int size2 = 20;
        moneySpan.setSpan(new AbsoluteSizeSpan(size2, true), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneySpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyTv.setText(moneySpan);

        for (Map.Entry<Object, List<PayBean>> entry : goodsBeans.entrySet()) {

            goodsGroups.add(entry.getValue());
        }
        AMTApplication.clearPayBeans();
        for (int i = 0; i < goodsGroups.size(); i++) {
            for (int i1 = 0; i1 < goodsGroups.get(i).size(); i1++) {
                AMTApplication.getPayBeans().add(goodsGroups.get(i).get(i1));
            }
        }
        goodsAdapter.setList(goodsGroups);
        // Registered before any request starts, so payment, VIP and coupon events reach the
        // subscribers.
        RxBus.getDefault().register(this);
        payPresenter = new PayPresenter(payTag, this);
        // Order submission answers on waitPayTag, not on a tag of its own.
        orderPresenter = new OrderSubmitPresenter(waitPayTag, this);
        // The address presenter is created once; its list answer is handled under addressTag.
        if (addressPresenter == null) {
            addressPresenter = new AddressListPresenter(addressTag, this);
        }
        addressPresenter.getAddressList();
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(payTv, this);
        ClickUtils.bindClick(hasAddressRl, this);
        ClickUtils.bindClick(payWxpayTv, this);
        ClickUtils.bindClick(payAlipayTv, this);
        ClickUtils.bindClickNoLimit(yueIv, this);
        // yhqTv has the id yhq_content, the coupon case in onClick.
        ClickUtils.bindClickNoLimit(yhqTv, this);
        ClickUtils.bindClick(noAddressLl, this);
        ClickUtils.bindClick(vipRl, this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("确认订单");
        titleBar.showLeftIv();


        yunfeiTv = findViewById(R.id.yunfei_content);
        orderZujinTv = findViewById(R.id.order_zujin_content);
        orderMoneyTv = findViewById(R.id.order_money_content);

        noAddressLl = findViewById(R.id.no_address_ll);
        noAddressContain = findViewById(R.id.no_address_contain);
        ShapeUtil.setGradientBg(noAddressLl, 0, 0, 5, 0, R.color.color_2862ff, R.color.color_a632ff
                , R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        ShapeUtil.setCornerBg(noAddressContain, 0, 0, 0f, 0f, 10f, 10f, R.color.color_ffffff);
        hasAddressRl = findViewById(R.id.has_address_rl);
        shouhuoTv = findViewById(R.id.shouhuo_tv);
        phoneTv = findViewById(R.id.phone_tv);
        addressTv = findViewById(R.id.address_tv);

        goodRv = findViewById(R.id.good_rv);

        totalTv = findViewById(R.id.total_tv);
        moneyTv = findViewById(R.id.money_tv);
        payTv = findViewById(R.id.pay_tv);
        ShapeUtil.setGradientBg(payTv, 0, 0, 23, 0, R.color.color_2862ff, R.color.color_a632ff
                , R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        payWxpayTv = findViewById(R.id.pay_wxpay);
        payAlipayTv = findViewById(R.id.pay_alipay);
        yueIv = findViewById(R.id.yue_iv);
        yueSubTv = findViewById(R.id.yue_sub_tv);
        yueSubContent = findViewById(R.id.yue_sub_content);
        rootLayout = findViewById(R.id.rl);
        vipRl = findViewById(R.id.vip_rl);
        vipZujinTitle = findViewById(R.id.vip_zujin_title);
        vipZujinTv = findViewById(R.id.vip_zujin_content);
        yhqTitle = findViewById(R.id.yhq_title);
        yhqTv = findViewById(R.id.yhq_content);
        //默认不显示会员价，代替显示优惠券
        vipZujinTitle.setVisibility(View.GONE);
        vipZujinTv.setVisibility(View.GONE);
        vipRl.setVisibility(View.GONE);
        yhqTitle.setVisibility(View.VISIBLE);
        yhqTv.setVisibility(View.VISIBLE);
    }

    /**
     * The String payload is not used; any event on code 206 refreshes prices.
     */
    @RxSubscribe(code = 206, observeOnThread = EventThread.MAIN)
    public void vipPaySuc(String msg) {
        updatePriceText();
    }

    /**
     * Receives the Alipay status on code 37 as a string: "9000" shows success and opens
     * PaySucActivity, "8000" the pending toast, "6001" the cancel toast, anything else the failure
     * toast. Unlike wxPay, it does not check KEY_PAY_GOOD.
     */
    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            showToast(R.string.pay_result_success);
            Intent sucIntent = new Intent(ComfirmOrderActivity.this, PaySucActivity.class);
            // The amount matches the one shown in the PayDialog; the goods id comes from the first
            // shared pay bean.
            sucIntent.putExtra("money", "" + (goodsAmount + freightTotal + payableMoney));
            sucIntent.putExtra("goodId", AMTApplication.getPayBeans().get(0).getGoods_id());
            startActivity(sucIntent);
            // Closing the checkout after opening PaySucActivity leaves it off the back stack.
            finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);

        }
    }

    /**
     * Acts only while KEY_PAY_GOOD is true and clears it first, so one pay request accepts one
     * WeChat result; code 0 is success, -2 cancel and anything else failure.
     */
    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int code) {
        if ((boolean) SpUtil.get("KEY_PAY_GOOD", false)) {
            SpUtil.put("KEY_PAY_GOOD", false);
            if (code == 0) {
                showToast(R.string.pay_result_success);
                Intent sucIntent = new Intent(ComfirmOrderActivity.this, PaySucActivity.class);
                sucIntent.putExtra("money", "" + (goodsAmount + freightTotal + payableMoney));
                sucIntent.putExtra("goodId", AMTApplication.getPayBeans().get(0).getGoods_id());
                startActivity(sucIntent);
                finish();
            } else if (code == -2) {
                showToast(R.string.pay_result_cancel);
            } else {
                showToast(R.string.pay_result_fail);

            }
        }


    }

    /**
     * Rebuilds coupon state from scratch on each selection; ids must be non-null. Example:
     * ["a","b","c"] gives couponIds "a,b,c" and couponMoney 15; with brokerageTotal 12
     * payableMoney becomes 0, with 20 it becomes 5. An empty list resets couponIds to "" and
     * payableMoney to brokerageTotal.
     */
    @RxSubscribe(code = 212, observeOnThread = EventThread.MAIN)
    public void yhSelect(List<String> ids) {
        couponIds = "";
        couponMoney = 0;
        couponList.clear();
        couponList = ids;
        for (int i = 0; i < couponList.size(); i++) {
            // The last id gets no trailing comma.
            if (i == couponList.size() - 1) {
                couponIds += couponList.get(i);
            } else {
                couponIds += couponList.get(i) + ",";
            }
            //每张优惠券按 5 计算
            couponMoney += 5;
        }
        yhqTv.setText("-" + couponMoney);
        // Clamps the payable brokerage at zero, so coupons never reduce goods or freight.
        if ((brokerageTotal - couponMoney) <= 0) {
            payableMoney = 0;
        } else {
            payableMoney = (brokerageTotal - couponMoney);
        }

        // Same spans as in updatePriceText, but this total uses payableMoney.
        String moneyStr = "¥" + (goodsAmount + freightTotal + payableMoney);
        int length = moneyStr.length();
        Spannable moneySpan = new SpannableString(moneyStr);
        int size1 = 10;
        moneySpan.setSpan(new AbsoluteSizeSpan(size1, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int size2 = 20;
        moneySpan.setSpan(new AbsoluteSizeSpan(size2, true), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneySpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyTv.setText(moneySpan);
    }
}
