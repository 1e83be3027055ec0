/*
 * Runs a game SDK's lifecycle from one shared singleton. sdkInit reads bundled asset configs,
 * picks a channel and asks for the server host. Once the host is known, it runs privacy consent,
 * an optional splash and the init request, which sets initialized and reports to the game's
 * callback. Login, logout, role reporting and payment then branch on the init response's login
 * mode and on whether a channel exists. The flags domainReady, initPending and initStarted let
 * sdkInit be called before the domain request returns, because the domain callback calls it again.
 * Pages are opened through showFragment, which tracks currentDialog and a stack of hidden pages
 * that restorePreviousDialog and dismissAllDialogs unwind.
 */
package com.torsatro.qcfx.sdk.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.channel.ChannelManager;
import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.utils.EncodeUtils;
import com.torsatro.qcfx.common.utils.FileUtil;
import com.torsatro.qcfx.common.utils.FileUtils;
import com.torsatro.qcfx.common.utils.LogUtils;
import com.torsatro.qcfx.sdk.base.LoadingView;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.core.ConfigInfo;
import com.torsatro.qcfx.sdk.core.ServerUrls;
import com.torsatro.qcfx.sdk.data.entity.InitEntity;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.http.ApiCallback;
import com.torsatro.qcfx.sdk.listener.InitCallback;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.ui.agreement.PrivacyServicesFragment;
import com.torsatro.qcfx.sdk.ui.login.AutoLoginFragment;
import com.torsatro.qcfx.sdk.ui.login.LoginFragment;
import com.torsatro.qcfx.sdk.ui.payment.PaymentFragment;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.util.ToastUtils;
import com.torsatro.qcfx.sdk.view.FloatingClickListener;
import com.torsatro.qcfx.sdk.view.FloatingWindow;
import com.torsatro.qcfx.sdk.view.SplashDialog;
import com.torsatro.qcfx.sdk.view.dialog.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadingView through DialogHelper's loading dialog, and passes itself as that view to
 * every ApiCallback. All of its state is in public fields.
 */
public class GameSdkLogic implements LoadingView {
    /**
     * Set to null when qcfx_config.json cannot be parsed; handleInit then reports an init failure.
     */
    public ConfigInfo configInfo;
    /**
     * Set true only on handleInit's self-completed path. sdkLogin refuses to run until it is true,
     * and handleSplash uses it to skip the splash.
     */
    public boolean initialized;
    /**
     * logout does nothing while this is false; the channel-less logout branch clears it.
     */
    public boolean loggedIn;
    public RoleInfoBean lastRoleInfo;
    /**
     * Defaults to "qc" and is replaced by the channel's own value in initChannel.
     */
    public String sdkPlatform = "qc";
    public Activity activity;
    /**
     * Also marks the first run: sdkInit does its one-time setup only while this is still null.
     */
    public Context context;
    public InitEntity initEntity;
    /**
     * sdk初始化回调
     */
    public SdkCallbackListener callback;
    /**
     * reportRoleInfo reads its token, so a login must have set it first; saveLoginState copies it
     * into userInfo.
     */
    public LoginEntity loginEntity;
    public Long sessionId;
    public long timestamp;
    /**
     * 渠道
     */
    public Channel channel;
    /**
     * Built in sdkInit once the domain is ready, and passed to every channel call.
     */
    public ChannelCallBackListener channelCallback;

    /**
     * Parsed from the param_info JSON string in the init response; it holds the floating icon's
     * image URL.
     */
    public InitEntity.ParamInfo paramInfo;
    /** The init data that the login pages read. */
    public InitEntity sdkInfo;
    /** The logged-in user, once saveLoginState has run. */
    public LoginEntity userInfo;
    /** Told the result of the payment that pay opened. */
    public SdkCallbackListener payCallback;

    /**
     * volatile so the unlocked null check in getInstance never sees a half-built object.
     */
    public static volatile GameSdkLogic instance = null;

    public RoleInfoBean roleInfo;

    /**
     * The page on top; showFragment replaces it, and the two dismiss methods reset it.
     */
    public DialogFragment currentDialog;
    /**
     * Pages hidden beneath the current one, newest on top, kept only when showFragment is called
     * with keepPrevious true.
     */
    public final Stack<DialogFragment> dialogStack = new Stack<>();
    /**
     * Bound to the main looper so the delayed hide or dismiss in showFragment runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by loadDomains after either success or failure, so init is never held back forever by
     * the domain request.
     */
    public boolean domainReady;
    /**
     * Set by every sdkInit call. The domain callback clears it and calls sdkInit again if init has
     * not started yet.
     */
    public boolean initPending;
    /**
     * Set once sdkInit gets past the domain check, so the domain callback does not start init a
     * second time.
     */
    public boolean initStarted;

    /**
     * Creates the single shared instance lazily, with double-checked locking.
     */
    public static GameSdkLogic getInstance() {
        if (instance == null) {
            //第一个if是为了防止多次进入判断.
            synchronized (GameSdkLogic.class) {
                //加锁是为了保证线程的安全
                if (instance == null) {
                    //实例化对象
                    instance = new GameSdkLogic();
                    //实例化完成，本类已经不为空
                }
            }

        }
        return instance;
    }

    /**
     * 上报设备数据
     */
    public static void reportDeviceData(GameSdkLogic logic, Context context, String appId, String oaid, String extInfo) {
        // Sends the app id, OAID and extra info to the data-report endpoint on the io scheduler.
        // DataReportObserver handles the reply on the main thread.
        AppUtils.getApiService().dataReport(appId, oaid, extInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataReportObserver(logic, logic, false, context));
    }


    /**
     * Reads the bundled domain list as a fallback, then asks the server for domains. For example,
     * a server reply of ["a","b"] sets host "a". An empty reply with bundled ["x"] sets "x". If
     * both are empty, no host is set.
     */
    public void loadDomains() {
        // Reads context through the static instance, so sdkInit must set context first (it does)
        // and this object must be the singleton.
        String json = FileUtil.readAssetsFile(GameSdkLogic.instance.context, "qcfx_domain.json");
        List<String> domains = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The "domain" value is read as a string and parsed again as a JSON array.
            String domainJsonString = jsonObject.getString("domain");
            JSONArray jsonArray = new JSONArray(domainJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                domains.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            // Entries added before a parse error stay in the list; a bad file leaves it empty or
            // partial.
            LogUtils.e("无法解析 assets/qcfx_domain.json文件");
        }
        AppUtils.getApiService().getDomains()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<String>>(this, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<String>> apiResult) {
                        // A reply that is null, has no data or has an empty list falls through to
                        // the bundled list.
                        if (apiResult != null && apiResult.getData() != null && !apiResult.getData().isEmpty()) {
                            ServerUrls.getInstance().setHost(apiResult.getData().get(0));
                        } else if (!domains.isEmpty()) {
                            ServerUrls.getInstance().setHost(domains.get(0));
                        }
                        // Marked ready even when no host could be set, so the deferred init still
                        // runs and its own request reports any failure.
                        domainReady = true;
                        // Runs only when sdkInit was called before this reply and has not passed
                        // the domain check. The activity and callback used are those from the
                        // latest sdkInit call.
                        if (initPending && !initStarted) {
                            initPending = false;
                            sdkInit(activity, callback);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        // On a network or server failure, the first bundled domain becomes the
                        // host. Initialization then continues rather than stalling; without any
                        // domain its requests fail and init reports the failure.
                        if (!domains.isEmpty()) {
                            ServerUrls.getInstance().setHost(domains.get(0));
                        }
                        domainReady = true;
                        if (initPending && !initStarted) {
                            initPending = false;
                            sdkInit(activity, callback);
                        }
                    }
                });

    }

    /**
     * May be called more than once. Each call records the activity and callback and rebuilds the
     * floating window for that activity. Consent and init go on only when domainReady is true. A
     * call made before the domain reply just leaves initPending set for the domain callback to act
     * on.
     */
    public void sdkInit(Activity activity, SdkCallbackListener callBackListener) {
        Log.d("GameSdkLogic", "sdkInit: " + domainReady);
        this.activity = activity;
        this.callback = callBackListener;
        // The first call starts the SDK: preferences, bundled configs, channel and domains.
        if (context == null) {
            // Uses the application context, which outlives the activity passed in. It must be set
            // before initChannel and loadDomains, which read it through the singleton.
            context = activity.getApplicationContext();
            PreferenceStore.init(context);
            loadConfigs();
            initChannel(context);
            loadDomains();
        }
        // Set before the domainReady check, so a call that stops early is repeated by loadDomains'
        // callback.
        initPending = true;
        // 悬浮窗设置
        FloatingWindow floatingWindow = FloatingWindow.getInstance();
        FloatingWindow.ClickCallback clickCallback = new FloatingWindow.ClickCallback() {
        };
        floatingWindow.activity = activity;
        // getRealMetrics gives the full display size, including areas used by system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        floatingWindow.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        floatingWindow.screenWidth = metrics.widthPixels;
        floatingWindow.screenHeight = metrics.heightPixels;
        floatingWindow.windowManager = (WindowManager) floatingWindow.activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        floatingWindow.layoutParams = params;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.START | Gravity.TOP;
        // NOT_TOUCH_MODAL lets touches outside the view reach the game, and NOT_FOCUSABLE leaves
        // key input with it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts at half the screen height from the top, since gravity is TOP. For example, a 2400
        // px tall screen gives y = 1200.
        params.y = floatingWindow.screenHeight / 2;
        // Layout and view ids are looked up by resource name at runtime through AppUtils.
        floatingWindow.floatingView = LayoutInflater.from(floatingWindow.activity)
                .inflate(AppUtils.getLayoutId(floatingWindow.activity, "qcfx_floating_view"), null);
        floatingWindow.halfIcon = floatingWindow.floatingView.findViewById(AppUtils.getIdResId(floatingWindow.activity, "iv_half_icon"));
        floatingWindow.icon = floatingWindow.floatingView.findViewById(AppUtils.getIdResId(floatingWindow.activity, "iv_icon"));
        // On a first call paramInfo is still null because no init reply has arrived; handleInit
        // loads the image again after init.
        if (getInstance().paramInfo != null && !TextUtils.isEmpty(getInstance().paramInfo.getFloat_middle_image())) {
            Glide.with(floatingWindow.activity).load(getInstance().paramInfo.getFloat_middle_image()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(floatingWindow.icon);
        }
        floatingWindow.floatingView.setOnTouchListener(floatingWindow.new TouchListener());
        floatingWindow.floatingView.setOnClickListener(new FloatingClickListener(floatingWindow, clickCallback));
        // The floating window is configured here but not shown; handleInit shows it.
        if (!domainReady) {
            Log.d("GameSdkLogic", "sdkInit: return");
            return;
        }
        initStarted = true;
        channelCallback = new ChannelCallbackAdapter(GameSdkLogic.this);

        // Consent is asked only when the internal config enables it. Privacy is checked before
        // services, and each flag is read from preferences.
        if (configInfo != null && configInfo.showAgreement) {
            if (!PreferenceStore.instance.getBoolean("IS_AGREED_PRIVACY")) {
                // 还没有同意
                initWithCallback(activity, new InitCallback() {
                    @Override
                    public void run() {
                        PrivacyServicesFragment fragment = PrivacyServicesFragment.newInstance(0);
                        fragment.agreementListener = new PrivacyServicesFragment.AgreementListener() {
                            @Override
                            public void onResult(boolean checkFlag) {
                                // Agreeing goes on to the splash and init; declining finishes the
                                // activity and ends the process.
                                if (checkFlag) {
                                    handleSplash();
                                } else {
                                    activity.finish();
                                    System.exit(0);
                                }
                            }
                        };
                        showFragment(fragment, false,false);
                    }
                });
                // Returns so that handleSplash runs only from the consent listener on this path.
                return;
            } else if (!PreferenceStore.instance.getBoolean("IS_AGREED_SERVICES")) {
                initWithCallback(activity, new InitCallback() {
                    @Override
                    public void run() {
                        PrivacyServicesFragment fragment = PrivacyServicesFragment.newInstance(1);
                        fragment.agreementListener = new PrivacyServicesFragment.AgreementListener() {
                            @Override
                            public void onResult(boolean checkFlag) {
                                if (checkFlag) {
                                    handleSplash();
                                } else {
                                    activity.finish();
                                    System.exit(0);
                                }
                            }
                        };
                        showFragment(fragment, false,false);
                    }
                });

                return;
            }
        }

        handleSplash();
    }

    /**
     * Login mode 2 uses the SDK's own pages: auto-login when a token is stored, otherwise the
     * login form. Any other mode hands login to the channel, and with no channel nothing happens.
     * initEntity is set whenever initialized is true.
     */
    public void sdkLogin() {
        Log.d("GameSdkLogic","sdkLogin: ");
        if(!initialized){
            Log.d("GameSdkLogic","sdkLogin: 请先初始化!");
            return;
        }
        if (initEntity.getLogin_mode() == 2) {
            if (PreferenceStore.instance.getString("TOKEN") != null) {
                AutoLoginFragment fragment = new AutoLoginFragment();
                showFragment(fragment, false,false);
            } else {
                LoginFragment fragment = new LoginFragment();
                showFragment(fragment, false,false);
            }
            return;
        }
        if (channel != null) {
            channel.login(activity, null, channelCallback);
        }
    }

    /**
     * With a channel, the channel's logout handles everything and notifyChannel is not read.
     * Without one, the stored token and loggedIn are cleared, the floating window is hidden, and
     * the game's callback hears only if notifyChannel is true.
     */
    public void logout(boolean notifyChannel) {
        Log.d("GameSdkLogic","logout: ");
        if (!loggedIn) {
            return;
        }
        if (channel != null) {
            channel.logout(activity, channelCallback);
        } else {
            PreferenceStore.instance.remove("TOKEN");
            getInstance().loggedIn = false;
            // Posting to the decor view runs the hide on the UI thread after the current work.
            activity.getWindow().getDecorView().post(() -> {
                FloatingWindow.getInstance().hide();
            });
            if(notifyChannel){
                Log.d("GameSdkLogic", "onChannelLogout: 通知上游退出登录");
                callback.onLogout();
            }
        }
    }

    /**
     * Calls the init API only to fill initEntity and paramInfo before running the consent UI in
     * callback. The callback runs when the response is non-null, even if its param info fails to parse.
     */
    public final void initWithCallback(Activity activity, InitCallback callback) {
        // Sends the app id, the EncodeUtils.getMD5Sing value for the activity and the MD5 of the
        // package name, the same arguments handleInit uses.
        AppUtils.getApiService().init(
                        GameSdkLogic.this.configInfo.appId,
                        EncodeUtils.getMD5Sing(GameSdkLogic.this.activity),
                        EncodeUtils.md5(GameSdkLogic.this.activity.getPackageName())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<InitEntity>(this) {
                    @Override
                    public void onSuccess(BaseHttpResult<InitEntity> apiResult) {
                        // With a null result the callback never runs, so no consent page opens.
                        if (apiResult != null) {
                            // Null data leaves paramInfo as it was, and the consent callback still
                            // runs.
                            initEntity = apiResult.getData();
                            try {
                                if (initEntity != null && initEntity.getOc_params() != null && !TextUtils.isEmpty(initEntity.getOc_params().getParam_info())) {
                                    paramInfo = new Gson().fromJson(initEntity.getOc_params().getParam_info(), InitEntity.ParamInfo.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.run();
                        }

                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        Log.d("GameSdkLogic", "initNet error : " + msg);
                        // Concatenating with "" turns a null msg into "null", so contains cannot
                        // throw. Failures without that text are only logged.
                        if (("" + msg).contains("禁止分包")) {
                            showErrorDialog(activity, msg);
                        }
                    }

                });
    }

    /**
     * A null configInfo fails at once. Otherwise the init reply is stored in initEntity and
     * sdkInfo and its param info is parsed. Then either the SDK finishes init itself or the
     * channel's init takes over.
     */
    public final void handleInit() {
        Log.d("QCFX_LOG", "handleInit 123");
        if (configInfo == null) {
            Log.d("QCFX_LOG", "handleInit faile");
            callback.onInitResult(false, "qcfx_config.json读取失败！");
            return;
        } else {
            Log.d("QCFX_LOG", "handleInit net");
            //初始化
            AppUtils.getApiService().init(
                            configInfo.appId,
                            EncodeUtils.getMD5Sing(activity),
                            EncodeUtils.md5(activity.getPackageName())
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<InitEntity>(this) {
                        @Override
                        public void onSuccess(BaseHttpResult<InitEntity> apiResult) {
                            if (apiResult != null && apiResult.getData() != null) {
                                initEntity = apiResult.getData();
                                sdkInfo = initEntity;
                                try {
                                    if (initEntity != null && initEntity.getOc_params() != null && !TextUtils.isEmpty(initEntity.getOc_params().getParam_info())) {
                                        paramInfo = new Gson().fromJson(initEntity.getOc_params().getParam_info(), InitEntity.ParamInfo.class);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // For example, login_mode 2 with a channel completes here, as does
                                // any mode with no channel. login_mode 1 with a channel calls
                                // channel.init, whose callback carries on.
                                if (channel == null || initEntity.getLogin_mode() != 1) {
                                    FloatingWindow floatingWindow = FloatingWindow.getInstance();
                                    if (GameSdkLogic.getInstance().paramInfo != null
                                            && !TextUtils.isEmpty(GameSdkLogic.getInstance().paramInfo.getFloat_middle_image())) {
                                        Glide.with(floatingWindow.activity).load(GameSdkLogic.getInstance().paramInfo.getFloat_middle_image())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(floatingWindow.icon);
                                    }
                                    floatingWindow.show();
                                    // Set before the game's callback is told, so an sdkLogin call
                                    // made from onInitResult passes its check.
                                    initialized = true;
                                    //初始化成功
                                    callback.onInitResult(true, "");
                                    Log.d("GameSdkLogic", "sdkDataReport: ");
                                    // Fetches the device OAID asynchronously and hands the result
                                    // to OaidReportCallback.
                                    DeviceID.getOAID(activity, new OaidReportCallback(GameSdkLogic.this, activity));
                                } else {
                                    HashMap<String, Object> params = new HashMap<>();
                                    // The only parameter the channel init receives is the cert
                                    // mode from the init reply.
                                    params.put("cert_mode", initEntity.getCert_mode());
                                    channel.init(activity, params, channelCallback);
                                }
                            } else {
                                ToastUtils.show("初始化结果为空！", Toast.LENGTH_LONG);
                                callback.onInitResult(false, "初始化结果为空！");
                            }
                        }

                        @Override
                        public void onFailure(String msg, boolean isNetError) {
                            // The split-package message opens a dialog whose only button exits,
                            // and the game callback is not told. Any other failure shows a toast
                            // and reports false.
                            if (("" + msg).contains("禁止分包")) {
                                showErrorDialog(activity, msg);
                            } else {
                                ToastUtils.show(msg, Toast.LENGTH_LONG);
                                callback.onInitResult(false, msg);
                            }
                        }

                    });
        }
    }

    /**
     * 角色上报
     */
    public final void reportRoleInfo(RoleInfoBean roleInfoBean) {
        // A LinkedHashMap keeps the fields in the order they are put. loginEntity must be set, and
        // getUploadType must be non-null, since its toString is called.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", roleInfoBean.getAppId());
        params.put("cp_role_balance", roleInfoBean.getCpRoleBalance());
        params.put("cp_role_id", roleInfoBean.getCpRoleId());
        params.put("cp_role_level", roleInfoBean.getCpRoleLevel());
        params.put("cp_role_name", roleInfoBean.getCpRoleName());
        params.put("cp_role_party", roleInfoBean.getCpRoleParty());
        params.put("cp_role_vip", roleInfoBean.getCpRoleVip());
        params.put("cp_server_id", roleInfoBean.getCpServerId());
        params.put("cp_server_name", roleInfoBean.getCpServerName());
        //已选角色战力
        params.put("cp_fighting_capacity", roleInfoBean.getCpFightingCapacity());
        params.put("cp_profession", roleInfoBean.getCpProfession());
        params.put("cp_reincarnation", roleInfoBean.getCpReincarnation());
        params.put("cp_sex", roleInfoBean.getCpSex());
        params.put("token", loginEntity.getToken());
        params.put("upload_type", roleInfoBean.getUploadType().toString());
        params.put("user_id", PreferenceStore.instance.getString("USER_ID"));
        params.put("request_time", roleInfoBean.getRequestTime());
        params.put("qcfx_sign", roleInfoBean.getCpSign());
        // Without a channel this field is sent as an empty string.
        params.put("other_params", channel != null ? channel.getRoleAdditionalParameters() : "");

        AppUtils.getApiService().uploadRoleInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(this, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> apiResult) {
                        // In channel login mode 1, the channel gets the server's reply data as
                        // JSON and reports back through channelCallback. Otherwise the game
                        // callback is told of success directly.
                        if (channel != null && initEntity.getLogin_mode() == 1) {
                            Gson gson = new Gson();
                            // Gson writes a null data field as the text "null".
                            String s = gson.toJson(apiResult.getData());
                            channel.reportRoleInfo(activity, s, channelCallback);
                        } else {
                            callback.onReportRoleInfoResult(true, "");
                        }

                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        callback.onReportRoleInfoResult(false, msg);
                    }
                });
    }

    /**
     * Keeps the logged-in user, closes the login pages and shows the floating window again.
     */
    public void saveLoginState() {
        userInfo = loginEntity;
        // Closes the current page and every stacked page, so nothing is left to restore.
        dismissAllDialogs();
        FloatingWindow.getInstance().show();
    }

    /**
     * Closes the current page and shows the one kept under it, if any.
     */
    public void closeFragment() {
        // restorePreviousDialog dismisses the current page and shows the one popped from the
        // stack, if any.
        restorePreviousDialog();
    }

    public void closePayWindow() {
        // The pay page closes like any other page.
        closeFragment();
    }

    /**
     * Opens the pay page for the order; payCallback hears how it ended.
     */
    public void pay(String orderInfo, SdkCallbackListener payCallback) {
        // Replaced on every call, so only the latest payment's listener is kept.
        this.payCallback = payCallback;
        PaymentFragment fragment = new PaymentFragment();
        fragment.orderInfo = orderInfo;
        // keepPrevious is false, so any page open at the time is dismissed rather than stacked.
        showFragment(fragment, false, false);
    }

    /**
     * Ends the game, as declining consent does.
     */
    public void exit() {
        // Finishes the activity and then ends the whole process.
        activity.finish();
        System.exit(0);
    }

    @Override
    public void showDialog() {
        // Uses the fragment manager of the activity from the latest sdkInit call.
        DialogHelper.INSTANCE.showLoadingDialog(activity.getFragmentManager());
    }

    @Override
    public void hideDialog() {
        DialogHelper.INSTANCE.hideLoadingDialog();
    }

    /**
     * Uses dismissAllowingStateLoss, so it still runs after the activity has saved its state.
     */
    public void dismissAllDialogs() {
        if(currentDialog!=null){
            currentDialog.dismissAllowingStateLoss();
        }
        while (!dialogStack.isEmpty()) {
            dialogStack.pop().dismissAllowingStateLoss();
        }
        currentDialog=null;
    }

    /**
     * For example, with A shown and then B shown with keepPrevious true, the stack is [A] and the
     * current page is B. This call dismisses B, pops A and commits a show for A, which had been
     * hidden. With an empty stack the current page becomes null.
     */
    public void restorePreviousDialog() {
        if(currentDialog!=null){
            currentDialog.dismissAllowingStateLoss();
        }
        if(!dialogStack.empty()){
            currentDialog=dialogStack.pop();
        }else{
            currentDialog=null;
        }
        if (this.currentDialog != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().show(this.currentDialog).commitAllowingStateLoss();
        }
    }
    /**
     * Cannot be cancelled by tapping outside; its single button ends the process.
     */
    public void showErrorDialog(Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 设置弹窗标题
        builder.setTitle("提示");

        // 设置弹窗内容
        builder.setMessage(msg + "");

        // 点击空白处不可关闭
        builder.setCancelable(false);

        // 设置确定按钮
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 退出游戏
                System.exit(0);
                dialog.dismiss();

            }
        });
        // 创建并显示弹窗
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The channel decides when there is one; with no channel the answer is always true.
     */
    public boolean isSdkLogOff(Activity activity) {
        Log.d("GameSdkLogic","sdkIsLogOff: ");
        if (channel != null) {
            boolean b = channel.sdkIsLogOff(activity);
            Log.d("GameSdkLogic","sdkIsLogOff: "+b);
            return b;
        }
        Log.d("GameSdkLogic","sdkIsLogOff: 倾程官方 true");
        return true;
    }

    /**
     * 显示一个Dialog窗口，并且可以选择是否保留之前的Dialog
     *
     * @param newFragment  要显示的新Dialog窗口
     * @param animate      是否延迟500毫秒处理之前的Dialog
     * @param keepPrevious 是否保留之前的Dialog，如果为true，将之前的Dialog隐藏而不是销毁
     */
    public void showFragment(DialogFragment newFragment, boolean animate, boolean keepPrevious) {
        // With animate, the previous page is hidden or dismissed 500 ms after the new one appears;
        // otherwise the post runs as soon as possible.
        long duration = animate ? 500 : 0;
        final DialogFragment previous = currentDialog;
        currentDialog = newFragment;
        // The new page is shown before the previous one is handled, so the screen is never left
        // with no page.
        newFragment.show(activity.getFragmentManager(), null);

        if (previous != null) {
            if (keepPrevious) {
                // Example: with A current, showFragment(B, false, true) makes B current, pushes A
                // onto the stack and then hides A.
                dialogStack.add(previous);
                handler.postDelayed(() -> {
                    // 判断是否为最上层弹出框
                    if (previous != currentDialog) {
                        // 隐藏之前的Dialog
                        activity.getFragmentManager().beginTransaction().hide(previous).commitAllowingStateLoss();
                    }
                }, duration);
            } else {
                // A dismissed previous page is not stacked, so closing the new page cannot bring
                // it back.
                handler.postDelayed(() -> previous.dismissAllowingStateLoss(), duration);
            }
        }
    }

    /**
     * If init already succeeded, handleInit runs again straight away. Otherwise a channel splash
     * image, if there is one, is shown first, and init starts only when that splash is dismissed.
     */
    public final void handleSplash() {
        Log.d("QCFX_LOG","handleSplash");
        if (initialized) {
            Log.d("QCFX_LOG","isInitSuccess handleInit");
            handleInit();
        } else {
            Log.d("QCFX_LOG","SplashDialog");
            String splashDrawable = null;
            if (channel != null) {
                splashDrawable = channel.getSplashDrawable();
            }
            Log.d("QCFX_LOG","SplashDialog："+splashDrawable);
            if (splashDrawable != null) {
                Log.d("QCFX_LOG","SplashDialog：1");
                Log.d("QCFX_LOG","SplashDialog：1"+activity);
                SplashDialog splashDialog = new SplashDialog(activity, 1, splashDrawable);
                splashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handleInit();
                    }
                });
                splashDialog.show();
                Log.d("QCFX_LOG","SplashDialog：2");
            } else {
                Log.d("QCFX_LOG","SplashDialog：3");
                handleInit();
            }
        }
    }

    /**
     * ChannelManager is set up with the singleton's context and loads a channel. With no channel,
     * sdkPlatform stays "qc" and the SDK handles login itself.
     */
    public void initChannel(Context context) {
        ChannelManager channelManager = ChannelManager.init(GameSdkLogic.instance.context);
        channelManager.loadChannel(context);
        channel = ChannelManager.getInstance().getChannel();
        if (channel != null) {
            sdkPlatform = channel.getSdkPlatform(GameSdkLogic.instance.context);
        }
    }

    /**
     * A non-cancellable confirm dialog: the positive button ends the process, and the negative one
     * just closes the dialog.
     */
    public void showExitDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 设置弹窗标题
        builder.setTitle("提示");
        // 设置弹窗内容
        builder.setMessage("确定要退出游戏吗？");

        // 点击空白处不可关闭
        builder.setCancelable(false);

        // 设置确定按钮
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 退出游戏
                System.exit(0);
                dialog.dismiss();

            }
        });
        // 设置取消按钮
        builder.setNegativeButton("不是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 创建并显示弹窗
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads the bundled configs once from sdkInit. The game and app ids are required; the other
     * settings each fall back separately when they cannot be read.
     */
    public void loadConfigs() {
        configInfo = new ConfigInfo();

        String json = FileUtil.readAssetsFile(context, "qcfx_config.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            configInfo.gameId = jsonObject.getString("gameId");
            configInfo.appId = jsonObject.getString("appId");
        } catch (JSONException e) {
            // Nulled so handleInit reports a read failure; sdkInit's consent check also skips
            // null. The internal config and policy files are not read in this case.
            configInfo = null;
            LogUtils.e("无法解析 assets/qcfx_config.json文件");
            return;
        }

        String internalJson = FileUtil.readAssetsFile(context, "qcfx_internal_config.json");
        try {
            JSONObject jsonObject = new JSONObject(internalJson);
            // Keys are read in order, so a missing show_agreement also leaves sdkVersion and
            // handleExitEvent at their ConfigInfo defaults.
            configInfo.showAgreement = jsonObject.getBoolean("show_agreement");
            configInfo.sdkVersion = jsonObject.getString("sdkVersion");
            configInfo.handleExitEvent = jsonObject.getBoolean("handleExitEvent");
        } catch (JSONException e) {
            LogUtils.e("无法解析 assets/qcfx_internal_config.json文件");
        }
        try {
            // Parsed again in its own try, so a missing isShowExitDialog defaults to true without
            // affecting the keys above.
            JSONObject jsonObject = new JSONObject(internalJson);
            configInfo.showExitDialog = jsonObject.getBoolean("isShowExitDialog");
        } catch (JSONException e) {
            configInfo.showExitDialog = true;
            LogUtils.e("无法解析 assets/qcfx_internal_config.json文件");
        }


        try {
            // If the privacy text cannot be read, the user text is not attempted, and both keep
            // their previous values.
            configInfo.privacyPolicy = FileUtils.readAssetAsString(context, "qc_custom_policy_privacy.txt");
            configInfo.userPolicy = FileUtils.readAssetAsString(context, "qc_custom_policy_user.txt");
        } catch (Exception e) {
            LogUtils.e("无法解析 assets/qc_custom_policy_user.txt");
            LogUtils.e("无法解析 assets/qc_custom_policy_privacy.txt");
        }
    }
}
