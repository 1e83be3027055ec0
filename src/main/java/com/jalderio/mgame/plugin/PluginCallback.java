/*
 * Forwards native events to Unity by calling UnitySendMessage on the GameObject "GameEnter" with a
 * fixed method name per event and one string argument. Each public method logs and hands its data
 * to Sendunitydata; those without data send an empty string. Only Sendunity3dTransmis and
 * Sendunity3dCid first check UnityPlayer.currentActivity and drop the message when it is null; the
 * others always attempt the send. Sendunitydata catches and logs every failure, so callers never
 * see an error.
 */
package com.jalderio.mgame.plugin;

import com.jalderio.mgame.util.Logger;
import com.unity3d.player.UnityPlayer;

public class PluginCallback {
		
	/**
	 * 通知unity收到新的个推消息
	 */
	public static void Sendunity3dTransmis(String data){
		Logger.d("send message to Unity3D, message data=" + data);
		if (null != UnityPlayer.currentActivity){
			Sendunitydata("OnReceiveTransmis",data);
		}
	}
	
	public static void Sendunity3dCid(String cid){
		Logger.d("send message to Unity3D, message data=" + cid);		
		if (null != UnityPlayer.currentActivity){
			Sendunitydata("OnReceiveGeTuiCid", cid);
		}
	}
	
	/**
	 * user login data
	 */
	public static void Sendunity3dLoginData(String data){
		Logger.d("send message to Unity3D, message data=" + data);
		Sendunitydata("OnReceiveLoginData", data);
	}
	
	public static void Sendunity3dCancelLogin(){
		Logger.d("send message to Unity3D, OnReceiveCancelLogin");
		Sendunitydata("OnReceiveCancelLogin", "");
	}
	
	/** 截屏*/
	public static void Sendunity3dScreenShot(){
		Logger.d("send message to Unity3D, OnCreateScreenShot");
		Sendunitydata("OnCreateScreenShot", "");
	}
	
	/**
	 * Sends to OnReceiveChangeAccount, a different Unity method from the OnReceiveSwitchAccount
	 * used by Sendunity3dSwithAccount.
	 */
	public static void Sendunity3dChangeAccount(String data){
		Logger.d("send message to Unity3D, OnReceiveChangeAccount" + "data" + data);
		Sendunitydata("OnReceiveChangeAccount", data);
	}
	public static void Sendunity3dSwithAccount(String data){
		Logger.d("send message to Unity3D, OnReceiveChangeAccount");
		Sendunitydata("OnReceiveSwitchAccount", data);
	}
	/**
	 * Unlike the other senders, this one logs nothing.
	 */
	public static void Sendunity3dOrientChange(String data){
		Sendunitydata("OnReceiveOrientChange",data);    	
	}
	public static void Sendunity3dPlayRadioSuccess(String data){
		Logger.d("进入电台房间成功:" + data);
		Sendunitydata("OnReceivePlayRadioSuccess", data); 
	}
	public static void Sendunity3dPlayRadioFail(String msg){
		Logger.d("进入电台失败:\n msg=" + msg);
		Sendunitydata("OnReceivePlayRadioFail", msg); 
	}
	public static void Sendunity3dStopRadioSuccess(String data){
		Logger.d("退出电台成功:" + data);
		Sendunitydata("OnReceiveStopRadioSuccess", data); 
	}
	public static void Sendunity3dStopRadioFail(String data){
		Logger.d("退出电台失败:" + data);
		Sendunitydata("OnReceiveStopRadioFail", data); 
	}
	
	public static void Sendunity3dInputString(String data){
		Logger.d("send message to Unity3D, message data=" + data);
		Sendunitydata("OnInputString", data);
	}
	
	public static void Sendunity3dShareToWX(String data){
		Logger.d("send message to Unity3D, OnReceiveShareToWXCallBack, data=" + data);
		Sendunitydata("OnReceiveShareToWXCallBack", data);
	}
	
	public static void Sendunity3dNetChange(String msg){
		Logger.d("send message to Unity3D, OnReceiveNetChange");

		Sendunitydata("OnReceiveNetChange", msg);
	}

	/**
	 * Despite the Set prefix this only sends the URL path to the Unity method SendAppropriateIcon.
	 */
	public static void SetAppropriateIcon(String urlPath) {
		Logger.d("send message to Unity3D, SendAppropriateIcon   urlPath: " + urlPath);
		Sendunitydata("SendAppropriateIcon",urlPath);
	}

	/**
	 * Sends SendExitServer with empty data to Unity.
	 */
	public static void SetAuthResultFailture() {
		Logger.d("send message to Unity3D, SendExitServer");
		Sendunitydata("SendExitServer","");
	}
	
	/**
	 * The Unity method name is the same as this Java method name.
	 */
	public static void Sendunity3dPermission(String data){
		Logger.d("申请权限 : " + data);		
		Sendunitydata("Sendunity3dPermission", data);
	}

	//向unity发送消息
	static void Sendunitydata(String methodname, String data) {
		try {
			UnityPlayer.UnitySendMessage("GameEnter", methodname, data);
		} catch (UnsatisfiedLinkError e) {
			Logger.d("xxxxxxxxxxxxxx Sendunitydata UnsatisfiedLinkError:" + e.toString());
		} catch (Exception e){ 
			Logger.d("send message to Unity3D error:" + methodname);
		}
		
	}
	
}
