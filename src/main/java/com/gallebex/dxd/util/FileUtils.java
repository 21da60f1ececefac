package com.gallebex.dxd.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files that ship with the app.
 */
public class FileUtils {

    /**
     * Copies the asset at assetPath ("/assets/name" as packed in the app, or just "name") to
     * target; true when it was copied.
     */
    public static boolean copyAsset(Context context, String assetPath, String target) {
        String name = assetPath.replaceFirst("^/?assets/", "");
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(new File(target))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
