// Stand-in for the youyi OCR SDK (yymlocrlibrary): hands the picture to the system's tesseract
// (chi_sim+eng) on a background thread and posts the text back on the main looper.
package com.youyi.yymlocrlibrary.SDK;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OCRSDK {

    private static final String TESSERACT = "/usr/bin/tesseract";
    private static OCRSDK mInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OCRSDK() {
    }

    public static OCRSDK getInstance() {
        if (mInstance == null) {
            mInstance = new OCRSDK();
        }
        return mInstance;
    }

    public void ocrByText(final Bitmap bitmap, final OnOcrListener listener) {
        if (bitmap == null) {
            postResult("", listener);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                postResult(runTesseract(bitmap), listener);
            }
        }).start();
    }

    private void postResult(final String text, final OnOcrListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text.isEmpty()) {
                    listener.result(false, "");
                } else {
                    listener.result(true, text);
                }
            }
        });
    }

    private static String runTesseract(Bitmap bitmap) {
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png");
            FileOutputStream out = new FileOutputStream(png);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Process process = new ProcessBuilder(TESSERACT, png.getAbsolutePath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            if (process.waitFor() != 0) {
                return "";
            }
            String text = new String(bos.toByteArray(), StandardCharsets.UTF_8);
            // tesseract separates Chinese characters with spaces; join them again (line breaks stay).
            text = text.replaceAll("(?<=[\\p{IsHan}\\u3000-\\u303F\\uFF00-\\uFFEF])[ \\t]+(?=[\\p{IsHan}\\u3000-\\u303F\\uFF00-\\uFFEF])", "");
            return text.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }
}
