/*
 * Shows a centred toast using GameSdkLogic's context, cancelling the previous one first so rapid
 * calls replace messages instead of queueing them.
 */
package com.torsatro.qcfx.sdk.util;

import android.view.Gravity;
import android.widget.Toast;

import com.torsatro.qcfx.sdk.logic.GameSdkLogic;

/**
 * Toast弹窗工具类
 */
public final class ToastUtils {

    public static Toast toast;

    public static void show(CharSequence text, int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(GameSdkLogic.getInstance().context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);//设置居中显示
        toast.show();
    }
}
