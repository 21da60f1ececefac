/*
 * Hides the soft keyboard for the window that the given view belongs to.
 */
package com.gallebex.dxd.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 set neither hide restriction, so the keyboard is hidden however it was shown.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
