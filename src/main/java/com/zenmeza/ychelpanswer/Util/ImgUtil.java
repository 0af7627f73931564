package com.zenmeza.ychelpanswer.Util;

import android.graphics.Bitmap;

import com.zenmeza.ychelpanswer.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * Writes the bitmap as NAME.jpg into the app's files folder and returns its path, or null when
     * it can't be written.
     */
    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
