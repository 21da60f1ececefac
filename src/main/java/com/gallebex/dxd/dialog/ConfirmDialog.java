/*
 * Asks a question in a centred dialog with two buttons. The positive button posts the dialog's
 * data on the RxBus code given at construction, and either button then closes the dialog. Setters
 * change data, cancelability and width, and width is applied only when show runs.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ShapeUtil;

/**
 * A question with a negative and a positive button. The positive one posts RxBus rxCode with the
 * dialog's data ("" when none), which the asking screen subscribes to; both close the dialog.
 */
public class ConfirmDialog implements ClickListener {

    private final Context context;
    private final int rxCode;
    private final int type;
    private final boolean flag;
    private Dialog dialog;
    private View view;
    private Object data;
    private boolean deposit;
    private boolean matchParent;

    /**
     * type and flag are kept for the asking screen; content is the question, negative and positive
     * the button texts.
     */
    public ConfirmDialog(Context context, int rxCode, int type, String content, String negative, String positive, boolean flag) {
        this.context = context;
        this.rxCode = rxCode;
        this.type = type;
        this.flag = flag;
        dialog = new Dialog(context, R.style.dialogTancStyle);
        view = LinearLayout.inflate(context, R.layout.dialog_confirm, null);
        // Gives the content view a white background shape; the numbers go to ShapeUtil
        // unexplained.
        ShapeUtil.setShape(view, 0, 0, 10, R.color.color_ffffff);
        ((TextView) view.findViewById(R.id.dialog_confirm_content)).setText(content);
        TextView negativeText = view.findViewById(R.id.dialog_confirm_cancel);
        TextView positiveText = view.findViewById(R.id.dialog_confirm_sure);
        // A null or empty button text falls back to the default cancel or confirm string.
        negativeText.setText(TextUtils.isEmpty(negative) ? context.getString(R.string.dialog_cancel) : negative);
        positiveText.setText(TextUtils.isEmpty(positive) ? context.getString(R.string.dialog_sure) : positive);
        ClickUtils.bindClick(negativeText, this);
        ClickUtils.bindClick(positiveText, this);
    }

    /**
     * Must be set before the tap, because onClick reads it at that moment.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    /**
     * With true the dialog spans the screen's width.
     */
    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }

    /**
     * Applies straight to the underlying dialog, so it works before or after show.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        // matchParent is read here, so setMatchParent has to be called before show.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Otherwise the width leaves a margin on each side: with a 1080-px screen and dp2px(40)
        // giving 120, the width is 1080 − 240 = 840 px.
        window.setLayout(matchParent ? ViewGroup.LayoutParams.MATCH_PARENT
                : DensityUtils.getScreenWidth() - DensityUtils.dp2px(40) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void dismiss() {
        // The guard lets dismiss be called more than once, from onClick and from outside.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view, Object obj) {
        // Any other bound view (the negative button) only dismisses. The post comes first, so
        // subscribers get it even though the dialog then closes.
        if (view.getId() == R.id.dialog_confirm_sure) {
            RxBus.getDefault().post(rxCode, data == null ? "" : data);
        }
        dismiss();
    }
}
