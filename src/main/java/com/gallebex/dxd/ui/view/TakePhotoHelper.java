package com.gallebex.dxd.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.gallebex.dxd.rxbus.RxBus;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.util.ArrayList;

/**
 * Photos picked or taken for a screen. Under the screen's request code it posts on RxBus the
 * TResult of a pick, or a String saying why there is none.
 */
public class TakePhotoHelper {

    private static final String KEY_CAMERA_URI = "takePhotoCameraUri";

    private final Activity activity;
    private int requestCode;
    private Uri cameraUri;

    public TakePhotoHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Restores where a camera shot was going when the screen was made anew.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            RxBus.getDefault().post(requestCode, "已取消");
            return;
        }
        Uri picked = data != null && data.getData() != null ? data.getData() : cameraUri;
        if (picked == null) {
            RxBus.getDefault().post(requestCode, "没有获取到图片");
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        images.add(TImage.of(picked.toString(), picked.equals(cameraUri) ? TImage.FromType.CAMERA : TImage.FromType.OTHER));
        RxBus.getDefault().post(requestCode, new TResult(images));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                RxBus.getDefault().post(requestCode, "没有权限，无法选择图片");
                return;
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }
}
