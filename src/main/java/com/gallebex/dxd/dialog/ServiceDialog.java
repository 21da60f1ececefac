/*
 * Shows the customer service hours in a bottom sheet with a button that hands the service phone
 * number to RxBus code 55. The dialog does not dial itself: a subscriber to that code does. The
 * content is built once in the constructor, so showDialog only sizes and shows the window.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;

/**
 * The customer service: its hours and a button that dials its phone. The dial is the opening
 * screen's: the button posts RxBus 55 with the number, and the dialog closes.
 */
public class ServiceDialog implements ClickListener {

    private final Dialog dialog;
    private final String phone;

    public ServiceDialog(Context context) {
        // Read once; the same number is shown in the button text and posted on tap.
        phone = context.getString(R.string.service_phone);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_service_know, null);
        ShapeUtil.setCornerShape(contentView, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        ((TextView) contentView.findViewById(R.id.service_tv)).setText(R.string.message_service_content);
        TextView dialText = contentView.findViewById(R.id.know_tv);
        dialText.setText(context.getString(R.string.service_dial, phone));
        ShapeUtil.setShape(dialText, 0, 0, 50, R.color.color_f91535);
        ClickUtils.setClickListener(dialText, this);
        // The content is attached here rather than in showDialog, so the layout set in showDialog
        // applies to an already-filled window.
        dialog.setContentView(contentView);
    }

    public void showDialog() {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onClick(View view, Object data) {
        // The dialog closes before the post. Only the dial button is bound, so any click means
        // dial.
        dialog.dismiss();
        RxBus.getDefault().post(55, phone);
    }
}
