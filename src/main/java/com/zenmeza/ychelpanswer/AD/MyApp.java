/*
 * Application subclass that keeps a static handle to itself and to the application context, both
 * set in onCreate, and serves as a hub for the rest of the app. init() performs one-time library
 * and database setup, and the activity list lets exit() finish registered screens. showFloat
 * builds a floating-ball menu whose actions, like those of domethod, lead to a bitmap that
 * ocrBitmap recognizes. The recognized text then flows through languageMethod into baiDuMethod,
 * which checks install age and membership before opening an edit dialog and a browser search.
 */
package com.zenmeza.ychelpanswer.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.Bean.ChangeFloatBean;
import com.zenmeza.ychelpanswer.Bean.HistoryBeanSqlUtil;
import com.zenmeza.ychelpanswer.Bean.LibBeanSqlUtil;
import com.zenmeza.ychelpanswer.FloatTool.ToolTypeEnum;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.EditDialogUtil;
import com.zenmeza.ychelpanswer.Util.ImgUtil;
import com.zenmeza.ychelpanswer.Util.TimeUtils;
import com.zenmeza.ychelpanswer.wxapi.PhoneUtil;
import com.zenmeza.ychelpanswer.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyfloatexpandlibrary.Core.menu.MenuItem;
import com.youyi.yyfloatexpandlibrary.FloatBallManager;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {

    /**
     * Screen size in pixels, filled by setWidthAndHeight during the first init() call; both stay 0
     * until then.
     */
    public static int mHeight;
    public static int mWidth;
    private static final String TAG = "MyApp";
    /**
     * Guard that lets the body of init() run only once per process, however often FirstActivity
     * calls it.
     */
    private boolean mHasSet;
    /**
     * Reused by every openWeb call; each call replaces it with a fresh intent.
     */
    private Intent mIntent;
    private static final String mOpenCvLibrary = "opencv_java3";

    /**
     * Holds only activities registered through addActivity; exit() and hasMainActivity() read it.
     */
    private List<Activity> activityList = new LinkedList<>();
    private Handler mHandler = new Handler();
    /**
     * Assigned in onCreate, so getInstance() and getContext() return null if called before the
     * application is created.
     */
    private static MyApp instance;
    private static Context mContext;

    public static MyApp getInstance() {
        return instance;
    }

    static {
        // Runs when the class is loaded, before onCreate; if the native library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary(mOpenCvLibrary);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
    }

    /**
     * getContext() is set only in onCreate, so this must run after it. The HTTP and pay SDK setup
     * at the end depends on that context.
     */
    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYPerUtils.initContext(this);
            YYSDK.getInstance().init(this);
            setWidthAndHeight();

            // Opens the two database helpers before any LibBeanSqlUtil or HistoryBeanSqlUtil
            // query; EditActivity reads and writes through the first of them.
            LibBeanSqlUtil.getInstance().initDbHelp(this);
            HistoryBeanSqlUtil.getInstance().initDbHelp(this);

            YYHttpSDK.getInstance().init(MyApp.getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(MyApp.getContext()));
            YYPaySDK.getInstance().init(MyApp.getContext());
        }
    }

    /**
     * Any exception thrown while initializing ads is printed and swallowed, so the splash flow in
     * FirstActivity continues either way.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Reads the default display size in pixels through the older Display getters.
     */
    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    /**
     * exit() and hasMainActivity() see only activities registered through this method and not yet
     * removed when they are destroyed.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The loop finishes each registered activity before the process is killed. The catch also
     * calls System.exit, so the process ends even if a finish() call throws.
     */
    public void exit() {  //结束掉所有的activity
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }

    }

    /**
     * Returns true as soon as any tracked activity is a MainActivity; an empty list gives false.
     */
    public boolean hasMainActivity() {
        for (Activity activity : activityList) {
            if (activity instanceof MainActivity)
                return true;
        }
        return false;
    }

    /**
     * When asked to show and overlay permission is missing, it warns, opens the permission screen
     * and returns early without posting the change event. Otherwise it adds four menu items in
     * order (camera, full-screen OCR, region OCR, home), styles and initializes the ball, then
     * shows it.
     */
    public void showFloat(boolean isShow) {
        if (isShow) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限");
                YYPerUtils.openOp();
                return;
            }
            List<MenuItem> itemList = new ArrayList<>();
            itemList.add(new MenuItem(getDrawable(R.drawable.a_camera)) {
                @Override
                public void action() {
                    MyApp.getInstance().domethod(getContext(), ToolTypeEnum.Camera);
                }
            });
            itemList.add(new MenuItem(getDrawable(R.drawable.action_full)) {
                @Override
                public void action() {
                    fullOCR();
                }
            });
            itemList.add(new MenuItem(getDrawable(R.drawable.action_cut)) {
                @Override
                public void action() {
                    cutOCR();
                }
            });
            itemList.add(new MenuItem(getDrawable(R.drawable.action_home)) {
                @Override
                public void action() {
                    // NEW_TASK is needed because the application context starts the activity;
                    // CLEAR_TOP drops any screens stacked above an existing MainActivity.
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                }
            });
            FloatBallManager.style(getContext(), 50, R.drawable.logo);
            FloatBallManager.initSinglePageFloatball(getContext(), true, false, itemList);
            FloatBallManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {

                }
            });

            FloatBallManager.show(getContext());

        } else {
            FloatBallManager.hide();
        }

        // The same ChangeFloatBean(true) event is posted after both showing and hiding, so
        // subscribers cannot tell the two apart from the flag.
        EventBus.getDefault().post(new ChangeFloatBean(true));
    }

    /**
     * Captures the whole screen, saves it as a JPG named by a time-based id, then runs OCR on that
     * file. A failed or cancelled capture ends silently.
     */
    private void fullOCR() {
        YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuc, Bitmap bitmap) {
                if (isSuc) {
                    String path = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                    ocrPath(getContext(), path);
                }
            }
        });
    }

    /**
     * Like fullOCR, but the user selects a rectangle of the screen first; only a successful
     * capture reaches OCR.
     */
    private void cutOCR() {
        YYScreenCutSDK.getInstance().cutRect(getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuc, Bitmap bitmap) {
                if (isSuc) {
                    String path = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                    ocrPath(getContext(), path);
                }
            }
        });
    }


    /**
     * Edit opens the search dialog with empty text. Image and Camera first request storage or
     * camera permission, then pass the picked or photographed file to cutAndOcrPath. Any other
     * tool type does nothing, and a denied permission or a cancelled picker ends silently.
     */
    public void domethod(Context context, ToolTypeEnum toolTypeEnum) {
        switch (toolTypeEnum) {
            case Edit:
                getInstance().baiDuMethod(context, "");
                break;
            case Image:
                YYPerUtils.sdMIThree(context, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean isSuc, String res) {
                        if (isSuc) {
                            //图库
                            YYChoseSDK.getInstance(context).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> results, boolean isOri) {
                                    // Only the first returned photo is used.
                                    String path = results.get(0).path;
                                    cutAndOcrPath(context, path);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            case Camera:
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean isSuc, String res) {
                        if (isSuc) {
                            YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> results, boolean isOri) {
                                    String path = results.get(0).path;
                                    cutAndOcrPath(context, path);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            default:

                break;

        }
    }

    /**
     * Opens a rectangular crop on the image file and passes the cropped bitmap straight to OCR.
     * The callback's own path parameter shadows the argument and is not used.
     */
    public void cutAndOcrPath(Context context, String path) {
        YYCutSDK.getInstance(getContext()).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuc, String path, Bitmap bitmap) {
                if (isSuc) {
                    ocrBitmap(bitmap, context);
                }
            }
        });
    }

    /**
     * On success the recognized text goes on to the search dialog through languageMethod; on
     * failure only an error toast is shown.
     */
    public void ocrBitmap(Bitmap bitmap, Context context) {
        OCRSDK.getInstance().ocrByText(bitmap, new OnOcrListener() {
            @Override
            public void result(boolean isSuc, String res) {
                if (isSuc) {
                    languageMethod(context, res);
                } else {
                    ToastUtil.err("识别失败!");
                }
            }
        });
    }

    /**
     * Minutes since first install, truncated by integer division: an install 150,000 ms ago gives
     * 150000 / 60 / 1000 = 2. Returns 0 if the package info cannot be found.
     */
    public int getInstallMin(Context context) {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            Date date = new Date(firstInstallTime);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.format(date);
            long min = (System.currentTimeMillis() - firstInstallTime) / 60 / 1000;
            return (int) min;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void ocrPath(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ocrBitmap(bitmap, context);
    }

    private void languageMethod(Context context, String text) {
        getInstance().baiDuMethod(context, text);
    }


    public void baiDuMethod(Context context, String res) {
        // The gate opens after more than one day, since 60 * 24 = 1440 minutes. At 1440 minutes a
        // non-member can still search; at 1441 minutes a non-member gets the membership prompt and
        // the method returns.
        if (getInstallMin(getContext()) > 60 * 24 && !YYPaySDK.getVip(getContext())) {
            YYPaySDK.checkVIP(context, "请开通会员后再使用！");
            return;
        }
        EditDialogUtil.getInstance().editSearch(context, res, new EditDialogUtil.EditMethod() {
            @Override
            public void edit(String editRes) {
                // The edited text, URL-encoded, becomes the wd query parameter of a Baidu web search.
                String url = "https://www.baidu.com/s?wd=" + Uri.encode(editRes);
                openWeb(context, url);
            }
        });
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. Any exception from startActivity, such as no app
     * able to handle the URL, is caught and printed.
     */
    public void openWeb(Context context, String url) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse(url));

            if (context instanceof MyApp) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
