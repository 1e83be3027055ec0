/*
 * Full-screen dialog with a single exit button that calls whatever OnConfirmListener has been put
 * in the public listener field. Its show and dismiss overrides are guarded, so repeated or late
 * calls do nothing.
 */
package com.torsatro.qcfx.sdk.certification;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.core.AppUtils;

public class ExitDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public OnConfirmListener listener;

    public TextView exitButton;

    public ExitDialog(Activity cxt) {
        // The theme is looked up by name at runtime, and an unknown name yields 0, which makes
        // Dialog use its default theme.
        super(cxt, AppUtils.getStyleId(cxt, "qcfx_dialog_fullscreen_transparent"));
        activity = cxt;
        initView();
    }

    public final void initView() {
        View view = View.inflate(activity, AppUtils.getLayoutId(getContext(), "qcfx_reminder_tip"), null);
        setContentView(view);

        exitButton = findViewById(AppUtils.getIdResId(getContext(), "tv_exit_game"));
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener has been assigned after construction.
        if (v == exitButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Showing a dialog for an activity that is finishing can fail with a bad window token, so
        // the call returns early.
        if (activity.isFinishing()) return;
        if (!isShowing()) {
            super.show();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
