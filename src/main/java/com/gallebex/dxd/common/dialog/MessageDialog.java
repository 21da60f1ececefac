/*
 * Shows a centred message box and reports its button through RxBus instead of a callback: whoever
 * listens on rxCode gets "2" when the user presses the button. The constructor fills the texts and
 * show() sizes and opens the window. disableCancel stops the back key from closing it as well.
 */
package com.gallebex.dxd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ShapeUtil;

/**
 * A message with one button. The button posts RxBus rxCode with "2" (confirmed) and closes it.
 */
public class MessageDialog implements ClickListener {

    private final int rxCode;
    private final Dialog dialog;
    private final View view;

    /**
     * title null or empty shows none; an empty buttonText shows the usual "OK".
     */
    public MessageDialog(Context context, int rxCode, String message, String title, String buttonText) {
        this.rxCode = rxCode;
        dialog = new Dialog(context, R.style.dialogTancStyle);
        view = LinearLayout.inflate(context, R.layout.dialog_message, null);
        ShapeUtil.setShape(view, 0, 0, 10, R.color.color_ffffff);
        TextView titleText = view.findViewById(R.id.dialog_message_title);
        titleText.setText(title);
        // GONE rather than INVISIBLE, so a missing title takes no room and the message moves up.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_message_content)).setText(message);
        TextView button = view.findViewById(R.id.dialog_message_sure);
        // A null buttonText also falls back to the dialog_sure string, because TextUtils.isEmpty
        // treats null as empty.
        button.setText(TextUtils.isEmpty(buttonText) ? context.getString(R.string.dialog_sure) : buttonText);
        ClickUtils.bindClick(button, this);
    }

    public void disableCancel() {
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(40) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside never closes the box. Only the button closes it, or the back key unless
        // disableCancel was called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view, Object data) {
        // Closing with the back key posts nothing, so a listener hears "2" only after a button
        // press.
        RxBus.getDefault().post(rxCode, "2");
        dialog.dismiss();
    }
}
