/*
 * Builds a membership purchase dialog from an inflated layout and records a duration code in
 * selectedType as the user taps one of three rows. On the buy tap it passes that code and rxCode
 * to a VipPayDialog. All view setup happens in the constructor through init(), so show() only
 * attaches the view and sizes the window. selectTab() is the only writer of selectedType and
 * restyles all three rows on each call, so the highlight and the code stay in step. As a
 * RequestCallback it shows a lazily created loading dialog from request start to finish and toasts
 * error messages.
 */
package com.gallebex.dxd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.activity.WebViewActivity;

/**
 * Lets the user pick one of three membership durations, then hands off to VipPayDialog. The
 * constructor registers this object on RxBus until the dialog is dismissed: by release(), which
 * both the buy and close paths call, or by the back key.
 */
public class BuyVipDialog implements ClickListener, RequestCallback{

    /**
     * Inflated once in init() and attached to the dialog again on every show().
     */
    private View view;
    private TextView buyTv;
    private Dialog dialog;
    private Context context;
    /**
     * tab1 views carry the 12-month option, tab2 the 3-month and tab3 the 1-month one, as fixed by
     * the counts selectTab() passes to vip_time; tab3 has no total price view.
     */
    private TextView ruleTv,
            tab1Time, tab1MoneyMonth, tab1MoneyTotal,
            tab2Time, tab2MoneyMonth, tab2MoneyTotal,
            tab3Time, tab3MoneyMonth;
    RelativeLayout dialogRl;
    LinearLayout timeLl;
    LinearLayout tab1Rl, tab2Rl, tab3Rl;
    ClickListener listener;
    ImageView closeIv;
    /**
     * Created by the first showLoading() and set back to null by dismissLoading(), so each request
     * cycle may build a fresh one.
     */
    Dialog loadingDialog = null;

    /**
     * Code handed to VipPayDialog: 0 means nothing chosen, 3 the 12-month row, 2 the 3-month row
     * and 1 the 1-month row.
     */
    int selectedType = 0;
    /**
     * Event code from the caller, passed unchanged to VipPayDialog.
     */
    int rxCode;

    private int pendingTab = 0;
    /**
     * Builds every view immediately; nothing appears on screen until show() is called.
     */
    public BuyVipDialog(Context mContext, int code) {
        this.context = mContext;
        this.rxCode = code;
        init();
    }

    private void init() {
        RxBus.getDefault().register(this);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        RxBus.getDefault().unregisterOnDismiss(dialog, this);
        view = LinearLayout.inflate(context, R.layout.dialog_buy_vip, null);
        ruleTv = view.findViewById(R.id.dialog_buy_vip_rule);
        buyTv = view.findViewById(R.id.dialog_buy_vip_buy_tv);
        closeIv = view.findViewById(R.id.close_iv);
        dialogRl = view.findViewById(R.id.dialog_rl);
        tab1Rl = view.findViewById(R.id.tab1_rl);
        tab1Time = view.findViewById(R.id.tab1_time);
        tab1MoneyMonth = view.findViewById(R.id.tab1_money_month);
        tab1MoneyTotal = view.findViewById(R.id.tab1_money_total);
        tab2Rl = view.findViewById(R.id.tab2_rl);
        tab2Time = view.findViewById(R.id.tab2_time);
        tab2MoneyMonth = view.findViewById(R.id.tab2_money_month);
        tab2MoneyTotal = view.findViewById(R.id.tab2_money_total);
        tab3Rl = view.findViewById(R.id.tab3_rl);
        tab3Time = view.findViewById(R.id.tab3_time);
        tab3MoneyMonth = view.findViewById(R.id.tab3_money_month);
        timeLl = view.findViewById(R.id.time_ll);

        ShapeUtil.setCornersBackground(dialogRl, 0, 0, 10.0F, 10.0F, 10.0F, 10.0F, R.color.color_ffffff);
        ShapeUtil.setRoundBackground(timeLl, 0.0F, 0, 6, R.color.color_f6f6f6);

        // LinkMovementMethod is needed for the ClickableSpan below to receive taps, and the
        // transparent highlight hides the press tint on the link.
        ruleTv.setMovementMethod(LinkMovementMethod.getInstance());
        ruleTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        String str = context.getResources().getString(R.string.vip_rule);
        // The link covers the last 6 characters of vip_rule, so a 20-character string gets a span
        // from 14 to 20. A string shorter than 6 gives a negative start and setSpan throws, so the
        // resource must be at least that long.
        int lengthtotal = str.length();
        SpannableString spanRgx = new SpannableString(str);//会员规则
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebViewActivity with type 13; which page that shows is decided inside that
                // activity.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type",13);
                context.startActivity(intent);
            }
        };
        spanRgx.setSpan(clickableSpan,lengthtotal-6,lengthtotal,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRgx.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.color_399fff)), lengthtotal -6, lengthtotal, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleTv.setText(spanRgx);

        ShapeUtil.setGradientBackground(buyTv, 0, 0, 23, 0,R.color.color_2862ff,R.color.color_a632ff,
                R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        // Every clickable view routes to this object's onClick(View, Object), which dispatches on
        // view id.
        ClickUtils.bindClick(buyTv, this);
        ClickUtils.bindClick(closeIv, this);
        ClickUtils.bindClick(tab3Rl, this);
        ClickUtils.bindClick(tab2Rl, this);
        ClickUtils.bindClick(tab1Rl, this);

        // A vip value of 0 labels the button to open a membership; any other value labels it as a
        // renewal.
        if (AMTApplication.getUserInfo().getVip()==0){
            buyTv.setText("开通会员");
        }else {
            buyTv.setText("会员续费");
        }
        // Preselects the middle row, so selectedType starts as 2 and the buy tap goes through
        // without the empty-selection toast unless selectTab(0) runs later.
        selectTab(2);
    }

    /**
     * Maps a row index to its code and repaints every row from scratch, so the result depends only
     * on the index and not on the earlier selection. Index 0 clears all borders. 1, 2 or 3 give
     * that row a red border of width 2 and radius 6, turn its texts red and reset the others to
     * grey and dark. Any other index changes nothing. For example, selectTab(1) sets selectedType
     * to 3 and paints the 12-month row red.
     */
    private void selectTab(int index) {
        if (index==0) {
            selectedType = 0;

            ShapeUtil.setRoundBackground(tab1Rl, 0.0F, 0, 0, 0);
            ShapeUtil.setRoundBackground(tab2Rl, 0.0F, 0, 0, 0);
            ShapeUtil.setRoundBackground(tab3Rl, 0.0F, 0, 0, 0);

            tab1MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_959595));
            tab1MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            tab2MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_959595));
            tab2MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            tab3MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            // Each duration label is rebuilt on every call. The first characters are drawn at 28
            // dip and the rest at 13 dip. The large range is as long as the count has digits: 2
            // for 12, 1 for 3 and 1.
            String str = ResUtils.getString(R.string.vip_time, 12);
            Spannable span = new SpannableString(str);
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(13, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab1Time.setText(span);

            String str1 = ResUtils.getString(R.string.vip_time, 3);
            Spannable span1 = new SpannableString(str1);
            span1.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(13, true), 1, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab2Time.setText(span1);

            String str2 = ResUtils.getString(R.string.vip_time, 1);
            Spannable span2 = new SpannableString(str2);
            span2.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new AbsoluteSizeSpan(13, true), 1, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab3Time.setText(span2);

        } else if (index==1) {
            // The first row carries the 12-month label and maps to code 3.
            selectedType = 3;

            ShapeUtil.setRoundBackground(tab1Rl, 2.0F, R.color.color_f91535, 6, 0);
            ShapeUtil.setRoundBackground(tab2Rl, 0.0F, 0, 0, 0);
            ShapeUtil.setRoundBackground(tab3Rl, 0.0F, 0, 0, 0);

            tab1MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_fd647a));
            tab1MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_f91535));

            tab2MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_959595));
            tab2MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            tab3MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            String str = ResUtils.getString(R.string.vip_time, 12);
            Spannable span = new SpannableString(str);
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(13, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f91535)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab1Time.setText(span);

            String str1 = ResUtils.getString(R.string.vip_time, 3);
            Spannable span1 = new SpannableString(str1);
            span1.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(13, true), 1, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab2Time.setText(span1);

            String str2 = ResUtils.getString(R.string.vip_time, 1);
            Spannable span2 = new SpannableString(str2);
            span2.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new AbsoluteSizeSpan(13, true), 1, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab3Time.setText(span2);


        } else if (index==2) {
            // The middle row carries the 3-month label and maps to code 2; init() starts on this
            // branch.
            selectedType = 2;

            ShapeUtil.setRoundBackground(tab1Rl, 0.0F, 0, 0, 0);
            ShapeUtil.setRoundBackground(tab2Rl, 2.0F, R.color.color_f91535, 6, 0);
            ShapeUtil.setRoundBackground(tab3Rl, 0.0F, 0, 0, 0);

            tab1MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_959595));
            tab1MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            tab2MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_fd647a));
            tab2MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_f91535));

            tab3MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            String str = ResUtils.getString(R.string.vip_time, 12);
            Spannable span = new SpannableString(str);
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(13, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab1Time.setText(span);

            String str1 = ResUtils.getString(R.string.vip_time, 3);
            Spannable span1 = new SpannableString(str1);
            span1.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(13, true), 1, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f91535)), 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab2Time.setText(span1);

            String str2 = ResUtils.getString(R.string.vip_time, 1);
            Spannable span2 = new SpannableString(str2);
            span2.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new AbsoluteSizeSpan(13, true), 1, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab3Time.setText(span2);

        } else if (index==3) {
            // Index 3, the third row with the 1-month label, maps to code 1, so index and code
            // differ here.
            selectedType = 1;

            ShapeUtil.setRoundBackground(tab1Rl, 0.0F, 0, 0, 0);
            ShapeUtil.setRoundBackground(tab2Rl, 0.0F, 0, 0, 0);
            ShapeUtil.setRoundBackground(tab3Rl, 2.0F, R.color.color_f91535, 6, 0);

            tab1MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_959595));
            tab1MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            tab2MoneyTotal.setTextColor(context.getResources().getColor(R.color.color_959595));
            tab2MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_222222));

            tab3MoneyMonth.setTextColor(context.getResources().getColor(R.color.color_f91535));

            String str = ResUtils.getString(R.string.vip_time, 12);
            Spannable span = new SpannableString(str);
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(13, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab1Time.setText(span);

            String str1 = ResUtils.getString(R.string.vip_time, 3);
            Spannable span1 = new SpannableString(str1);
            span1.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(13, true), 1, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab2Time.setText(span1);

            String str2 = ResUtils.getString(R.string.vip_time, 1);
            Spannable span2 = new SpannableString(str2);
            span2.setSpan(new AbsoluteSizeSpan(28, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new AbsoluteSizeSpan(13, true), 1, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f91535)), 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab3Time.setText(span2);
        }
    }

    public void setListener(ClickListener onclick) {
        this.listener = onclick;
    }

    /**
     * Unregisters from RxBus and then dismisses. A Throwable from dismiss is caught and ignored,
     * so repeated calls do not crash.
     */
    public void release() {
        RxBus.getDefault().unregister(this);
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        // Attaches the view on each call and sizes the window to the screen width minus 40 dp per
        // side. If dp2px(40) returns 120 on a 1080 px screen, the width is 1080 - 240 = 840 px.
        // Any Throwable is swallowed, and then the dialog does not appear.
        try {
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(40.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            // Touches outside the card do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View view, Object obj) {
        switch (view.getId()) {
            case R.id.dialog_buy_vip_buy_tv://购买
                // Guards the empty selection. Because of the preselection in init(), this branch
                // is reached only after selectTab(0).
                if (selectedType==0){
                    ToastUtil.show("请选择开通时间");
                    return;
                }
                // Shows the payment dialog with the same event code and the chosen duration code,
                // then releases this one, which also unregisters it from RxBus.
                VipPayDialog payDialog = new VipPayDialog(context, rxCode, selectedType);
                payDialog.show();
                BuyVipDialog.this.release();
                break;
            case R.id.close_iv:
                BuyVipDialog.this.release();
                break;
            case R.id.tab1_rl:
                selectTab(1);
                break;
            case R.id.tab2_rl:
                selectTab(2);
                break;
            case R.id.tab3_rl:
                selectTab(3);
                break;
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. hintId and isCancel
     * take effect only when the dialog is created; while one exists, later calls just show it
     * again if it is hidden.
     */
    public void showLoading(int hintId, boolean isCancel) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create((Activity) context,hintId, isCancel);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The reference is cleared after dismissing, so the next showLoading() builds a new dialog
     * with its own hint. If dismiss throws, the reference is kept.
     */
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
    public void onRequestStart(String api) {
        // Every request start uses the cancelable loading dialog with the generic loading hint.
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestSuccess(String api, Object invoker) {

    }

    @Override
    public void onRequestError(String api, String code, String msg) {
        // Shows msg unchanged; api and code are not used.
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestFinish(String api) {
        // Closes the loading dialog opened by onRequestStart().
        dismissLoading();
    }
}
