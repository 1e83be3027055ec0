// Stand-in for the Unity engine's player (the engine is not rebuilt here): it keeps the current
// activity and records each message the Java side sends to the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, as "object|method|message", oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static synchronized void UnitySendMessage(String object, String method, String message) {
        String line = object + "|" + method + "|" + message;
        messages.add(line);
        Log.i("UnityPlayer", line);
        System.out.println("UnitySendMessage " + line);
    }
}
