package com.gallebex.dxd.ui.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
 * TResult of a pick, or a String saying why there is none, once the screen is back in front (a
 * screen may listen only while it shows). Each photo is copied into the cache, and that file is
 * the image's compress path; with crop on, the copy is the photo's centre square at the crop size,
 * a PNG.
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
     * The picture library, for up to count images.
     */
    public void takeGallery(int count) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1), requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            post("已取消");
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clips = data != null ? data.getClipData() : null;
        for (int i = 0; clips != null && i < clips.getItemCount(); i++) {
            picked.add(clips.getItemAt(i).getUri());
        }
        Uri single = data != null && data.getData() != null ? data.getData() : cameraUri;
        if (picked.isEmpty() && single != null) {
            picked.add(single);
        }
        if (picked.isEmpty()) {
            post("没有获取到图片");
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        for (Uri uri : picked) {
            TImage image = TImage.of(uri.toString(), uri.equals(cameraUri) ? TImage.FromType.CAMERA : TImage.FromType.OTHER);
            try {
                image.setCompressPath(crop ? crop(uri) : copy(uri));
            } catch (IOException | RuntimeException e) {
                post("图片处理失败");
                return;
            }
            images.add(image);
        }
        post(new TResult(images));
    }

    private void post(final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(requestCode, result);
            }
        });
    }

    private String copy(Uri picked) throws IOException {
        File file = File.createTempFile("pick_", ".img", activity.getCacheDir());
        try (InputStream in = activity.getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
        return file.getPath();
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
