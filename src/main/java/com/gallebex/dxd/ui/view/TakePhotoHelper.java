package com.gallebex.dxd.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.gallebex.dxd.rxbus.RxBus;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Photos picked or taken for a screen. Under the screen's request code it posts on RxBus the
 * TResult of a pick, or a String saying why there is none. With crop on, the photo's centre square
 * is written at the crop size as a PNG in the cache, and that file is the image's compress path.
 */
public class TakePhotoHelper {

    private static final String KEY_CAMERA_URI = "takePhotoCameraUri";

    private final Activity activity;
    private int requestCode;
    private Uri cameraUri;
    private int cropSize;
    private boolean crop;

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

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    public void enableCrop() {
        crop = true;
    }

    /**
     * The camera, shooting into the file output, which the camera app gets through the app's
     * FileProvider (a file: Uri may not leave the app).
     */
    public void takeCamera(Uri output) {
        cameraUri = output;
        Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(output.getPath()));
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared), requestCode);
    }

    /**
     * The picture library, for one image (the screens ask for one at a time).
     */
    public void takeGallery(int count) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), requestCode);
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
        TImage image = TImage.of(picked.toString(), picked.equals(cameraUri) ? TImage.FromType.CAMERA : TImage.FromType.OTHER);
        if (crop) {
            try {
                image.setCompressPath(crop(picked));
            } catch (IOException | RuntimeException e) {
                RxBus.getDefault().post(requestCode, "图片处理失败");
                return;
            }
        }
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        RxBus.getDefault().post(requestCode, new TResult(images));
    }

    private String crop(Uri picked) throws IOException {
        Bitmap photo;
        try (InputStream in = activity.getContentResolver().openInputStream(picked)) {
            photo = BitmapFactory.decodeStream(in);
        }
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        File file = File.createTempFile("crop_", ".png", activity.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createScaledBitmap(square, cropSize, cropSize, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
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
