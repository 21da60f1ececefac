/*
 * Shows a centred top-up agreement dialog: hint text with two tappable coloured links, a confirm
 * button and a cancel button. The constructor inflates the layout and builds the spans, and show()
 * attaches the content and sizes the window on each call. Each link opens WebViewActivity with its
 * own "type" extra. Only confirm clears the stored KEY_FIRST_INTER flag. Both buttons pass the
 * tapped view to the optional listener and then dismiss the dialog. Errors thrown while showing or
 * dismissing are swallowed, so a failed show leaves nothing on screen and nothing in the log.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.ui.activity.WebViewActivity;

/**
 * 充值协议
 */

public class TopUpAgreementDialog implements ClickListener {
    /**
     * The Dialog is created once in initViews; contentView is attached to it only in show().
     */
    private Dialog dialog;
    private View contentView;
    private Context context;

    LinearLayout container;
    private TextView tvCancel, tvConfirm, tvContent;

    public TopUpAgreementDialog(Context mContext) {
        this.context = mContext;
        // Views are built here, so setListener and show can be called right after construction.
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LinearLayout.inflate(context, R.layout.dialog_topup_agreement, null);
        // The _tv view is the confirm button and _tv2 is the cancel button; onClick tells them
        // apart by these ids.
        tvConfirm = contentView.findViewById(R.id.dialog_topup_agreement_tv);
        tvCancel = contentView.findViewById(R.id.dialog_topup_agreement_tv2);
        container = contentView.findViewById(R.id.dialog_topup_agreement_ll);
        tvContent = contentView.findViewById(R.id.dialog_topup_agreement_wv);

        ShapeUtil.setRoundBackground(tvConfirm, 0.0F, 0, 22,
                R.color.color_f81212);
        ShapeUtil.setRoundBackground(container, 0.0F, 0, 10,
                R.color.color_ffffff);
        // Both buttons go to this class's onClick, which forwards the click to the external
        // listener.
        ClickUtils.bindClick(tvCancel, this);
        ClickUtils.bindClick(tvConfirm, this);

        // ClickableSpans only get taps when the TextView uses LinkMovementMethod; the transparent
        // highlight hides the background that otherwise flashes on a pressed link.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        String content = context.getResources().getString(R.string.agreement_hint);
        // The links cover [length-19, length-13) and [length-12, length-6): two 6-char spans with a
        // one-char gap, followed by 6 plain chars. For length 40 they are 21–27 and 28–34. A hint
        // shorter than 19 chars makes setSpan throw, and rewording its tail needs new offsets.
        int length = content.length();
        SpannableString spannableString = new SpannableString(content);
        // the two links sit at fixed offsets from the end of the hint text
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The "type" extra is the only difference between the two links: this one sends 4
                // and the other sends 1.
                intent.putExtra("type", 4);
                context.startActivity(intent);
            }
        };
        spannableString.setSpan(privacyPolicySpan, length - 12, length - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour is added as its own span over the same range as the clickable span.
        ForegroundColorSpan privacyPolicyColor = new ForegroundColorSpan(ResUtils.getColor(R.color.color_399fff));
        spannableString.setSpan(privacyPolicyColor, length - 12, length - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        };
        spannableString.setSpan(userAgreementSpan, length - 19, length - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan userAgreementColor = new ForegroundColorSpan(ResUtils.getColor(R.color.color_399fff));
        spannableString.setSpan(userAgreementColor, length - 19, length - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }

    @Override
    public void onClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.dialog_topup_agreement_tv:
                // Only confirm writes false under KEY_FIRST_INTER; cancel leaves the stored value
                // unchanged.
                SpUtil.put("KEY_FIRST_INTER", Boolean.FALSE);
                if (listener != null) {
                    // The listener gets the tapped view, so it can check the id to tell confirm
                    // from cancel; the second argument is always null.
                    listener.onClick(view, null);
                }
                // dismiss runs after the listener returns, so the dialog is still showing while
                // the listener runs.
                dismiss();
                break;
            case R.id.dialog_topup_agreement_tv2:
                if (listener != null) {
                    listener.onClick(view, null);
                }
                dismiss();
                break;
        }
    }

    public void dismiss() {
        try {
            // Any Throwable from dismissing, such as one from a window that is no longer attached,
            // is ignored.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * This stays null until setListener is called; while it is null, the buttons only dismiss the
     * dialog.
     */
    ClickListener listener;

    public void setListener(ClickListener onclick) {
        listener = onclick;
    }

    public void show() {
        try {
            // The content view and window layout are reapplied on every call to show.
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            // Width is the screen minus 40dp on each side, and the height wraps the content. At
            // density 3 on a 1080px screen: 1080 - 2*120 = 840px.
            dialogWindow.setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(40.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            // Neither an outside touch nor back closes the dialog, so only the two buttons can
            // dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Throwable e) {
        }
    }
}
