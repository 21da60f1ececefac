/*
 * Fetches an apk from a url on an RxJava io thread, using the app's shared OkHttpClient, and
 * stores it at apkFile's path. The bytes go first to a .part file beside the target. That file is
 * renamed onto the target only after the whole body was copied. Success and every failure are only
 * logged, so callers get no result back.
 */
package com.gallebex.dxd.update;

import android.content.Context;

import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.http.HttpManager;
import com.gallebex.dxd.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new version of the app in the background, to the app's files as
 * Constants.APK_PATH.
 */
public class AppUpdater {

    /**
     * The file the apk is saved to.
     */
    public static File apkFile(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is used instead.
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), Constants.APK_PATH);
    }

    public static void download(final Context context, final String url) {
        final File target = apkFile(context);
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Reuses the client behind the app's Retrofit instance; the cast holds only while
                // that call factory is an OkHttpClient.
                OkHttpClient client = (OkHttpClient) HttpManager.getInstance().getRetrofit().callFactory();
                File part = new File(target.getPath() + ".part");
                // try-with-resources closes the output, input and response in reverse order, even
                // when the status check throws.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                     InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    if (!response.isSuccessful()) {
                        // A non-success status fails the Observable, which ends up in the error
                        // consumer below.
                        throw new IllegalStateException("download failed: " + response.code());
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // renameTo returns false instead of throwing; turning that into an exception
                // routes it to the error log.
                if (!part.renameTo(target)) {
                    throw new IllegalStateException("can't save " + target);
                }
                return target;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                LogUtils.log("update downloaded to " + file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.log("update download failed: " + throwable.getMessage());
            }
        });
    }
}
