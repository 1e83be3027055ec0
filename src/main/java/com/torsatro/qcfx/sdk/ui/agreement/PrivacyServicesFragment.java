/*
 * Dialog page showing the privacy policy or the user agreement text from GameSdkLogic's config,
 * chosen by the "type" argument set in newInstance. Agree stores a preference flag for that
 * document, closes the page through GameSdkLogic and reports true to agreementListener. Disagree
 * only reports false and leaves the page open. It has no presenter or presenter view.
 */
package com.torsatro.qcfx.sdk.ui.agreement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.base.BaseApi;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.base.BasePresenter;
import com.torsatro.qcfx.sdk.base.BaseView;
import com.torsatro.qcfx.sdk.core.AppUtils;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;
import com.torsatro.qcfx.sdk.util.PreferenceStore;

/**
 * Asks for consent before init: page 0 the privacy policy, page 1 the user agreement, with the
 * texts loadConfigs read. Agreeing is remembered; the listener hears either answer.
 */
public class PrivacyServicesFragment extends BaseDialogFragment<BaseApi, BaseView, BasePresenter<BaseApi, BaseView>> {

    public AgreementListener agreementListener;

    public interface AgreementListener {
        void onResult(boolean checkFlag);
    }

    public static PrivacyServicesFragment newInstance(int type) {
        PrivacyServicesFragment fragment = new PrivacyServicesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "qcfx_privacy_services";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any type other than 0, such as 1, shows the user agreement.
        boolean privacy = getArguments().getInt("type") == 0;
        GameSdkLogic logic = GameSdkLogic.getInstance();
        ((TextView) view.findViewById(AppUtils.getIdResId(view.getContext(), "tv_title"))).setText(privacy ? "隐私政策" : "用户协议");
        ((TextView) view.findViewById(AppUtils.getIdResId(view.getContext(), "tv_content")))
                .setText(privacy ? logic.configInfo.privacyPolicy : logic.configInfo.userPolicy);
        view.findViewById(AppUtils.getIdResId(view.getContext(), "tv_agree")).setOnClickListener(v -> {
            // The flag is written before the listener runs, so a listener that reads it already
            // sees the agreement recorded.
            PreferenceStore.instance.putBoolean(privacy ? "IS_AGREED_PRIVACY" : "IS_AGREED_SERVICES", true);
            logic.closeFragment();
            agreementListener.onResult(true);
        });
        // agreementListener must be set before either button is clicked, since both call it
        // directly.
        view.findViewById(AppUtils.getIdResId(view.getContext(), "tv_disagree")).setOnClickListener(v -> agreementListener.onResult(false));
    }

    @Override
    public BasePresenter<BaseApi, BaseView> createPresenter() {
        return null;
    }

    @Override
    public BaseView asPresenterView() {
        return null;
    }
}
