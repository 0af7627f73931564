// Stand-in for the youyi permission SDK (yypermissionlibrary): checks and requests runtime
// permissions and the overlay permission through the plain Android APIs.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class YYPerUtils {

    private static final int REQUEST_CODE = 1001;
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, listener, Manifest.permission.CAMERA);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        if (Build.VERSION.SDK_INT >= 33) {
            check(context, reason, listener, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            check(context, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void check(Context context, String reason, OnPerListener listener, String... permissions) {
        boolean allHeld = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allHeld = false;
            }
        }
        if (allHeld) {
            listener.result(true, "");
            return;
        }
        Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
        listener.result(false, reason);
    }
}
