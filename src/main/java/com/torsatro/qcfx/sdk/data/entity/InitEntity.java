package com.torsatro.qcfx.sdk.data.entity;

/**
 * The init answer: login_mode 2 is the SDK's own login, 1 a channel's; cert_mode 0 lets the
 * real-name step be skipped, any other value requires it.
 */
public class InitEntity {
    public int login_mode;
    public int cert_mode;
    public OcParams oc_params;
    public String user_agreement_url, private_agreement_url, company_abbreviation, logo_image;

    public int getLogin_mode() { return login_mode; }
    public int getCert_mode() { return cert_mode; }
    public OcParams getOc_params() { return oc_params; }
    public String getUser_agreement_url() { return user_agreement_url; }
    public String getPrivate_agreement_url() { return private_agreement_url; }
    public String getCompany_abbreviation() { return company_abbreviation; }
    public String getLogo_image() { return logo_image; }

    public static class OcParams {
        /** ParamInfo as a JSON string. */
        public String param_info;

        public String getParam_info() { return param_info; }
    }

    public static class ParamInfo {
        public String float_middle_image;

        public String getFloat_middle_image() { return float_middle_image; }
    }
}
