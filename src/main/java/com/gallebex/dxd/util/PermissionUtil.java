package com.gallebex.dxd.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gallebex.dxd.rxbus.RxBus;

/**
 * Asks for permissions. The answer is posted on RxBus under the request code: "1" when all are
 * granted, "0" when not (BaseActivity hands the system's answer to onResult).
 */
public class PermissionUtil {

    public static void requestPermission(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        RxBus.getDefault().post(requestCode, "1");
    }

    /**
     * Posts the answer and returns 1 when every permission was granted, else 0.
     */
    public static int onResult(int requestCode, int[] grantResults) {
        int result = grantResults.length > 0 ? 1 : 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = 0;
            }
        }
        RxBus.getDefault().post(requestCode, String.valueOf(result));
        return result;
    }
}
