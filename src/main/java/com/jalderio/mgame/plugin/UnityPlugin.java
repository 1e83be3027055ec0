/*
 * A static bridge that Unity scripts call to reach device and platform features, all through
 * UnityPlayer.currentActivity. Queries such as memory, network type, signal level, battery,
 * clipboard, brightness and device identifiers return their values directly. UI work such as the
 * input dialog, clipboard writes and restart is posted to the UI thread with runOnUiThread. The
 * SDK* calls, the radio calls, ShowUserAgreement and SetAppropriateIconClick only pack one of the
 * SDK_37 codes, sometimes with a payload, into a Message for sdkHandler, so that handler must be
 * assigned before any of them runs. The package name and the clipboard manager are cached in
 * static fields shared by later calls.
 */
package com.jalderio.mgame.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.jalderio.mgame.getui.BatteryReceiver;
import com.jalderio.mgame.getui.GsmSignalStrListener;
import com.jalderio.mgame.util.ChangeBrightness;
import com.jalderio.mgame.util.Logger;
import com.jalderio.mgame.util.NotificationHelper;
import com.jalderio.mgame.util.ToastUtil;
import com.jalderio.mgame.util.WifiSignalStrUtil;
import com.m37.dtszj.a37.UnityTestActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UnityPlugin {
	
	/**
	 * Message.what codes sent to sdkHandler; whatever handles them must switch on these same
	 * values, so changing one here without changing the handler breaks that request.
	 */
	public static final int SDK_37_LOGIN = 20000;
	
	public static final int SDK_37_LOGOUT = 20001;
	
	public static final int SDK_37_CHANGEACCOUND = 20002;
	
	public static final int SDK_37_CREATEROLE = 20003;
	
	public static final int SDK_37_SUBMITDATA = 20004;
	
	public static final int SDK_37_INIT = 20006;
	
	public static final int SDK_37_UPGRADEROLEINFO = 20007;

	public static final int SDK_37_Charge = 20008;

	public static final int SDK_37_SHARETOWX = 20009;

	public static final int SDK_37_QQVIP = 20010;

	public static final int SDK_37_PERSONAL = 20011;

	public static final int SDK_37_OPPOBBS = 20012;

	/**
	 * 开启了电台广播
	 */
	public static final int SDK_37_RADIO_OPEN = 20020;

	/**
	 * 停止电台广播
	 */
	public static final int SDK_37_RADIO_STOP = 20021;

	/**
	 * 打开音量，播放电台
	 */
	public static final int SDK_37_RADIO_VOLUME_OPEN = 20022;

	/**
	 * 设置音量，播放电台
	 */
	public static final int SDK_37_RADIO_VOLUME = 20023;

	/**
	 * 显示用户协议
	 */
	public static final int SDK_37_ShowUserAgreement = 20024;

	/**
	 * 适龄提醒图标点击
	 */
	public static final int SDK_37_Appropriate_Icon_Click = 20025;

	/**
	 * Receives every SDK_37 message built below; it is never assigned in this class, so it must be
	 * set from outside before the first SDK call, or sendMessage fails on null.
	 */
	public static Handler sdkHandler = null;
	
	/**
	 * Cache filled by GetPackageName on first use and then returned on every later call.
	 */
	public static String PackageName=null;
	
	/**
	 * The clipboard service, cached by CopyTextToClipboard or on the first GetTextFromClipboard.
	 */
	public static ClipboardManager clipboard=null;
	 
	/*********************************
	 *	 弹Toast
	 *********************************/
	public static void ShowToast(String content)
	{

		ToastUtil.ShowToast(content); 
	}
	
	 /******************
	  * 获取包名
	  * @return
	  *****************/
	public static String GetPackageName(){
		// Stays "" only when reading the package name throws before the cache is filled.
		String pkName="";
		try{
			if (PackageName==null||PackageName=="") {
				pkName=UnityPlayer.currentActivity.getPackageName();
				Logger.d("pkName:"+pkName);
				PackageName=pkName;
			}
			pkName=PackageName;
		}
		catch(Exception e)
		{
		}
		
		return pkName;
	}
	
	
	/*********************
	 * 杀掉进程，重启
	 */
	public static void RestartApplication(){
		Logger.d("RestartApplication");
		// The restart is handed to the UI thread, and from there to RestartAppThread, which does
		// the relaunch and process kill off the UI thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){  
            public void run()
            {  
        		try {		
        			new RestartAppThread().start();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}		            	
            }  
        });		    	
	}
	
    /**
     * Total RAM in bytes, read once from /proc/meminfo; if that read returns 0, the next call
     * tries again.
     */
    static long totalMemory = 0;
	/***
	 * 获取系统当前已使用的内存信息
	 */
	public static long GetCurUseMemorySize() {
		if(totalMemory==0)
			totalMemory = GetSubMemoryLine();
		ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// For example, a total of 2,037,501,952 bytes with availMem 1,000,000,000 returns
		// 1,037,501,952 bytes in use.
		Logger.d("手机总内存：" + totalMemory + "  当前可用内存：" + mi.availMem);
		// 已使用=总共-可用
		return totalMemory - mi.availMem;
	}
	/***
	 * 获取系统总内存,数据形式类似于，MemTotal: 1989748 kB
	 */
	public static long GetSubMemoryLine() {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader("/proc/meminfo");
			br = new BufferedReader(fr, 2 * 1024);
			// Only the first line is read, which is expected to hold the MemTotal entry.
			String memoryLines = br.readLine();
			String subMemoryLine = memoryLines.substring(memoryLines.indexOf("MemTotal:"));
			br.close();
			// Every run of non-digits is stripped, so "MemTotal: 1989748 kB" becomes 1989748;
			// times 1024 this is 2,037,501,952 bytes.
			long totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
			totalMemorySize = totalMemorySize*1024;
			Logger.d("---GetSubMemoryLine:" + totalMemorySize);
			return totalMemorySize;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 获取当前网络类型，返回格式"WIFI"或"_4G"或"_3G"或"_2G"或"NONE";
	 **/
	public static String GetCurrentNetType() {
		if (UnityPlayer.currentActivity==null)
			return null;
		// Any connection that is neither WIFI nor MOBILE keeps this "_4G" default, and so does any
		// mobile subtype not listed below.
		String type = "_4G";
		ConnectivityManager connectivityManager = (ConnectivityManager) UnityPlayer.currentActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			type = "NONE";
			return type;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			type = "WIFI";
		else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = networkInfo.getSubtype();
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_CDMA:
				// NETWORK_TYPE_CDMA= 4
				type = "_2G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
				// NETWORK_TYPE_EDGE= 2
				type = "_2G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
				// NETWORK_TYPE_EVDO_0= 5
				type = "_3G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
				// NETWORK_TYPE_EVDO_A= 6
				type = "_3G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
				// NETWORK_TYPE_EVDO_B= 12
				type = "_3G";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				// NETWORK_TYPE_GPRS= 1
				type = "_2G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
				// NETWORK_TYPE_HSDPA= 8
				type = "_3G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
				// NETWORK_TYPE_LTE= 13
				type = "_4G";
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
				// NETWORK_TYPE_UMTS= 3
				type = "_3G";
				break;
			default:
				type = "_4G";
				break;
			}
		}
		return type;
	}
	
	/*
	 * 打开应用宝论坛
	 */
	public static void SDKOpenYingyongbaoBBS(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try {
					// The class is found by name at run time, so if the library is not in the
					// build this throws and the exception is only printed.
					Class<?> immersiveIconClass = Class.forName("com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi");
					Method getInstanceMethod = immersiveIconClass.getMethod("getInstance");
					// getInstance is static, hence the null target.
					Object immersiveIconApi = getInstanceMethod.invoke(null);
					Method performFeatureMethod = immersiveIconApi.getClass().getMethod("performFeature", String.class);
					performFeatureMethod.invoke(immersiveIconApi,"bbs");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

		/*
	 * 是否可以使用摄像头
	 */
	public static boolean IsCameraCanUse() {
		boolean canUse = true;

		// Checked first, so a missing camera permission returns false without trying to open the
		// camera.
		if (UnityPlayer.currentActivity.getPackageManager().checkPermission(
				Manifest.permission.CAMERA,
				GetPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		Camera mCamera = null;
		try {
			// Opening the camera and writing back its own parameters shows the device can really
			// be used; any failure along the way marks it unusable.
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			canUse = false;
		}
		// The camera is released whenever it was opened, so this check does not hold it from other
		// users.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		return canUse;
	}
	/**
	 * 获取当前设备摄像头数量
	 */
	public static int GetCameraNum(){
		return Camera.getNumberOfCameras();
	}

	/*******************
	 * 检查是否有某项权限
	 */
	public static boolean IsHasSomePermission(String permissionName) {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		return pm.checkPermission(permissionName,
				GetPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static void GetSomePermission(String permissionName) {
		Logger.d("GetSomePermission1 : " + permissionName);
		// Asks the activity for the permission only when it is not already granted; the outcome of
		// the request is not reported back here.
		if (IsHasSomePermission(permissionName) == false) {
			Logger.d("GetSomePermission2 : " + permissionName);
			UnityTestActivity.instance.checkRequestPermission(permissionName);
		}
	}

	/*****************************
	 * 获取手机设备信息
	 */
	public static String GetPhoneMsg() {
		// Brand and model joined by an underscore, e.g. brand "Acme" and model "X1" give
		// "Acme_X1".
		return android.os.Build.BRAND + "_" + android.os.Build.MODEL;
	}
	
	/******************************************
	 * 检查指定的文件存不存在
     */
	public static boolean CheckAssetFileExit(String assetPathAndName)
	{
		boolean isHave=false;
		InputStream is=null;

		// Only whether open succeeds matters; the opened stream is closed again.
		try {
			is = UnityPlayer.currentActivity.getAssets().open(assetPathAndName);
			isHave=true;
			is.close();
		} catch (IOException e) {
			
			isHave=false;
		}
		
		return isHave;
	}
	
	/*****************************
	 * 写入SharePerrence
	 */
	public static void SaveShareValue(String key, String value) {
		try {
			// Same private preferences file "mgame" as GetShareValue; commit writes synchronously,
			// and any failure is silently dropped.
			SharedPreferences sp = UnityPlayer.currentActivity.getSharedPreferences("mgame", Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		} catch (Exception ex) {
		}
	}

	
	/*****************************
	 * 读取SharePerrence
	 */
	public static String GetShareValue(String key)
	{
		String value="";
		try 
		{
			SharedPreferences sp = UnityPlayer.currentActivity.getSharedPreferences("mgame", Context.MODE_PRIVATE);
			// A missing key, or any exception, gives "" rather than null.
			value = sp.getString(key, "");
		} catch (Exception ex) {
		}

		return value;

	}
	
	/*****************************
	 * 读取url配置之类的
	 */
	public static String GetUrlConfig()
	{
		InputStream is=null;
		String ret=null;
		try {
			is=UnityPlayer.currentActivity.getAssets().open("urlConfig.txt");
			// The buffer is sized from available() and filled by one read, then decoded with the
			// platform default charset; a missing file returns null.
			int length=is.available();
			byte[] buffer=new byte[length];
			is.read(buffer);
			is.close();
			ret=new String(buffer);
		} catch (IOException e) {
			ret=null;
		}
		return ret;
	
	}

	public static int GetSignalStr() {
		int ret = 0;
		String netType = GetCurrentNetType();
		// Mobile types scale CurSiganlStr into 0–6 steps with truncation: 75 gives 75/100*6 = 4.5,
		// returned as 4. Wi‑Fi uses its own helper, and "NONE" or anything else gives 0.
		if (netType.equals("_2G") || netType.equals("_3G") || netType.equals("_4G")) {
			ret = (int) (GsmSignalStrListener.CurSiganlStr / 100f * 6);
		} else if (netType.equals("WIFI")) {
			ret = WifiSignalStrUtil.GetWifiSignalStr();
		} else {

			ret = 0;
		}
		return ret;
	}
	/************************************ 版本号 *****************************************/
	public static String GetVersion() {
		String versionName = null;
		if (UnityPlayer.currentActivity != null) {
			PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
			try {
				// Null when there is no current activity or the package lookup fails.
				versionName = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionName;
			} catch (NameNotFoundException e) {
			}
		}
		return versionName;
	}
	/*************************   安  装   *************************/
	public static void InstallApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A plain file: URI with the APK MIME type hands the file to whatever app handles
		// installs.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		UnityPlayer.currentActivity.startActivity(intent);
	}
	
	
	/********************************************
	 * 获取电池电量
	 * 
	 * @return
	 */
	public static int GetCurBattery() {
		return BatteryReceiver.curBattery;
	}


	/***********************************  通知  ***********************************/
	public static void ShowNotification(String param) {
		// Expects "title____text"-style input: the first two parts become the notification
		// arguments, so fewer than two parts throws.
		String[] arrParam = param.split("____");
		NotificationHelper.SendNotification(UnityPlayer.currentActivity,arrParam[0], arrParam[1]);
	}
	public static String GetAppname(Context context) {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		String appname="";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			// Stays "" if the application info cannot be found.
			appname=(String) pm.getApplicationLabel(ai); 
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} 
		return appname ;
	}

	/*************************************************
	 * 个推初始化
	 */
	public static void InitGeTuiSDK() {
		// Only logs; nothing is initialised.
		Logger.d("android  InitGeTuiSDK 去掉");

	}	

	/********************** oppo 论坛 ***********************/
	public static void SDKOppoBBS() {
		Logger.d("-------------------------SDKOppoBBS-------------------------");
		// Like the other SDK calls below, this sends straight from the caller's thread; the
		// handler then runs the work on its own looper.
		Message message = new Message();
		message.what = SDK_37_OPPOBBS;
		sdkHandler.sendMessage(message);
	}
	
	
	public static String GetTransmission() {
		return "";
	}

		/*****************************************
	 * 获取手机的唯一识别码
	 */
	public static String GetIMEI() {
		try {
			// The device id is read only when READ_PHONE_STATE is granted; otherwise, or on any
			// exception, "" is returned.
			if (IsHasSomePermission(Manifest.permission.READ_PHONE_STATE)) {
				Logger.d("HasSomePermission2 : " + Manifest.permission.READ_PHONE_STATE);
				TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
				return tm.getDeviceId();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	/**
	 * 获取Android唯一标识ID
	 */
	@SuppressLint("DefaultLocale")
	public static String GetAndroidID() {
		String result = "";

		try {
			// Produces an id only after UnityTestActivity reports successful init and the
			// phone-state permission is granted; otherwise "" is returned.
			if (UnityTestActivity.v_InitSuccess == true) {
				if (IsHasSomePermission(Manifest.permission.READ_PHONE_STATE)) {
					Logger.d("  : " + Manifest.permission.READ_PHONE_STATE);
					TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
					String tmDevice = tm.getDeviceId();
					// "35" followed by 13 digits, each one a Build field's length mod 10; for
					// example, a field 12 characters long adds "2".
					String buildDigits = "35" +
							Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
							Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
							Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
							Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
							Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
							Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
							Build.USER.length() % 10;
					String androidId = Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
					// Device id, build digits and ANDROID_ID are joined and hashed together, so a
					// change in any of them gives a different id.
					String m_szDevIDShort = tmDevice + buildDigits + androidId;

					MessageDigest m = null;
					try {
						m = MessageDigest.getInstance("MD5");
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
					m.update(m_szDevIDShort.getBytes(), 0, m_szDevIDShort.length());
					byte p_md5Data[] = m.digest();
					for (int j = 0; j < p_md5Data.length; j++) {
						// Each byte is masked to 0–255 and padded to two hex digits: 0x0A gives
						// "0a" and 0xA5 gives "a5", for 32 characters in total before
						// upper-casing.
						int b = (0xFF & p_md5Data[j]);
						if (b <= 0xF)
							result += "0";
						result += Integer.toHexString(b);
					}
					return result.toUpperCase();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**************
	 * 获取Cpu abi
	 */
	public static String GetCurrentAbi() {
		String abi = null;
		try {
			UnityTestActivity.AbiType abiType = UnityTestActivity.getCurrentAbi();
			// Null is returned when no ABI type is reported or the lookup throws.
			if (abiType != null)
				abi = abiType.getAbiName();
		} catch (Exception e) {
			Logger.d("GetCurrentAbi error");
		}
		
		Logger.d("GetCurrentAbi "+abi);
		return abi;

	}
 
	    public static void ShowUserAgreement(){
		    Logger.d("showUAgreement");
		    Message message = new Message();
		    message.what = SDK_37_ShowUserAgreement;
		    sdkHandler.sendMessage(message);
	    }

	public static void StartInput(String text){
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					Logger.d("StartInput " + text);
					// The dialog is prefilled with the given text; only OK sends the edited value
					// back to Unity through PluginCallback, and cancel sends nothing.
					final EditText input = new EditText(UnityPlayer.currentActivity);
					input.setText(text);
					new AlertDialog.Builder(UnityPlayer.currentActivity)
							.setView(input)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									PluginCallback.Sendunity3dInputString(input.getText().toString());
								}
							})
							.setNegativeButton(android.R.string.cancel, null)
							.show();
				}
			 });	 
	}
	
	/************************
	 * 从剪切板获取文本
	 */
	public static String GetTextFromClipboard()
	{
		try
		{	       
	       if(clipboard==null)
	       {
	          // Fetched lazily here and also replaced by CopyTextToClipboard, so both methods
	          // share one cached manager.
	          clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
	       }
	       if(clipboard!=null&&(clipboard.hasPrimaryClip()))     
	       {  
	          ClipDescription description=clipboard.getPrimaryClipDescription();
	          
	          // Only a plain-text primary clip is returned, and only its first item; other MIME
	          // types, an empty clipboard or any exception (such as an item without text) give
	          // null.
	          if (description.hasMimeType("text/plain")) 
	          {
	        	  String content=clipboard.getPrimaryClip().getItemAt(0).getText().toString();

		           return content;
	          }
	          else
	          {
	        	  return null;
	          }
	       }
	    } 
		catch(Exception e)
		{
	       return null;
	    }
		
		return null;
	}
	
	
	/*********************************************************
	* 拷贝文本到剪贴板
	*/
	public static void CopyTextToClipboard(final String str)
	{
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Runs later on the UI thread, so a GetTextFromClipboard call made right after
				// this may not yet see the new text.
				clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				
				//创建ClipData对象  
				ClipData clip = ClipData.newPlainText("data", str);  
				//添加ClipData对象到剪切板中  
				clipboard.setPrimaryClip(clip);   
			}
		 });
		
	}	
	
	/*
	 * 音量设置
	 */
	public static void SetRadioVolume(int volume){
		Logger.d("SetRadioVolume");
		final Message message = new Message();
		message.what = SDK_37_RADIO_VOLUME;
		// The int is boxed into an Integer in obj, which the handler has to unbox.
		message.obj = volume;
		sdkHandler.sendMessage(message);
	}
	/*
	 * 是否打开音量
	 */
	public static void OpenRadioVolume(boolean open){
		Logger.d("OpenRadioVolume");
		final Message message = new Message();
		message.what = SDK_37_RADIO_VOLUME_OPEN;
		// Boxed as a Boolean in obj.
		message.obj = open;
		sdkHandler.sendMessage(message);
	}
	
	/*
	 * 开启电台广播
	 */
	public static void PlayRadio(){
		Logger.d("PlayRadio");
		final Message message = new Message();
		message.what = SDK_37_RADIO_OPEN;
		sdkHandler.sendMessage(message);
	}
	/*
	 * 停止电台广播
	 */
	public static void StopRadio(){
		Logger.d("StopRadio");
		final Message message = new Message();
		message.what = SDK_37_RADIO_STOP;
		sdkHandler.sendMessage(message);
	}
	public static void SDKLogin() {

		Logger.d("-------------------------SDKLogin-------------------------");

		// Unlike most SDK calls, login and init first hop to the UI thread and only then send
		// their message.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				final Message message = new Message();
				message.what = SDK_37_LOGIN;
				sdkHandler.sendMessage(message);
			}
		});

	}
	/**
	 * 用户登出
	 */
	public static void SDKLogout() {
		Logger.d("-------------------------SDKLogout-------------------------");
		final Message message = new Message();
		message.what = SDK_37_LOGOUT;
		sdkHandler.sendMessage(message);
	}
	
	public static void SDKSubmitData(String submitDatas) {	
		Logger.d("-------------------------SDKSubmitData-------------------------");
		final Message message = new Message();
		message.what = SDK_37_SUBMITDATA;
		// The raw string is passed through untouched in obj; SDKUpgradeRoleinfo and SDKCreateRole
		// pass their argument the same way, differing only in the what code.
		message.obj = submitDatas;
		sdkHandler.sendMessage(message);
	}

	public static void SDKUpgradeRoleinfo(String submitDatas) {
		Logger.d("-------------------------SDKSubmitData-------------------------");
		final Message message = new Message();
		message.what = SDK_37_UPGRADEROLEINFO;
		message.obj = submitDatas;
		sdkHandler.sendMessage(message);
	}

	public static void SDKCreateRole(String submitDatas) {
		Logger.d("-------------------------SDKChagneAccound-------------------------");
		final Message message = new Message();
		message.what = SDK_37_CREATEROLE;
		message.obj = submitDatas;
		sdkHandler.sendMessage(message);
	}


	public static void SDKChagneAccound() {
		Logger.d("-------------------------SDKChagneAccound-------------------------");
		final Message message = new Message();
		message.what = SDK_37_CHANGEACCOUND;
		sdkHandler.sendMessage(message);
	}
	
	public static void SDKCharge(String chargeInfo) {
		Logger.d("-------------------------SDKCharge-------------------------");
		final Message message = new Message();
		message.what = SDK_37_Charge;
		message.obj = chargeInfo;
		sdkHandler.sendMessage(message);
	}

	public static void SDKShareToWX(String shareInfo) {
		Logger.d("-------------------------SDKShareToWX-------------------------");
		final Message message = new Message();
		message.what = SDK_37_SHARETOWX;
		message.obj = shareInfo;
		sdkHandler.sendMessage(message);
	}

	public static void SDKOpenQQVip(String text) {
		Logger.d("-------------------------SDKOpenQQVip-------------------------");
		final Message message = new Message();
		message.what = SDK_37_QQVIP;
		message.obj = text;
		sdkHandler.sendMessage(message);
	}

	public static void SDKOpenPersonal() {
		Logger.d("-------------------------SDKOpenPersonal-------------------------");
		final Message message = new Message();
		message.what = SDK_37_PERSONAL;
		sdkHandler.sendMessage(message);
	}

	public static void SDKInit(){
		Logger.d("-------------------------SDKInit-------------------------");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = SDK_37_INIT;
				sdkHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * 适龄提醒图标点击
	 */
	public static void SetAppropriateIconClick(){
		Logger.d("1111 适龄提醒图标点击事件 ");
		Logger.d("SetAppropriateIconClick");
		Message message = new Message();
		message.what = SDK_37_Appropriate_Icon_Click;
		sdkHandler.sendMessage(message);
	}

	/**设置屏幕当前亮度值*/
	public static void setBrightness(int brightness) {
		Logger.d("设置亮度"+brightness);
		Activity context = UnityPlayer.currentActivity;
		ChangeBrightness changeBrightness = new ChangeBrightness();
		// The value is set on the runnable before it is posted, and ChangeBrightness applies it on
		// the UI thread.
		changeBrightness.brightness = brightness;
		context.runOnUiThread(changeBrightness);
	}
	/**保存亮度*/
	public static void saveBrightness(int brightness) {
		ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
		Uri uri = Settings.System.getUriFor("screen_brightness");
		// Writes the system-wide setting, not only this window; notifyChange then tells observers
		// of that URI about the new value.
		Settings.System.putInt(resolver, "screen_brightness", brightness);
		//通知改变
		resolver.notifyChange(uri, null);
	}

	public static int getScreenBrightness(){
		Activity context = UnityPlayer.currentActivity;
		ContentResolver resolver = context.getContentResolver();
		int brightness;
		try {
			// Reading failures, including a missing setting, give 0.
			brightness = Settings.System.getInt(resolver, "screen_brightness");
		}catch (Exception e){
			e.printStackTrace();
			brightness = 0;
		}
		return brightness;
	}
	/**
	 * 开启自动亮度调节
	 */
	public static void startAutoBrightness() {
		Context context = UnityPlayer.currentActivity;
		Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode",
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
	/**
	 * 停止自动亮度调节
	 */
	public static void stopAutoBrightness() {
		Activity context = UnityPlayer.currentActivity;
		Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode",
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}
	/**
	 * 判断是否开启了自动亮度调节
	 */
	public static boolean isAutoBrightness() {
		Activity context = UnityPlayer.currentActivity;
		boolean autoBrightness = false;
		try {
			// Returns false when the mode setting does not exist.
			autoBrightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return autoBrightness;
	}

	public static boolean isBigScreen() {
		boolean bigScreen = false;
		try {
			Activity ctx = UnityPlayer.currentActivity;
			if (ctx != null) {
				if (ctx.getPackageManager() != null) {
					// Three checks are OR-ed together: a system feature flag, then the notch check
					// only if the flag is absent, then the reflective feature query below.
					bigScreen = ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
				}
				if (!bigScreen) {
					bigScreen = hasNotchInScreen(ctx);
				}
			}

			// On devices without this class, forName throws, the catch logs it, and whatever the
			// earlier checks found is returned.
			Class ftFeature = Class.forName("android.util.FtFeature");
			if (ftFeature != null) {
				Method method_isFeatureSupport = ftFeature.getDeclaredMethod("isFeatureSupport", int.class);
				if (method_isFeatureSupport != null) {
					method_isFeatureSupport.setAccessible(true);
					// The method is static, so it is invoked with a null target and a fixed flag
					// argument; only a Boolean result is used.
					Object invoke = method_isFeatureSupport.invoke(null, 0x00000020);
					if (invoke != null) {
						if (invoke instanceof Boolean) {
							bigScreen = bigScreen || (boolean) invoke;
							return bigScreen;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.d(e.getMessage());
		}
		return bigScreen;
	}

	/**
	 * check out is there have notch screen
	 *
	 * @param context
	 * @return true if the screen has a notch
	 *
	 */
	public static boolean hasNotchInScreen(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			if (cl != null) {
				// Loaded by name through the context's class loader; a missing class or method is
				// silently treated as no notch.
				Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				if (hwNotchSizeUtil != null) {
					Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
					if (get != null) {
						get.setAccessible(true);
						// A static no-argument method, so the target passed to invoke is ignored;
						// anything other than a Boolean result leaves ret false.
						Object invoke = get.invoke(hwNotchSizeUtil);
						if (invoke != null) {
							if (invoke instanceof Boolean) {
								ret = (boolean) invoke;
								return ret;
							}
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
			Logger.d(e.getMessage());
		}
		return ret;
	}

	/**
	 * @param shareData --> title____subject____content____imgPath____description
	 */
	public static void shareMsg(String shareData) {
		// Needs five "____"-separated parts; split drops trailing empty strings, so an empty
		// description at the end leaves fewer parts and the index reads throw.
		String[] arrParam = shareData.split("____");
		String title = arrParam[0];
		String subject = arrParam[1];
		String content = arrParam[2];
		String imgPath = arrParam[3];
		String description = arrParam[4];
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
            File f = new File(imgPath);
            // A path that is given but does not name an existing file attaches no image and leaves
            // the intent type unset.
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/*");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra("Kdescription",description);
		// NEW_TASK is set on the inner intent, and the chooser built from it uses the first part
		// as its title.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UnityPlayer.currentActivity.startActivity(Intent.createChooser(intent, title));
	}
}
