/*
 * Runs the SDK login dialog, which switches between an account-and-password form and a
 * phone-and-verification-code form, checks input locally and hands each request to the presenter's
 * model as an RxJava call run on the io scheduler and observed on the main thread. It implements
 * LoginView and gives itself to the presenter, so the observers can call back into onLoginSuccess
 * and startCountdown. onLoginSuccess saves the token, user id and the name typed at submit time,
 * marks the shared GameSdkLogic singleton as logged in, and then reports success to the game,
 * forces an exit, or opens real-name certification. The countdown timer fields are shared by
 * startCountdown and onDestroyView.
 */
package com.torsatro.qcfx.sdk.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.util.ToastUtils;
import com.torsatro.qcfx.sdk.certification.ExitDialog;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.view.FloatingWindow;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.login.AccountLoginObserver;
import com.torsatro.qcfx.sdk.login.CountdownTask;
import com.torsatro.qcfx.sdk.login.LoginPresenter;
import com.torsatro.qcfx.sdk.login.LoginView;
import com.torsatro.qcfx.sdk.login.PhoneLoginObserver;
import com.torsatro.qcfx.sdk.login.VerificationCodeObserver;
import com.torsatro.qcfx.sdk.base.BasePresenter;
import com.torsatro.qcfx.sdk.base.BaseView;
import com.torsatro.qcfx.sdk.ui.certification.CertificationFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class LoginFragment extends BaseDialogFragment implements LoginView {

    /**
     * Seconds left on the verification-code countdown, starting at 60; startCountdown itself never
     * resets it.
     */
    public int countdownSeconds = 60;
    public TimerTask countdownTask;
    public Timer countdownTimer;

    /**
     * False at start, so the login button first validates the phone form; each tap on the switch
     * control updates the layout from the old value and only then flips it.
     */
    public boolean accountMode;

    public TextView getCodeButton;

    public TextView switchLoginType;

    public TextView loginButton;

    public TextView topTip;

    public EditText accountNumber;

    public EditText accountPassword;

    public LinearLayout verificationCodeLayout;

    public EditText phoneNumber;

    public TextView userAgreement;

    public TextView privacyPolicy;

    public ImageView customerServiceIcon;

    public EditText verificationCode;

    public LinearLayout bottomLayout;

    public CheckBox agreeCheckBox;

    /**
     * Set from the account or phone text just before a login request is sent, then stored under
     * USER_NAME by onLoginSuccess; it stays null if no submit from this instance came first.
     */
    public String userName;

    public ImageView logoImage;

    @Override
    public void onResumeHook() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public BaseView asPresenterView() {
        return this;
    }

    @Override
    public void onLoginSuccess(LoginEntity loginEntity) {
        // These three values are written before the real-name and age checks, so they are stored
        // even when the outcome below is an exit or certification.
        PreferenceStore.instance.putString("TOKEN", loginEntity.getToken());
        PreferenceStore.instance.putString("USER_ID", loginEntity.getUser_id());
        PreferenceStore.instance.putString("USER_NAME", userName);
        GameSdkLogic.getInstance().loginEntity = loginEntity;
        GameSdkLogic.getInstance().loggedIn = true;
        FloatingWindow.getInstance().hide();
        // There are three outcomes. Real-name with is_age true reports SUCCESS, with token and
        // uid, to the game callback. Real-name with is_age false saves state, then drops the token
        // and logged-in flag and forces an exit. No real-name opens CertificationFragment, with
        // loggedIn still true.
        if (loginEntity.isIs_real()) {
            if (loginEntity.isIs_age()) {
                GameSdkLogic.getInstance().saveLoginState();
                LoginResult result = new LoginResult(LoginResult.Type.SUCCESS);
                result.setToken(loginEntity.getToken());
                result.setUid(loginEntity.getUser_id());
                GameSdkLogic.getInstance().callback.onLoginResult(result);
            } else {
                GameSdkLogic.getInstance().saveLoginState();
                // The token and logged-in flag are cleared only after saveLoginState has run.
                PreferenceStore.instance.remove("TOKEN");
                GameSdkLogic.getInstance().loggedIn = false;

                // 未成年
                ExitDialog exitDialog = new ExitDialog(getActivity());
                // The dialog cannot be cancelled, so its confirm button, which dismisses it and
                // exits through GameSdkLogic, is the only way out.
                exitDialog.setCancelable(false);
                exitDialog.listener = new ExitDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exitDialog.dismiss();
                        GameSdkLogic.getInstance().exit();
                    }
                };
                exitDialog.show();
            }
        } else {
            GameSdkLogic.getInstance().showFragment(new CertificationFragment(), false, false);
        }
    }

    @Override
    public void startCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // A new Timer is kept for each countdown; the previous one and its thread end here, the
        // last one when the page's view is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 100L, 1000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timer.cancel drops every scheduled run, so no countdown tick fires after the view is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public String getPageName() {
        return "qcfx_login";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view is found by its resource name through AppUtils.getIdResId, so each name below
        // must exist in this page's layout.
        View parent = getView();

        getCodeButton = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "tv_get_verification_code"));
        switchLoginType = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "tv_switch_login_type"));
        loginButton = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "tv_login"));
        topTip = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "tv_top_tip"));
        accountNumber = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "et_account_number"));
        accountPassword = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "et_account_password"));
        verificationCodeLayout = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "ll_verification_code"));
        phoneNumber = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "et_phone_number"));
        userAgreement = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "tv_user_agreement"));
        privacyPolicy = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "tv_privacy_policy"));
        customerServiceIcon = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "iv_customer_service"));
        verificationCode = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "et_verification_code"));
        bottomLayout = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "ll_bottom"));
        agreeCheckBox = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "checkBox"));
        logoImage = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "qcfx_ic_logo"));

        // The branding text is set only when sdkInfo is loaded and has a non-empty company
        // abbreviation; otherwise the layout's own title and policy text stay.
        if (GameSdkLogic.getInstance().sdkInfo != null && !TextUtils.isEmpty(GameSdkLogic.getInstance().sdkInfo.getCompany_abbreviation())) {
            TextView titleTv = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "qc_login_title"));
            titleTv.setText(GameSdkLogic.getInstance().sdkInfo.getCompany_abbreviation() + "游戏登录");
            TextView policyTv = parent.findViewById(AppUtils.getIdResId(parent.getContext(), "qc_policy_tv"));
            policyTv.setText("请同意" + GameSdkLogic.getInstance().sdkInfo.getCompany_abbreviation());
        }

        if (GameSdkLogic.getInstance().sdkInfo != null && !TextUtils.isEmpty(GameSdkLogic.getInstance().sdkInfo.getLogo_image())) {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // the remote logo can be reused on later opens.
            Glide.with(getActivity()).load(GameSdkLogic.getInstance().sdkInfo.getLogo_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoImage);
        }

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneNumber.getText().toString();
                // Checks run in order: empty, length other than 11, then AppUtils.isValidPhone. A
                // 10-digit entry stops at the length toast and never reaches isValidPhone. A code
                // request tagged sdk_quick_login is sent only when all three checks pass.
                if (phone.length() == 0) {
                    ToastUtils.show("请输入手机号", Toast.LENGTH_SHORT);
                } else if (phone.length() != 11) {
                    ToastUtils.show("手机号位数错误", Toast.LENGTH_SHORT);
                } else if (!AppUtils.isValidPhone(phone)) {
                    ToastUtils.show("手机号异常", Toast.LENGTH_SHORT);
                } else {
                    LoginPresenter loginPresenter = (LoginPresenter) presenter;
                    // The result is delivered on the main thread, so the observer can update views
                    // directly.
                    loginPresenter.model.sendVerificationCode(phone, "sdk_quick_login").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new VerificationCodeObserver(loginPresenter, loginPresenter.view));
                }
            }
        });

        switchLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch reads the old mode. True switches to the phone form, showing the
                // phone, code and bottom rows; false shows account and password and hides those
                // rows.
                if (accountMode) {
                    topTip.setText("* 未注册用户登录直接注册成账号");
                    switchLoginType.setText("使用账号登录");
                    accountNumber.setVisibility(View.GONE);
                    accountPassword.setVisibility(View.GONE);
                    verificationCodeLayout.setVisibility(View.VISIBLE);
                    phoneNumber.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    topTip.setText("* 忘记密码请联系管理员修改");
                    switchLoginType.setText("使用快捷登录");
                    accountNumber.setVisibility(View.VISIBLE);
                    accountPassword.setVisibility(View.VISIBLE);
                    verificationCodeLayout.setVisibility(View.GONE);
                    phoneNumber.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
                accountMode = !accountMode;
            }
        });

        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PolicyFragment fragment = new PolicyFragment();
                Bundle bundle = new Bundle();
                // siteType 0 makes PolicyFragment load the user agreement, and 1 loads the privacy
                // policy.
                bundle.putInt("siteType", 0);
                fragment.setArguments(bundle);
                GameSdkLogic.getInstance().showFragment(fragment, false, true);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PolicyFragment fragment = new PolicyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("siteType", 1);
                fragment.setArguments(bundle);
                GameSdkLogic.getInstance().showFragment(fragment, false, true);
            }
        });

        customerServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSdkLogic.getInstance().showFragment(new CustomerServiceFragment(), false, true);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = accountNumber.getText().toString();
                String password = accountPassword.getText().toString();
                String phone = phoneNumber.getText().toString();
                String code = verificationCode.getText().toString();
                // The agreement checkbox is checked only on the phone path; account login never
                // reads it.
                if (accountMode) {
                    // 账号登录
                    if (account.length() == 0) {
                        ToastUtils.show("请输入账号", Toast.LENGTH_SHORT);
                    } else if (password.length() == 0) {
                        ToastUtils.show("请输入密码", Toast.LENGTH_SHORT);
                    } else {
                        // userName is set only after validation passes, so onLoginSuccess stores
                        // the identifier that was actually submitted.
                        userName = account;
                        LoginPresenter loginPresenter = (LoginPresenter) presenter;
                        loginPresenter.model.login(account, password).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountLoginObserver(loginPresenter, loginPresenter.view));
                    }
                } else {
                    // 手机登录
                    if (phone.length() == 0) {
                        ToastUtils.show("请输入手机号", Toast.LENGTH_SHORT);
                    } else if (phone.length() != 11) {
                        ToastUtils.show("手机号位数错误", Toast.LENGTH_SHORT);
                    } else if (!AppUtils.isValidPhone(phone)) {
                        ToastUtils.show("手机号异常", Toast.LENGTH_SHORT);
                    } else if (code.length() == 0) {
                        ToastUtils.show("请输入验证码", Toast.LENGTH_SHORT);
                    } else if (!agreeCheckBox.isChecked()) {
                        ToastUtils.show("请先同意《用户协议》与《隐私政策》", Toast.LENGTH_SHORT);
                    } else {
                        userName = phone;
                        LoginPresenter loginPresenter = (LoginPresenter) presenter;
                        // The USER_ID saved by an earlier onLoginSuccess is sent along with the
                        // phone and code.
                        String uid = PreferenceStore.instance.getString("USER_ID");
                        loginPresenter.model.quickLogin(phone, code, uid).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneLoginObserver(loginPresenter, loginPresenter.view));
                    }
                }
            }
        });
    }

}
