/*
 * Sends a title, an intro and a link as plain text to one named app through an ACTION_SEND intent,
 * and tells a listener whether that app could be started. Each public method only picks the target
 * package and hands its text to the shared private method.
 */
package com.gallebex.dxd.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Shares a link to WeChat (friends or moments), QQ, Qzone or Weibo by handing the text to that
 * app. The listener hears 1 when the app took it, 3 when it can't be had.
 */
public class ShareConfig {

    public interface ShareListener {
        /**
         * type 1 shared, 2 cancelled, 3 failed.
         */
        void onShareResult(int type, Object data);
    }

    private final ShareListener listener;
    private final Activity activity;

    public ShareConfig(ShareListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void shareToWechat(String title, String intro, String url, String image) {
        share("com.tencent.mm", title, intro, url);
    }

    /**
     * Builds exactly the same intent as shareToWechat, for the same package.
     */
    public void shareToMoments(String title, String intro, String url, String image) {
        share("com.tencent.mm", title, intro, url);
    }

    public void shareToQQ(String title, String intro, String url, String image) {
        share("com.tencent.mobileqq", title, intro, url);
    }

    public void shareToQzone(String title, String intro, String url, String image) {
        share("com.qzone", title, intro, url);
    }

    public void shareToSina(String title, String intro, String url, String image) {
        share("com.sina.weibo", title, intro, url);
    }

    private void share(String packageName, String title, String intro, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is three lines; a null part appears as the word null through string
        // concatenation.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + intro + "\n" + url);
        try {
            activity.startActivity(intent);
            // Reported as soon as the app starts, before the user has sent anything; this code
            // never reports 2.
            listener.onShareResult(1, packageName);
        } catch (ActivityNotFoundException e) {
            // Thrown when no activity in that package handles the send, for example when the app
            // is not installed.
            listener.onShareResult(3, packageName);
        }
    }
}
