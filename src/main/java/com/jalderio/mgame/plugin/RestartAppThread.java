/*
 * Relaunches the app from a background thread: it starts the package's launch intent with
 * FLAG_ACTIVITY_CLEAR_TOP, then kills its own process.
 */
package com.jalderio.mgame.plugin;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

class RestartAppThread extends Thread
{
    public void run(){
        String pkName=UnityPlugin.GetPackageName();
        Intent intent = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( pkName );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UnityPlayer.currentActivity.startActivity(intent);

        // Runs only after startActivity has been called, so the launch request is sent before this
        // process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
