/*
 * Before the base application starts, keeps a dll copy in the app's private files directory in
 * step with the installed APK. It compares the versionName stored under "lastversion" in the
 * "mgame" preferences with the current one and deletes the copy when they differ, then copies the
 * asset into place when no file exists. onCreate must run deletion first and the copy second, both
 * before super.onCreate.
 */
package com.jalderio.mgame.myactivity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalderio.mgame.util.Logger;
import com.belvazo.msdk.SQApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomApplication extends SQApplication{
    
	private SharedPreferences share;
	
    @Override  
	public void onCreate() {  
		DeleteDllByUpgradeApk();
		//这个放在DeleteDllByUpgradeApk后面
		//判断dll存在不存在的时候，删除了dll，则重新添加
		copyDllFromAssets();
		super.onCreate();
    }
	
	//当版本更新了的时候删除dll文件
	void DeleteDllByUpgradeApk() {
		share = getSharedPreferences("mgame", MODE_PRIVATE);
		String lastver = share.getString("lastversion", "");
		String cur_ver = GetAppVersion();
		
		Logger.d("----lastversion:" + lastver);
		Logger.d("----curversion:" +  cur_ver);
		
		//当前版本不等于上次存储的版本，即为更新了最新的apk包
		
		String dllPath  = getFilesDir() + "/Assembly-CSharp.dll";	//dll在应用私有目录上的路径
		Logger.d("----dllPath:" + dllPath);
		
		// Any change in version name, upgrade or downgrade, deletes the dll; commit() writes
		// synchronously, so the new version is saved before copyDllFromAssets runs.
		if (!cur_ver.equals(lastver)){
			DeleteFile(getFilesDir() + "/Assembly-CSharp.dll");
			share.edit().putString("lastversion",cur_ver).commit();
		}
	}

	/*
	 * 删除文件
	 */
	public void DeleteFile(String filepath) {
		try {
			File file = new File(filepath);
			if (file.exists()) { 
				file.delete(); 
			}
		} catch (Exception e) {
			
		}
	}
	/*
	 * 获取App版本名称
	 */
	public String GetAppVersion() {
		String appversion = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			appversion = info.versionName;
		} catch (Exception e) {

		}
		return appversion;
	}

	/**
	 * Copies in 1 KB chunks only when the target is missing; an existing file is never
	 * overwritten, which is why the version check must delete it first.
	 */
	void copyDllFromAssets(){
		String dllPath  = getFilesDir() + "/Assembly-CSharp.dll";	//dll在应用私有目录上的路径
		boolean dllExist = fileIsExists(dllPath);
		
		if(!dllExist) {
			Logger.d(dllPath );
			//本地的dll不存在，则从apk内部拷贝
			String assetsDllName = "Assembly-CSharp.bytes";	//dll名称，存在assets下面的dll
			try {
				Logger.d("test:" + assetsDllName);
				// On an IOException the streams are closed and the partly written file is deleted,
				// so the next launch copies it again.
				try (InputStream is = this.getAssets().open(assetsDllName);
					 FileOutputStream fos = new FileOutputStream(new File(dllPath))) {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
				}
				Logger.d("拷贝dll到sdcard成功。。。");
			} catch (IOException e) {
				Logger.d("拷贝dll到sdcard失败。。。");
				DeleteFile(dllPath);
			}
		}
		
		// The result is only logged; nothing is returned to the caller.
		boolean ret = fileIsExists(dllPath);
		if(ret){
			Logger.d("exist");
		}
		else {
			Logger.d(dllPath + " not exist");
		}
		
	}

	
	/*
	 * 判断文件是否存在
	 */
	public boolean fileIsExists(String path){
		try {
			File f = new File(path);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
