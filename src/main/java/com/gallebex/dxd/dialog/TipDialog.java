package com.gallebex.dxd.dialog;

import android.content.Context;

import com.gallebex.dxd.R;
import com.gallebex.dxd.common.dialog.MessageDialog;

/**
 * The tip shown after a membership payment: the backend confirms the membership, and its dates
 * show in the VIP centre. Its button closes it.
 */
public class TipDialog extends MessageDialog {

    public TipDialog(Context context) {
        super(context, 0, context.getString(R.string.vip_tip), context.getString(R.string.vip_tip_title), "");
    }
}
