package com.torsatro.qcfx.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.torsatro.qcfx.sdk.logic.GameSdkLogic;

/**
 * Toast弹窗工具类
 */
public final class ToastUtils {

    public static Toast toast;

    static {
        new Handler(Looper.getMainLooper());
    }

    public static void show(CharSequence text, int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(GameSdkLogic.getInstance().context, text, duration);
        toast.getView();
        toast.setGravity(Gravity.CENTER, 0, 0);//设置居中显示
        toast.show();
    }
}
