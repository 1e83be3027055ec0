/*
 * Dialog page for real-name certification of the user held in GameSdkLogic.loginEntity. Submit
 * checks the name and ID number locally, then sends them with the login token and app ID through
 * the presenter's model. The answer comes back through CertificationCallback into
 * onCertificationSuccess. An adult, or a skip, finishes the login by saving state and sending a
 * SUCCESS LoginResult to the game. For a minor, the saved token is dropped and a non-cancelable
 * exit dialog is shown.
 */
package com.torsatro.qcfx.sdk.ui.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.certification.CertificationApi;
import com.torsatro.qcfx.sdk.certification.CertificationCallback;
import com.torsatro.qcfx.sdk.certification.CertificationPresenter;
import com.torsatro.qcfx.sdk.certification.CertificationView;
import com.torsatro.qcfx.sdk.certification.ExitDialog;
import com.torsatro.qcfx.sdk.certification.ExitDialogListener;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.data.entity.CertificationEntity;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.util.PreferenceStore;
import com.torsatro.qcfx.sdk.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Real-name certification after a login without a record. An adult completes the login; a minor
 * is barred and may only leave the game. With cert_mode 0 the step may be skipped.
 */
public class CertificationFragment extends BaseDialogFragment<CertificationApi, CertificationView, CertificationPresenter>
        implements CertificationView {

    public EditText nameEdit;
    public EditText idCardEdit;

    @Override
    public String getPageName() {
        return "qcfx_certification";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEdit = view.findViewById(AppUtils.getIdResId(view.getContext(), "et_name"));
        idCardEdit = view.findViewById(AppUtils.getIdResId(view.getContext(), "et_id_card"));
        View skip = view.findViewById(AppUtils.getIdResId(view.getContext(), "tv_skip"));
        // The skip link appears only when init returned cert_mode 0; when hidden it takes no
        // clicks.
        skip.setVisibility(GameSdkLogic.getInstance().initEntity.getCert_mode() == 0 ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> completeLogin());
        view.findViewById(AppUtils.getIdResId(view.getContext(), "tv_submit")).setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();
            if (name.length() == 0) {
                ToastUtils.show("请输入真实姓名", Toast.LENGTH_SHORT);
            } else if (!idCard.matches("^\\d{17}[\\dXx]$")) {
                ToastUtils.show("身份证号格式错误", Toast.LENGTH_SHORT);
            } else {
                GameSdkLogic logic = GameSdkLogic.getInstance();
                // The request runs on the io scheduler and answers on the main thread, so the
                // callback may touch views.
                presenter.model.requestCertification(logic.loginEntity.getToken(), logic.configInfo.appId, name, idCard)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CertificationCallback(presenter, this));
            }
        });
    }

    @Override
    public void onCertificationSuccess(CertificationEntity entity) {
        if (entity.isIs_age()) {
            completeLogin();
        } else {
            // Removing TOKEN and clearing loggedIn leaves no saved session for this account, and
            // the game gets no login result on this path.
            PreferenceStore.instance.remove("TOKEN");
            GameSdkLogic.getInstance().loggedIn = false;
            ExitDialog exitDialog = new ExitDialog(getActivity());
            exitDialog.setCancelable(false);
            exitDialog.listener = new ExitDialogListener(this, exitDialog);
            exitDialog.show();
        }
    }

    /**
     * Relies on loginEntity set by the preceding login; saveLoginState runs first, so the login is
     * stored before the game hears of it.
     */
    void completeLogin() {
        GameSdkLogic logic = GameSdkLogic.getInstance();
        LoginEntity loginEntity = logic.loginEntity;
        logic.saveLoginState();
        LoginResult result = new LoginResult(LoginResult.Type.SUCCESS);
        result.setToken(loginEntity.getToken());
        result.setUid(loginEntity.getUser_id());
        logic.callback.onLoginResult(result);
    }

    @Override
    public CertificationPresenter createPresenter() {
        return new CertificationPresenter();
    }

    @Override
    public CertificationView asPresenterView() {
        return this;
    }
}
