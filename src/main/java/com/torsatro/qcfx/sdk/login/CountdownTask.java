/*
 * Ticks the send-code button's countdown stored on LoginFragment: each run shows the remaining
 * seconds and decrements them. At zero the task cancels itself, resets the count to 60 and
 * re-enables the button.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.ui.login.LoginFragment;

import java.util.TimerTask;

/**
 * Counts the code button down once a second; at zero the button can send a code again.
 */
public class CountdownTask extends TimerTask {
    public final LoginFragment fragment;

    public CountdownTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // TimerTask runs off the UI thread, so view changes are posted to the button.
        fragment.getCodeButton.post(() -> {
            if (fragment.countdownSeconds > 0) {
                fragment.getCodeButton.setEnabled(false);
                fragment.getCodeButton.setText(fragment.countdownSeconds + "s");
                fragment.countdownSeconds--;
            } else {
                cancel();
                fragment.countdownSeconds = 60;
                fragment.getCodeButton.setEnabled(true);
                fragment.getCodeButton.setText("获取验证码");
            }
        });
    }
}
