package com.gallebex.dxd.listener;

/**
 * The answer to a permission request made through PermissionUtil: result 1 granted, 0 denied.
 */
public interface OnClickPermissionListener {

    void onPermissionResult(int permissionCode, int result);
}
