package com.gallebex.dxd.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShareInfoBean;

/**
 * The invite's share sheet: the share targets only (no report or delete), handing the text just
 * copied to the clipboard, the invite with its link, to the chosen app.
 */
public class ShareDialog2 {

    private final Activity activity;

    public ShareDialog2(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ShareInfoBean shareInfo = new ShareInfoBean();
        shareInfo.share_title = activity.getString(R.string.invite_title);
        shareInfo.share_intr = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        shareInfo.share_url = "";
        ShareUtils.showShareDialog(activity, new ShareDialog(activity, 0), ShareUtils.createShareHelper(activity), shareInfo, 0, 0);
    }
}
