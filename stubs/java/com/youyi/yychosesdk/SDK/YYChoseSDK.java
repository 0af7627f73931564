// Stand-in for the youyi picture chooser SDK (yychosesdk): instead of the vendor's album, a plain
// dialog lists the picture files on external storage; the camera hands on the newest DCIM/Camera picture.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class YYChoseSDK {

    private static final String[] PIC_EXTS = {".jpg", ".jpeg", ".png", ".webp", ".bmp"};
    private static YYChoseSDK mInstance;
    private Context mContext;

    private YYChoseSDK() {
    }

    public static YYChoseSDK getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new YYChoseSDK();
        }
        mInstance.mContext = context;
        return mInstance;
    }

    public void chosePic(boolean isShowCamera, int max, final OnSelectListener listener) {
        final List<File> fileList = new ArrayList<>();
        findPics(Environment.getExternalStorageDirectory(), fileList);
        if (fileList.isEmpty()) {
            Toast.makeText(mContext, "没有找到图片", Toast.LENGTH_SHORT).show();
            listener.onCancel();
            return;
        }
        sortNewestFirst(fileList);
        String[] names = new String[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            names[i] = fileList.get(i).getName();
        }
        final boolean[] picked = {false};
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked[0] = true;
                        ArrayList<Photo> results = new ArrayList<>();
                        results.add(new Photo(fileList.get(which).getAbsolutePath()));
                        listener.onResult(results, false);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!picked[0]) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    public void camera(OnSelectListener listener) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        List<File> fileList = new ArrayList<>();
        findPics(dir, fileList);
        if (fileList.isEmpty()) {
            Toast.makeText(mContext, "没有拍摄的图片", Toast.LENGTH_SHORT).show();
            listener.onCancel();
            return;
        }
        sortNewestFirst(fileList);
        ArrayList<Photo> results = new ArrayList<>();
        results.add(new Photo(fileList.get(0).getAbsolutePath()));
        listener.onResult(results, false);
    }

    private static void findPics(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findPics(file, out);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                for (String ext : PIC_EXTS) {
                    if (name.endsWith(ext)) {
                        out.add(file);
                        break;
                    }
                }
            }
        }
    }

    private static void sortNewestFirst(List<File> fileList) {
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> results, boolean isOri);

        void onCancel();
    }
}
