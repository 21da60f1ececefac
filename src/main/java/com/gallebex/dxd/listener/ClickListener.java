package com.gallebex.dxd.listener;

import android.view.View;

/**
 * A tap on a view, with the data the view was bound to (ClickUtils, adapters, dialogs).
 */
public interface ClickListener {

    void onClick(View view, Object data);
}
