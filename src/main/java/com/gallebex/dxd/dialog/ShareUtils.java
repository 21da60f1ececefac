/*
 * Shows a share dialog and reports each share outcome as a toast. createShareHelper wraps a
 * ShareConfig whose result callback becomes a Message on a ShareHandler, and the handler turns the
 * result code into a toast. showShareDialog builds a fresh ShareDialog and sends each button
 * either to a ShareConfig share method or to an RxBus post on the caller's message type. Call
 * createShareHelper first, because showShareDialog needs the ShareConfig it returns.
 */
package com.gallebex.dxd.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShareInfoBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.AppInstallUtil;
import com.gallebex.dxd.util.ShareConfig;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.RxBus;

import java.lang.ref.WeakReference;

public class ShareUtils {
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so createShareHelper
     * must run on a thread that has one, and results are handled on that thread.
     */
    static class ShareHandler extends Handler {
        /**
         * The weak reference keeps a pending share from holding the activity; once it is
         * collected, later results are dropped without a toast.
         */
        WeakReference<Activity> activityRef;

        ShareHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    // msg.what is the type passed to onShareResult, unchanged; any value other
                    // than 1, 2 or 3 does nothing.
                    int what = msg.what;
                    // 1 = success, 2 = cancelled, 3 = failed
                    if (what == 1) {
                        ToastUtil.showRes(R.string.share_suc);
                        // Besides the toast, a success posts code 65 with an empty string so RxBus
                        // subscribers for that code can react.
                        RxBus.getDefault().post(65, "");
                    } else if (what == 2) {
                        ToastUtil.showRes(R.string.share_cancel);
                    } else if (what == 3) {
                        ToastUtil.showRes(R.string.share_fial);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ShareConfig createShareHelper(Activity activity) {
        ShareHandler handler = new ShareHandler(activity);
        ShareConfig.ShareListener listener = new ShareConfig.ShareListener() {
            @Override
            public void onShareResult(int type, Object s) {
                // The Object argument of the callback is discarded, so only the result type
                // reaches the handler.
                Message msg = new Message();
                msg.what = type;
                handler.sendMessage(msg);
            }
        };
        // Toasts appear only when ShareConfig invokes this listener's onShareResult.
        return new ShareConfig(listener, activity);
    }

    public static void showShareDialog(final Context context, ShareDialog shareDialog, final ShareConfig shareConfig, final ShareInfoBean shareInfo, final int msgType, int isAttention) {
        // If any of these four arguments is null, the method returns without showing anything.
        if (context == null || shareDialog == null || shareConfig == null || shareInfo == null) {
            return;
        }
        // initView runs before the listener is attached, so the share buttons exist when clicks
        // are wired.
        ShareDialog dialog = new ShareDialog(context, isAttention);
        dialog.initView();
        dialog.setShareListener(new ClickListener() {
            @Override
            public void onClick(View view, Object o) {
                int id = view.getId();
                if (id == R.id.rl_share_wx) {
                    // WeChat and Moments share only when the com.tencent.mm package is installed
                    // and otherwise show an install hint; QQ, Qzone and Sina call through with no
                    // install check.
                    if (AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                        shareConfig.shareToWechat(shareInfo.share_title, shareInfo.share_intr, shareInfo.share_url, shareInfo.share_img);
                    } else {
                        ToastUtil.showText(context.getResources().getString(R.string.install_wx_hint));
                    }

                } else if (id == R.id.rl_share_pyq) {
                    if (AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                        shareConfig.shareToMoments(shareInfo.share_title, shareInfo.share_intr, shareInfo.share_url, shareInfo.share_img);
                    } else {
                        ToastUtil.showText(context.getResources().getString(R.string.install_wx_hint));
                    }

                } else if (id == R.id.rl_share_qq) {
                    shareConfig.shareToQQ(shareInfo.share_title, shareInfo.share_intr, shareInfo.share_url, shareInfo.share_img);
                } else if (id == R.id.rl_share_qqzone) {
                    shareConfig.shareToQzone(shareInfo.share_title, shareInfo.share_intr, shareInfo.share_url, shareInfo.share_img);
                } else if (id == R.id.rl_share_sina) {
                    shareConfig.shareToSina(shareInfo.share_title, shareInfo.share_intr, shareInfo.share_url, shareInfo.share_img);
                } else if (id == R.id.jubao_rl) {
                    // Report and delete-friend both post the caller's msgType, with payloads "1"
                    // and "3", so subscribers tell the two apart by payload.
                    RxBus.getDefault().post(msgType, "1");
                } else if (id == R.id.del_friend_rl) {
                    RxBus.getDefault().post(msgType, "3");
                }
            }


        });
        // The guard keeps show from being called on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


}
