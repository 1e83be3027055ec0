package com.m37.dtszj.a37;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalderio.mgame.getui.BatteryReceiver;
import com.jalderio.mgame.getui.GsmSignalStrListener;
import com.jalderio.mgame.getui.PermissionDialog;
import com.jalderio.mgame.plugin.PluginCallback;
import com.jalderio.mgame.plugin.UnityPlugin;
import com.jalderio.mgame.util.ConnectListener;
import com.jalderio.mgame.util.Logger;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.tool.IScreenshotListener;
import com.tencent.mm.sdk.platformtools.BackwardSupportUtil;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

@SuppressLint("NewApi")
public class UnityTestActivity extends UnityPlayerNativeActivity {
    /**
     * File names used by the library update path; onAndroidWrite copies all four into files_path,
     * but soFileIsExists checks only the three .so names, so a missing metadata file alone does
     * not trigger a new copy.
     */
    private final String IL2CPPSO = "libil2cpp.so";
    private final String UNITYSO = "libunity.so";
    private final String MAINSO = "libmain.so";
    private final String GLOBALMETADATA = "global-metadata.dat";

    /**
     * Gate for the library relocation at the top of onCreate; while it is false, lib_path and
     * files_path stay null and none of the copy or path-swap steps run.
     */
    private boolean m_bIsUpdateSo = false;


    /**
     * Both must end with a path separator, because copyFile, AssetToFiles and soFileIsExists
     * append a bare file name to them with plain string concatenation.
     */
    String lib_path;
    String files_path;

    /**
     * Assigned in onCreate; being static, it holds whichever activity instance was created most
     * recently.
     */
    public static UnityTestActivity instance = null;
    /**
     * Registered in onResume through RegistBattery and RegisterWifi and unregistered in onPause;
     * RegistBattery is also called once from onCreate.
     */
    BatteryReceiver batteryReceiver = new BatteryReceiver();
    ConnectListener wifiReceiver = new ConnectListener();

    GsmSignalStrListener signalListener;
    TelephonyManager telephonyManager;
    private String appkey = "YOUR_APP_KEY";
    /**
     * Set to true only by the success callback of InitSDK; nothing in this class sets it back to
     * false.
     */
    public static boolean v_InitSuccess = false;
    OrientationEventListener orientationListener;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Monitor for the screenshot handoff: createScreenshot clears screenshotReady and waits on
     * this object, and UploadScreenShotData stores resultBitmap, then sets the flag and notifies
     * while holding it.
     */
    Object dataObject = new Object();
    Bitmap resultBitmap = null;
    boolean screenshotReady = false;
    PermissionDialog permissionDialog;
    /**
     * Matched by equals in requestPermission to choose the explanation text; any other permission
     * is still requested, but without a dialog.
     */
    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";

    /**
     * Declaration order sets the match priority used by getAbi, not the device's own preference
     * order among its supported ABIs.
     */
    public enum AbiType {
        ARMEABI("armeabi"),
        ARMEABI_V7A("armeabi-v7a"),
        ARM64_V8A("arm64-v8a"),
        X86("x86"),
        X86_64("x86_64"),
        MIPS("mips"),
        MIPS64("mips64");

        private String abiName;

        AbiType(String abiName) {
            this.abiName = abiName;
        }

        public String getAbiName() {
            return abiName;
        }

        /**
         * Enum constants are shared process-wide, so changing a name here changes what every later
         * getAbi call matches against.
         */
        public void setAbiName(String abiName) {
            this.abiName = abiName;
        }

        /**
         * For each constant in declaration order, scans every device string lowercased; for
         * example {"arm64-v8a", "armeabi-v7a"} returns ARMEABI_V7A because that constant is
         * declared before ARM64_V8A. Returns null for a null array or when nothing matches.
         */
        public static AbiType getAbi(String[] abis) {
            if (abis != null) {
                for (AbiType type : AbiType.values()) {
                    for (String abi : abis) {
                        if (type.getAbiName().equals(abi.toLowerCase())) {
                            return type;
                        }
                    }
                }
            } else {
                return null;
            }
            return null;
        }
    }

    /**
     * Before Lollipop only the primary ABI and then the secondary ABI are tried one at a time;
     * from Lollipop on the whole SUPPORTED_ABIS list is handed to getAbi in one pass.
     */
    public static AbiType getCurrentAbi() {
        AbiType abiType;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = new String[]{Build.CPU_ABI};
            abiType = AbiType.getAbi(abis);
            if (null == abiType) {
                abis = new String[]{Build.CPU_ABI2};
                abiType = AbiType.getAbi(abis);
            }
        } else {
            String[] abis = Build.SUPPORTED_ABIS;
            abiType = AbiType.getAbi(abis);
        }
        return abiType;
    }


    /**
     * Uses request code 100, which is the only code onMgameRequestPermissionsResult reports back
     * to Unity. The explanation dialog is shown right after the system request is issued,
     * alongside the system prompt.
     */
    private void requestPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
        if (permission.equals(RECORD_AUDIO_PERMISSION)) {
            // The dialog is built only when none exists, so if one is still open from a request
            // for the other permission, that existing dialog and its text are shown again.
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(this, "权限说明\n需要申请麦克风权 限，用于录制音频，实现语音交互，拒绝或取消授权不影响使用服务。");
            }
            permissionDialog.show();
        } else if (permission.equals(CAMERA_PERMISSION)) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(this, "权限说明\n需要申请相机权限，用于实现扫码登录，拒绝或取消授权不影响使用服务。");
            }
            permissionDialog.show();
        }
    }

    /**
     * Copies a packaged asset into path + assetName and returns true only when the whole file was
     * written. IO errors and out-of-memory errors are logged and give false.
     */
    public boolean AssetToFiles(String assetName, String path) {
        boolean bFileGenerated = false;
        AssetManager manager = getAssets();

        try {
            Logger.d("start update " + assetName);

            File dir = new File(path);
            if (!dir.exists()) {
                Logger.d("create dir " + path);
                dir.mkdirs();
            }

            // The whole asset is buffered in memory before writing, so a large file can raise
            // OutOfMemoryError, which the second catch turns into a false result.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] tempBuffer = new byte[1024];
            int batchSize = 0;
            try (InputStream is = manager.open(assetName)) {
                while ((batchSize = is.read(tempBuffer)) > -1) {
                    bos.write(tempBuffer, 0, batchSize);// 写入到内存中
                }
            }

            byte[] data = bos.toByteArray();
            bos.close();

            // Plain concatenation, so path must already end with a separator; for example
            // "/data/data/pkg/files/" + "global-metadata.dat".
            String fileName = path + assetName;
            try (DataOutputStream outStream = new DataOutputStream(new FileOutputStream(fileName))) {
                outStream.write(data);
                outStream.flush();
            }

            bFileGenerated = true;
            Logger.d("AssetToFiles success");
        } catch (IOException ex) {
            Logger.d("AssetToFiles io fail");
            ex.printStackTrace();
        } catch (OutOfMemoryError oom) {
            Logger.d("AssetToFiles memory fail");
            oom.printStackTrace();
        }

        return bFileGenerated;
    }

    /**
     * Asks the SDK to switch accounts and passes the outcome to Unity in the same format SDKLogin
     * uses; a failure is only printed.
     */
    void ChangeAccound() {
        BelvaZoCore.getInstance().changeAccount(UnityTestActivity.this, new SQResultListener() {
            @Override
            public void onFailture(int code, String message) {
                System.out.println(message);
            }

            @Override
            public void onSuccess(Bundle data) {
                // A missing or non-numeric pid makes parseInt throw NumberFormatException, which
                // is caught below, so Unity receives nothing for that result.
                String pid = data.getString("pid");
                try {
                    int mpid = Integer.parseInt(pid);
                    if (mpid == 41) {
                        Logger.d("登陆成功:\n"
                                + " gid:" + data.getString("gid") + "\n"
                                + " pid:" + data.getString("pid") + "\n"
                                + " tencentType:" + data.getString("tencentType"));
                        // For pid 41 a fourth field is added: token "t", gid "g", pid "41" and
                        // tencentType "x" give "t__g__41__x"; any other pid gives only the three
                        // fields.
                        PluginCallback.Sendunity3dChangeAccount(data.getString("token") + "__" + data.getString("gid") + "__" + data.getString("pid") + "__" + data.getString("tencentType"));
                    } else {
                        Logger.d("登陆成功:\n"
                                + " gid:" + data.getString("gid") + "\n"
                                + " pid:" + data.getString("pid"));
                        PluginCallback.Sendunity3dChangeAccount(data.getString("token") + "__" + data.getString("gid") + "__" + data.getString("pid"));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the ten role fields to the SDK under fixed keys; unlike submitRoleInfo, it adds no
     * serverTime entry.
     */
    void CreatRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                       String balance, String partyName, String vipLevel, String roleCTime, String roleLevelMTime) {
        HashMap<String, String> roleMap = new HashMap<String, String>();
        roleMap.put("serverId", serverId);
        roleMap.put("serverName", serverName);
        roleMap.put("roleId", roleId);
        roleMap.put("roleName", roleName);
        roleMap.put("roleLevel", roleLevel);
        roleMap.put("balance", balance);
        roleMap.put("partyName", partyName);
        roleMap.put("vipLevel", vipLevel);
        roleMap.put("roleCTime", roleCTime);
        roleMap.put("roleLevelMTime", roleLevelMTime);

        BelvaZoCore.getInstance().creatRoleInfo(roleMap);
    }

    /**
     * Starts SDK initialization; the other setup steps on success depend on it having completed,
     * which is why they run from the callback rather than right after this call.
     */
    void InitSDK() {
        BelvaZoCore.getInstance().init(this, appkey, new SQResultListener() {
            @Override
            public void onFailture(int code, String message) {
                Toast.makeText(UnityTestActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Bundle data) {
                // Order on success: mark init done, attach the real-name result listener, fetch
                // the age icon, then start orientation tracking.
                v_InitSuccess = true;
                Logger.d("初始化成功");
                SetAuthResultListener();
                SetAppropriateIcon();
                InitSensor();
            }
        });
    }

    /**
     * Reports the device orientation to Unity as "1" or "2". Safe to call repeatedly, since any
     * previous listener is disabled before being replaced.
     */
    void InitSensor() {
        // Without this, a second init would leave the earlier listener enabled and Unity would
        // receive every change twice.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                //-1 --未知方向
                if (orientation == -1) {
                    PluginCallback.Sendunity3dOrientChange("1");
                } else if (orientation >= 0 && orientation <= 180) {
                    PluginCallback.Sendunity3dOrientChange("1");
                } else {
                    PluginCallback.Sendunity3dOrientChange("2");
                }
            }

        };
        // On devices without a usable sensor the listener stays disabled and Unity gets no
        // orientation messages at all.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Registers the callback the SDK uses to obtain a screenshot; each call blocks its calling
     * thread until Unity answers through UploadScreenShotData.
     */
    void ListenScreenshot() {
        BelvaZoCore.getInstance().setScreenshotListener(new IScreenshotListener() {

            @Override
            public synchronized Bitmap createScreenshot() {
                // 通知Unity截图，等待UploadScreenShotData回传结果
                synchronized (dataObject) {
                    // Cleared before asking, so that the answer to an earlier request cannot end
                    // this wait.
                    screenshotReady = false;
                }
                PluginCallback.Sendunity3dScreenShot();
                synchronized (dataObject) {
                    try {
                        // Waits until UploadScreenShotData has answered, even if it did so first.
                        while (!screenshotReady) {
                            dataObject.wait();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // If the wait is interrupted, the loop is left early and whatever resultBitmap
                // currently holds is returned; after a decode failure it is null.
                return resultBitmap;
            }
        });
    }

    /**
     * Account switches started from inside the SDK are sent to Unity as "token__gid__pid", without
     * the tencentType field that the login path adds for pid 41.
     */
    void ListenSwitchAccount() {

        BelvaZoCore.getInstance().setSwitchAccountListener(new SQResultListener() {

            @Override
            public void onSuccess(Bundle data) {

                Logger.d("主动切换账号成功:\n"
                        + " gid:" + data.getString("gid") + "\n"
                        + " pid:" + data.getString("pid"));
                PluginCallback.Sendunity3dSwithAccount(data.getString("token") + "__" + data.getString("gid") + "__" + data.getString("pid"));


            }

            @Override
            public void onFailture(int code, String message) {
                System.out.println(message);
            }
        });


    }

    /**
     * Fires when the SDK returns the player to the game's login screen; Unity is told through the
     * cancel-login callback.
     */
    void ListenerBackToGameLogin() {
        BelvaZoCore.getInstance().setBackToGameLoginListener(new SQResultListener() {

            @Override
            public void onSuccess(Bundle data) {
                Logger.d("ListenerBackToGameLogin onSuccess");
                PluginCallback.Sendunity3dCancelLogin();

            }

            @Override
            public void onFailture(int code, String message) {
                Logger.d("ListenerBackToGameLogin " + message);
            }
        });
    }

    /**
     * Registering for the sticky battery broadcast also delivers the current battery state to the
     * receiver right away.
     */
    void RegistBattery() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    void RegisterWifi() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * Repeats the SDK setup from onCreate; InitSDK's success callback runs its chain again, and
     * InitSensor disables the earlier orientation listener.
     */
    void SDKInit() {
        Logger.d("登SDKInit失败");
        InitSDK();
        ListenSwitchAccount();
        ListenerBackToGameLogin();

        ListenScreenshot();
    }

    /**
     * Requests an SDK login and forwards the session to Unity as "token__gid__pid", with
     * "__tencentType" added for pid 41.
     */
    void SDKLogin() {
        Logger.d("SDKLogin 请求登陆消息：");
        BelvaZoCore.getInstance().login(UnityTestActivity.this, new SQResultListener() {
            @Override
            public void onFailture(int code, String message) {
                Logger.d("登陆失败：" + message);
                Logger.d("登陆失败 code：" + code);
                // Only failure code 204 reaches Unity, as an empty login string; every other
                // failure code is only logged.
                if (code == 204) {
                    // The empty result is posted to the UI thread, so it reaches Unity after this
                    // callback has returned.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PluginCallback.Sendunity3dLoginData("");
                            Logger.d("PluginCallback.Sendunity3dLoginData");
                        }
                    });

                }
            }

            @Override
            public void onSuccess(Bundle data) {
                String pid = data.getString("pid");
                try {
                    int mpid = Integer.parseInt(pid);
                    if (mpid == 41) {
                        Logger.d("登陆成功:\n"
                                + " gid:" + data.getString("gid") + "\n"
                                + " pid:" + data.getString("pid") + "\n"
                                + " tencentType:" + data.getString("tencentType"));
                        PluginCallback.Sendunity3dLoginData(data.getString("token") + "__" + data.getString("gid") + "__" + data.getString("pid") + "__" + data.getString("tencentType"));
                    } else {
                        Logger.d("登陆成功:\n"
                                + " gid:" + data.getString("gid") + "\n"
                                + " pid:" + data.getString("pid"));
                        PluginCallback.Sendunity3dLoginData(data.getString("token") + "__" + data.getString("gid") + "__" + data.getString("pid"));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the SDK's exit dialog; confirming it ends the whole process through System.exit(0),
     * and cancelling does nothing.
     */
    void SdkLogout() {
        BelvaZoCore.getInstance().showExitDailog(UnityTestActivity.this, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                System.exit(0);
            }

            @Override
            public void onFailture(int code, String message) {
            }
        });
    }

    /**
     * Asks the SDK for the age-rating icon URL and always answers Unity, with the URL or with an
     * empty string on failure or when no icon is needed.
     */
    public void SetAppropriateIcon() {
        BelvaZoCore.getInstance().performFeature(UnityTestActivity.this, "age_appropriate_icon", null, new SQResultListener() {
            @Override
            public void onFailture(int code, String msg) {
                Logger.d("获取适龄提醒icon失败，msg: " + msg);
                PluginCallback.SetAppropriateIcon("");
            }

            @Override
            public void onSuccess(Bundle data) {
                String url = data.getString("age_appropriate_icon");
                Logger.d("适龄提醒url:" + url);
                // TextUtils.isEmpty is true for both null and "", so a missing key is treated the
                // same as an empty URL.
                if (!TextUtils.isEmpty(url)) {
                    Logger.d("需要展示适龄提醒图标");
                    PluginCallback.SetAppropriateIcon(url);
                } else {
                    //无需展示icon图标
                    Logger.d("不需要展示适龄提醒图标");
                    PluginCallback.SetAppropriateIcon("");
                }
            }
        });
    }

    /**
     * Opens the SDK's age-rating page; it passes a null listener, so no result comes back to
     * Unity.
     */
    void SetAppropriateIconClick() {
        Logger.d("22222适龄提醒图标点击事件");
        BelvaZoCore.getInstance().performFeature(this, "showAgeAppropriate", null, null);
    }

    /**
     * Only a failed real-name check is reported to Unity; success is just logged.
     */
    public void SetAuthResultListener() {
        BelvaZoCore.getInstance().performFeature(this, "authResultCheck", null, new SQResultListener() {
            @Override
            public void onFailture(int code, String message) {
                Logger.d("实名认证回调失败 ");

                PluginCallback.SetAuthResultFailture();
            }

            @Override
            public void onSuccess(Bundle data) {
                Logger.d("实名认证回调成功 ");
            }
        });
    }

    /**
     * Replaces all system UI flags with LAYOUT_STABLE alone, which clears the hide-navigation and
     * fullscreen bits that hideSystemUI sets.
     */
    void ShowNavigationBar() {
        Logger.d("--------ShowNavigationBar---------");
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void ShowUserAgreement() {
        BelvaZoCore.getInstance().showUAgreement(UnityTestActivity.this);
    }

    /**
     * Decodes Unity's Base64 image into resultBitmap and then wakes the waiting createScreenshot.
     * Any decoding error is swallowed and "success" is still returned; the waiter then receives
     * null.
     */
    public String UploadScreenShotData(String data) {
        try {
            Logger.d("UploadScreenShotData");
            byte[] buffer = Base64.decode(data, Base64.DEFAULT);
            // 根据字节数组生成输入流，读取数组中的数据
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            resultBitmap = BackwardSupportUtil.BitmapFactory.decodeStream(bais);//把流转化为Bitmap图片


        } catch (Throwable e) {
            resultBitmap = null;
            e.printStackTrace();
        } finally {
            // Placed in finally so the waiting createScreenshot is released whether decoding
            // succeeded or failed; notify wakes a single waiter, and createScreenshot is
            // synchronized, so at most one call is waiting at a time.
            synchronized (dataObject) {
                screenshotReady = true;
                dataObject.notify();
            }
        }
        return "success";
    }

    /**
     * Forwards an order to the SDK payment call; neither outcome is reported to Unity from here,
     * and a failure is only logged.
     */
    void charge(String productId, String productName, String productDesc,
                String price, String orderId, String roleId, String serverId, String extraData, int multiple, int limit, int payDir) {
        BelvaZoCore.getInstance().pay(UnityTestActivity.this, productId, productName, productDesc, price, orderId, roleId, serverId, extraData, multiple, limit, payDir, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onFailture(int code, String message) {
                Logger.d(message);
            }
        });
    }

    /**
     * True once any permission result for this name has been stored by onRequestPermissionsResult,
     * whether or not it was granted; defaults to false.
     */
    public boolean checkPermissionRequested(String permission) {
        SharedPreferences sp = getSharedPreferences("permission", Activity.MODE_PRIVATE);
        return sp.getBoolean("permission_" + permission, false);
    }

    /**
     * Asks only when no earlier result is recorded, so a permission the user declined is not asked
     * for again through this path.
     */
    public void checkRequestPermission(String permission) {
        if (!checkPermissionRequested(permission)) {
            requestPermission(permission);
        }
    }

    /**
     * Copies oldPathName + name to newPathName + name, creating the target directory if needed,
     * and returns true only after a full copy; any exception is logged and gives false.
     */
    public boolean copyFile(String oldPathName, String newPathName, String name) {
        boolean copyOk = false;
        try {
            Logger.d("start copyFile");
            oldPathName = oldPathName + name;
            File oldFile = new File(oldPathName);
            // A missing, non-regular or unreadable source file is only logged, and the method
            // returns false without touching the target.
            if (!oldFile.exists()) {
                Logger.d("copyFile:  oldFile not exist.");
            } else if (!oldFile.isFile()) {
                Logger.d("copyFile:  oldFile not exist.");
            } else if (!oldFile.canRead()) {
                Logger.d("copyFile:  oldFile cannot read.");
            } else {

                String newFileName = newPathName + name;
                File parentFile = new File(newPathName);// 要写入的文件的文件夹
                Logger.d(newFileName);
                if (!parentFile.exists()) {
                    Logger.d("create dir " + newPathName);
                    parentFile.mkdirs();
                }
                // try-with-resources closes both streams even if a read or write throws, and the
                // outer catch then reports false.
                try (FileInputStream fileInputStream = new FileInputStream(oldPathName);
                     FileOutputStream fileOutputStream = new FileOutputStream(newFileName)) {
                    byte[] buffer = new byte[1024];
                    int byteRead;
                    while ((byteRead = fileInputStream.read(buffer)) > -1) {
                        fileOutputStream.write(buffer, 0, byteRead);
                    }
                    fileOutputStream.flush();
                }
                copyOk = true;
                Logger.d("copyFile success");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("copyFile fail");
        }
        return copyOk;
    }

    /**
     * The SDK wraps the activity's loader; setLibraryPath reads pathList from whatever this
     * returns, so it depends on the result being a BaseDexClassLoader.
     */
    @Override
    public ClassLoader getClassLoader() {
        return BelvaZoCore.getInstance().getClassLoader(super.getClassLoader());
    }

    @Override
    public Resources getResources() {
        return BelvaZoCore.getInstance().getResources(super.getResources());
    }

    /**
     * Goes fullscreen with the screen kept on and hides the navigation bar; KitKat and later get
     * sticky immersive mode, older versions fall back to low-profile mode.
     */
    void hideSystemUI() {
        Logger.d("--------hideSystemUI---------");
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, -1);

        // hide navigation bar, layout stable and full screen
        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOption |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        // FULLSCREEN is added on both branches, so onSystemUiVisibilityChange sees that bit set
        // until the user reveals the bars.
        uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    /**
     * Calls super first and then the SDK, so results reach both Unity and the SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Copies the three native libraries from lib_path and the metadata asset into files_path; the
     * result is true only when all four succeed.
     */
    public boolean onAndroidWrite() {
        Logger.d("onAndroidWrite");

        // 记载文件标记
        boolean bFileGenerated = true;

        // The non-short-circuit & means all four copies are attempted even after one fails; for
        // example a failed first copy gives false while the other three still run.
        bFileGenerated = bFileGenerated & copyFile(lib_path, files_path, IL2CPPSO);
        bFileGenerated = bFileGenerated & copyFile(lib_path, files_path, MAINSO);
        bFileGenerated = bFileGenerated & copyFile(lib_path, files_path, UNITYSO);
        bFileGenerated = bFileGenerated & AssetToFiles(GLOBALMETADATA, files_path);

        return bFileGenerated;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("vivo_configonConfigurationChanged  isLandScape-->> " + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        BelvaZoCore.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Library relocation, if enabled, happens before super.onCreate so the path swap is in place
     * before the Unity player starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (m_bIsUpdateSo) {
            String pkg_name = getPackageName();

            files_path = "/data/data/" + pkg_name + "/files/";
            lib_path = "/data/data/" + pkg_name + "/lib/";
            Logger.d("package name " + pkg_name);

            // 文件已存在则不用重新生成
            if (!soFileIsExists()) {
                // Copies only when one of the three .so files is missing; when copying fails, the
                // default library directory is left unchanged.
                if (onAndroidWrite()) {

                    Logger.d("copy so file success");

                    // 动态修改路径
                    Logger.d("xiu gai load lib path");
                    this.setLibraryPath(files_path);
                } else {
                    Logger.d("copy so fail. load lib so");
                }
            } else {
                Logger.d("xiu gai load lib path");
                // Files already in files_path are reused as they are and never compared with the
                // packaged versions.
                this.setLibraryPath(files_path);
            }
        }
        // Window features have to be requested before content is added, so this stays ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The handler is created here on the main thread, so messages posted to
        // UnityPlugin.sdkHandler are handled on the main thread.
        UnityPlugin.sdkHandler = new SdkHandler();
        instance = this;

        //注册广播
        RegistBattery();

        //注册手机信号监听
        signalListener = new GsmSignalStrListener();
        // Signal listening starts here, is stopped in onPause and is started again in onResume.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        ShowNavigationBar();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here; it is acquired in onResume and released in onPause, which keeps the
        // screen from sleeping while the game is in the foreground.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");

        // Whenever the fullscreen bit is cleared, such as when the user reveals the bars, the
        // flags are reset to LAYOUT_STABLE only.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.d("----visibility&View.SYSTEM_UI_FLAG_FULLSCREEN:" + (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN));
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ShowNavigationBar();
                }
            }
        });
        // Same setup sequence as SDKInit, run once at creation without a message from Unity.
        InitSDK();
        ListenSwitchAccount();
        ListenerBackToGameLogin();

        ListenScreenshot();
    }

    /**
     * Dismissing the open dialog here keeps it from outliving the activity window; the orientation
     * listener is stopped so sensor events are not sent after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        BelvaZoCore.getInstance().onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Reports only request code 100 to Unity, as "permission;granted" built from the first entry
     * of each array.
     */
    void onMgameRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("onMgameRequestPermissionsResult1 : " + requestCode);
        if (requestCode == 100) {
            Logger.d("onMgameRequestPermissionsResult2 : ");
            int granted = 0;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = 1;
                Logger.d("onMgameRequestPermissionsResult3 : ");
            }
            // A granted camera request gives "android.permission.CAMERA;1"; empty arrays, as when
            // a request is cancelled, give ";0".
            String result = (permissions.length > 0 ? permissions[0] : "") + ";" + granted ;
            Logger.d("onMgameRequestPermissionsResult4 : " + result);
            PluginCallback.Sendunity3dPermission(result);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BelvaZoCore.getInstance().onNewIntent(intent);
    }

    /**
     * Undoes what onResume set up; all steps share one try, so an exception at one step skips the
     * steps after it, such as releasing the wake lock.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            //取消广播
            unregisterReceiver(batteryReceiver);
            //取消wifi广播订阅
            unregisterReceiver(wifiReceiver);
            //取消手机信号监听
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            BelvaZoCore.getInstance().onPause();
            wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order: report to Unity, forward to the SDK, record that each permission was asked for, then
     * close the explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onMgameRequestPermissionsResult(requestCode, permissions, grantResults);
        BelvaZoCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission in the result is marked as requested, whether or not it was granted,
        // which stops checkRequestPermission from asking again.
        SharedPreferences.Editor editor = getSharedPreferences("permission", Activity.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean("permission_" + permission, true);
        }
        editor.apply();

        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BelvaZoCore.getInstance().onRestart();
    }

    /**
     * Registers the receivers and the signal listener again and acquires the wake lock that
     * onPause releases; an exception skips the remaining steps.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            //注册广播
            RegistBattery();
            //注册WIFI广播接收
            RegisterWifi();
            //注册手机信号监听
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            BelvaZoCore.getInstance().onResume();
            wakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d("onStart  窗口获得焦点");
        // Calling onWindowFocusChanged(true) here also passes a focus event to the SDK on every
        // start, before any real focus change arrives.
        this.onWindowFocusChanged(true);
        BelvaZoCore.getInstance().onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        BelvaZoCore.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BelvaZoCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Uses reflection to replace the first entry of the class loader's native library directories
     * with path, so later library loads search there first. Any reflection failure, including an
     * empty directory array, is caught and only logged.
     */
    public void setLibraryPath(String path) {
        try {
            Class<?> baseDexClassLoader = Class.forName("dalvik.system.BaseDexClassLoader");
            Class<?> dexPathList = Class.forName("dalvik.system.DexPathList");

            Field pathListField = baseDexClassLoader.getDeclaredField("pathList");
            pathListField.setAccessible(true);

            Field nativeLibraryDirectoriesField = dexPathList.getDeclaredField("nativeLibraryDirectories");
            nativeLibraryDirectoriesField.setAccessible(true);

            // The loader comes from the overridden getClassLoader, so it is the SDK-supplied one.
            Object dexPathListObj = pathListField.get(UnityTestActivity.this.getClassLoader());
            File[] libDirs = (File[]) nativeLibraryDirectoriesField.get(dexPathListObj);
            for (int i = 0; i < libDirs.length; i++) {
                System.out.println("修改前lib路径：" + i + "  path:  " + libDirs[i].getAbsolutePath() + " name: " + libDirs[i].getName());
            }

            // 用指定目录替换第一个native库目录
            libDirs[0] = new File(path);
            // The directory array is written back into the loader's DexPathList and then read
            // again, so the second log shows what the loader now holds.
            nativeLibraryDirectoriesField.set(pathListField.get(UnityTestActivity.this.getClassLoader()), libDirs);

            File[] newLibDirs = (File[]) nativeLibraryDirectoriesField.get(pathListField.get(UnityTestActivity.this.getClassLoader()));

            for (int i = 0; i < libDirs.length; i++) {
                System.out.println("修改后lib路径：" + i + "  path:  " + newLibDirs[i].getAbsolutePath() + " name: " + newLibDirs[i].getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(path);
        }

    }

    /**
     * True only when all three .so files exist in files_path; the metadata file and file contents
     * are not checked.
     */
    public boolean soFileIsExists() {
        String il2cppPath = files_path + IL2CPPSO;
        String unityPath = files_path + UNITYSO;
        String mainPath = files_path + MAINSO;

        boolean il2cppExists = false;
        boolean unityExists = false;
        boolean mainExists = false;

        File il2cppFile = new File(il2cppPath);
        if (il2cppFile.exists()) {
            il2cppExists = true;
        }

        File unityFile = new File(unityPath);
        if (unityFile.exists()) {
            unityExists = true;
        }

        File mainFile = new File(mainPath);
        if (mainFile.exists()) {
            mainExists = true;
        }

        return il2cppExists && unityExists && mainExists;
    }

    /**
     * The SDK sees each intent before the activity starts it; the same order holds for
     * startActivityForResult.
     */
    @Override
    public void startActivity(Intent intent) {
        BelvaZoCore.getInstance().startActivity(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        BelvaZoCore.getInstance().startActivityForResult(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Same fields as CreatRoleInfo, with a serverTime entry added and the full set logged first.
     */
    void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                        String balance, String partyName, String vipLevel, String roleCTime, String roleLevelMTime) {
        Logger.d("submitRoleInfo : " + "serverId:" + serverId + " serverName: " + serverName + "  roleId: " + roleId + " roleName: " + roleName
                + " roleLevel: " + roleLevel + " balance: " + balance + " partyName: " + partyName
                + "vipLevel: " + vipLevel + " roleCTime: " + roleCTime + " roleLevelMTime: " + roleLevelMTime);

        HashMap<String, String> roleMap = new HashMap<String, String>();
        roleMap.put("serverId", serverId);
        roleMap.put("serverName", serverName);
        // Whole seconds from the device clock, computed by integer division; for example 12345678
        // ms gives "12345".
        roleMap.put("serverTime", (System.currentTimeMillis() / 1000) + "");
        roleMap.put("roleId", roleId);
        roleMap.put("roleName", roleName);
        roleMap.put("roleLevel", roleLevel);
        roleMap.put("balance", balance);
        roleMap.put("partyName", partyName);
        roleMap.put("vipLevel", vipLevel);
        roleMap.put("roleCTime", roleCTime);
        roleMap.put("roleLevelMTime", roleLevelMTime);

        BelvaZoCore.getInstance().submitRoleInfo(roleMap);
    }

    /**
     * Same ten fields and keys as CreatRoleInfo, sent to the SDK's level-up call.
     */
    void upgradeRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                         String balance, String partyName, String vipLevel, String roleCTime, String roleLevelMTime) {
        HashMap<String, String> roleMap = new HashMap<String, String>();
        roleMap.put("serverId", serverId);
        roleMap.put("serverName", serverName);
        roleMap.put("roleId", roleId);
        roleMap.put("roleName", roleName);
        roleMap.put("roleLevel", roleLevel);
        roleMap.put("balance", balance);
        roleMap.put("partyName", partyName);
        roleMap.put("vipLevel", vipLevel);
        roleMap.put("roleCTime", roleCTime);
        roleMap.put("roleLevelMTime", roleLevelMTime);
        BelvaZoCore.getInstance().upgradeRoleInfo(roleMap);
    }

    /**
     * Dispatches SDK requests by msg.what; payload-carrying cases read msg.obj, and most catch
     * their own exceptions and log the raw payload.
     */
    @SuppressLint("HandlerLeak")
    public class SdkHandler extends Handler {
        /**
         * The implicit Handler() constructor binds to the looper of the constructing thread; the
         * getMainLooper result here is not used.
         */
        public SdkHandler() {
            UnityTestActivity.this.getMainLooper();
        }

        /**
         * Radio room state shared across messages: set by a successful join and read by the stop
         * case; the timeout keeps 200 until a join succeeds.
         */
        String m_radioRoomName = "";
        int m_radioMsTimeout = 200;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UnityPlugin.SDK_37_LOGIN: {
                    SDKLogin();
                }
                break;

                case UnityPlugin.SDK_37_LOGOUT:
                    SdkLogout();
                    break;

                case UnityPlugin.SDK_37_CHANGEACCOUND:
                    ChangeAccound();
                    break;

                case UnityPlugin.SDK_37_CREATEROLE: {
                    try {
                        String name_paramString = msg.obj.toString();
                        // split drops trailing empty strings, so a payload whose last fields are
                        // empty yields fewer than ten parts; the index error is caught and only
                        // logged.
                        String[] params = name_paramString.split("____");
                        String serverId = params[0];
                        String serverName = params[1];
                        String roleId = params[2];
                        String roleName = params[3];
                        String roleLevel = params[4];
                        String balance = params[5];
                        String partyName = params[6];
                        String vipLevel = params[7];
                        String roleCTime = params[8];
                        String roleLevelMTime = params[9];
                        CreatRoleInfo(serverId, serverName, roleId, roleName, roleLevel, balance, partyName, vipLevel, roleCTime, roleLevelMTime);
                    } catch (Exception e) {
                        Logger.d("SDK_37_CREATEROLE 失败:" + msg.obj.toString());
                    }
                    break;
                }
                case UnityPlugin.SDK_37_SUBMITDATA: {
                    try {
                        String name_paramString = msg.obj.toString();
                        String[] params = name_paramString.split("____");
                        String serverId = params[0];
                        String serverName = params[1];
                        String roleId = params[2];
                        String roleName = params[3];
                        String roleLevel = params[4];
                        String balance = params[5];
                        String partyName = params[6];
                        String vipLevel = params[7];
                        String roleCTime = params[8];
                        String roleLevelMTime = params[9];
                        submitRoleInfo(serverId, serverName, roleId, roleName, roleLevel, balance, partyName, vipLevel, roleCTime, roleLevelMTime);
                    } catch (Exception e) {
                        Logger.d("SDK_37_SUBMITDATA 失败:" + msg.obj.toString());
                    }
                }
                break;
                case UnityPlugin.SDK_37_INIT: {
                    SDKInit();
                }
                break;
                case UnityPlugin.SDK_37_UPGRADEROLEINFO: {
                    try {
                        String name_paramString = msg.obj.toString();
                        String[] params = name_paramString.split("____");
                        String serverId = params[0];
                        String serverName = params[1];
                        String roleId = params[2];
                        String roleName = params[3];
                        String roleLevel = params[4];
                        String balance = params[5];
                        String partyName = params[6];
                        String vipLevel = params[7];
                        String roleCTime = params[8];
                        String roleLevelMTime = params[9];
                        upgradeRoleInfo(serverId, serverName, roleId, roleName, roleLevel, balance, partyName, vipLevel, roleCTime, roleLevelMTime);
                    } catch (Exception e) {
                        Logger.d("SDK_37_UPGRADEROLEINFO 失败:" + msg.obj.toString());
                    }
                    break;
                }
                // Charge payloads need eleven "____"-separated fields; the last three must parse
                // as integers, or the catch logs the payload and no payment starts.
                case UnityPlugin.SDK_37_Charge: {
                    try {
                        Logger.d("SDK_37_Charge:" + msg.obj.toString());
                        String name_paramString = msg.obj.toString();
                        String[] params = name_paramString.split("____");
                        String productId = params[0];
                        String productName = params[1];
                        String productDesc = params[2];
                        String price = params[3];
                        String orderId = params[4];
                        String roleId = params[5];
                        String serverId = params[6];
                        String extraData = params[7];
                        int multiple = Integer.parseInt(params[8]);
                        int limit = Integer.parseInt(params[9]);
                        int payDir = Integer.parseInt(params[10]);
                        charge(productId, productName, productDesc, price, orderId, roleId, serverId, extraData, multiple, limit, payDir);
                    } catch (Exception e) {
                        Logger.d("SDK_37_Charge 失败:" + msg.obj.toString());
                    }
                    break;
                }
                // The whole payload string is passed to the SDK's web dialog unchanged.
                case UnityPlugin.SDK_37_QQVIP: {
                    try {
                        String name_paramString = msg.obj.toString();
                        BelvaZoCore.getInstance().showSQWebDialog(name_paramString);
                    } catch (Exception e) {
                        Logger.d("SDK_37_QQVIP 失败:" + msg.obj.toString());
                    }
                }
                break;
                case UnityPlugin.SDK_37_PERSONAL: {
                    try {
                        BelvaZoCore.getInstance().showSQPersonalDialog(UnityTestActivity.this);
                    } catch (Exception e) {
                        Logger.d("SDK_37_PERSONAL 失败:");
                    }
                }
                break;
                case UnityPlugin.SDK_37_OPPOBBS: {
                    try {
                        BelvaZoCore.getInstance().performFeatureBBS();
                    } catch (Exception e) {
                        Logger.d("SDK_37_OPPOBBS 失败:");
                    }
                }
                break;
                // Registers the join-room result listener and then starts speech initialization;
                // either failure is reported to Unity as "code|message".
                case UnityPlugin.SDK_37_RADIO_OPEN: {
                    try {
                        Logger.d("SDK_37_RADIO_OPEN");
                        BelvaZoCore.getInstance().onJoinRoomListener(UnityTestActivity.this, new SQResultListener() {
                            @Override
                            public void onFailture(int code, String message) {
                                PluginCallback.Sendunity3dPlayRadioFail(code + "|" + message);
                            }

                            @Override
                            public void onSuccess(Bundle data) {
                                // Saved so a later stop message knows which room to quit and which
                                // timeout to use.
                                m_radioRoomName = data.getString("roomname");
                                m_radioMsTimeout = Integer.parseInt(data.getString("timeout"));
                                // Any "|" in the room name or member id becomes ".", because Unity
                                // receives the two values joined by "|".
                                PluginCallback.Sendunity3dPlayRadioSuccess(data.getString("roomname").replace('|', '.') + "|" + data.getString("memberid").replace('|', '.'));
                            }

                        });

                        BelvaZoCore.getInstance().speechInit(UnityTestActivity.this, new SQResultListener() {
                            @Override
                            public void onFailture(int code, String message) {
                                Logger.d("语音初始化失败\n msg =" + message);
                                PluginCallback.Sendunity3dPlayRadioFail(code + "|" + message);
                            }

                            @Override
                            public void onSuccess(Bundle data) {
                                Logger.d("语音初始化完成");
                            }
                        });
                    } catch (Exception e) {
                        Logger.d("SDK_37_RADIO_OPEN 失败:");
                    }
                }
                break;
                // With no joined room, Unity gets a failure at once and the SDK is not called.
                case UnityPlugin.SDK_37_RADIO_STOP: {
                    if (m_radioRoomName.equals("")) {
                        Logger.d("SDK_37_RADIO_STOP 电台房间名为空:");
                        PluginCallback.Sendunity3dStopRadioFail("电台房间名为空");
                    } else {
                        Logger.d("SDK_37_RADIO_STOP");
                        // The quit listener is registered before quitRoom so the result cannot be
                        // missed; both outcomes clear the stored room name.
                        BelvaZoCore.getInstance().onQuitRoomListener(UnityTestActivity.this, new SQResultListener() {
                            @Override
                            public void onFailture(int code, String message) {
                                m_radioRoomName = "";
                                PluginCallback.Sendunity3dStopRadioFail(code + "|" + message);
                            }

                            @Override
                            public void onSuccess(Bundle data) {
                                m_radioRoomName = "";
                                PluginCallback.Sendunity3dStopRadioSuccess("");
                            }
                        });
                        BelvaZoCore.getInstance().quitRoom(m_radioRoomName, m_radioMsTimeout);
                    }
                }
                break;
                case UnityPlugin.SDK_37_RADIO_VOLUME_OPEN: {
                    Logger.d("SDK_37_RADIO_VOLUME_OPEN");
                    // msg.obj must be a Boolean here and an Integer for SDK_37_RADIO_VOLUME; any other type
                    // throws a ClassCastException that is not caught.
                    if ((Boolean) msg.obj) {
                        BelvaZoCore.getInstance().openSpeaker();
                    } else {
                        BelvaZoCore.getInstance().closeSpeaker();
                    }
                }
                break;
                // The Integer is unboxed as is and passed to the SDK, with no range check here.
                case UnityPlugin.SDK_37_RADIO_VOLUME: {
                    Logger.d("SDK_37_RADIO_VOLUME");
                    int volume = (Integer) msg.obj;
                    BelvaZoCore.getInstance().setSpeakerVolume(volume);
                }
                break;
                case UnityPlugin.SDK_37_ShowUserAgreement: {
                    Logger.d("SDK_37_ShowUserAgreement");
                    ShowUserAgreement();
                }
                break;
                case UnityPlugin.SDK_37_Appropriate_Icon_Click: {
                    Logger.d("SDK_37_Appropriate_Icon_Click");
                    SetAppropriateIconClick();
                }
                break;
            }
        }
    }

}
