/*
 * Shared names for request fields, OAuth type values and two activity request codes, used by the
 * request builders so every caller spells each field the same way. Most entries map a constant to
 * the exact lowercase field name sent to the server.
 */
package com.belvazo.common.constants;

/**
 * <p/>
 * 常量类
 */

public interface SqConstants {
    String CODE = "code";
    String SCODE = "scode";
    String UPWD = "upwd";
    String PDATA = "pdata";
    String TIME = "time";
    String CDATE = "cdate";
    String VERIFY = "verify";
    String DOID = "doid";
    String MOID = "moid";
    String PTOKEN = "ptoken";
    String PAYWAY = "pway";
    String MONEY = "money";
    String DRID = "drid";
    String DPGN = "dpgn";
    String DVIPLEVEL = "dviplevel";
    String DSIGN = "dsign";
    String DEXT = "dext";
    String SIZD = "sizd";
    String DRLEVEL = "drlevel";
    String DRLEVELMTIME = "drlevelmtime";
    String DRCTIME = "drctime";
    String DSID = "dsid";
    String DRADIO = "dradio";
    String DRBALANCE = "drbalance";
    String DMONEY = "dmoney";
    String DTIME = "dtime";
    String DSIZE = "dsize";
    String DPNAME = "dpname";
    String DSNAME = "dsname";
    String DRNAME = "drname";
    String OVER = "over";
    String UUID = "uuid";
    String UID = "uid";
    String IDFV = "idfv";
    String GID = "gid";
    String PID = "pid";
    String GAID = "gaid";
    String AFID = "afid";
    String CURRENCY = "currency";
    String SUA = "sua";
    String UNAME = "uname";
    String VERSION = "version";
    String ACCESS_TOKEN = "access_token";
    String REFRESH_TOKEN = "refresh_token";
    String SESSION_ID = "session_id";
    String WPI = "wpi";
    String ALIAS_NAME = "alias_name";
    String APPS = "apps";
    String MODE = "mode";
    String HPI = "hpi";
    /**
     * The field named "type" takes the values in the three lines below: self, google or fb.
     */
    String OAUTH_TYPE = "type";
    String OAUTH_SQ = "self";
    String OAUTH_GP = "google";
    String OAUTH_FB = "fb";
    /**
     * APPID and APP_ID hold the same text, so either constant produces the same field name.
     */
    String APPID = "appid";
    String APP_ID = "appid";
    String OPEN_ID = "openid";
    String PHONE = "phone";
    String PRODUCT_ID = "product_id";
    String PRODUCT_NAME = "product_name";
    String PRODUCT_DESC = "product_desc";
    String TOKEN = "token";
    /**
     * These two are ints, unlike the rest, and must stay distinct from each other so results can
     * be matched to the request that started them.
     */
    int RC_GP_SIGN_IN = 10001;
    int RC_GP_PAY = 10002;
    String EVENT = "event";
    String TRANS_INFO = "trans_info";
    String LOCALE = "locale";
    String IDFA = "idfa";
    String IDENTIFIER = "identifier";
    String SCUT = "scut";
    String REPORT_TIME = "report_time";
    String HOST_SDK_VERSION = "host_sdk_version";
    String IMEI = "imei";
    String TIMEZONE = "timezone";
    String COUNTRY = "country";
    String COUNTRY_CODE = "country_code";
    String UNID = "unid";
    String NWK = "nwk";
    String ANDROID_ID = "android_id";
    String MAC = "mac";

    /**
     * The fields from here down are used by the common-parameter builders. SIGN names the field
     * that holds the request signature.
     */
    String REFER = "refer";
    String SVERSION = "sversion";
    String DEV = "dev";
    String GWVERSION = "gwversion";
    String OS = "os";
    String SIGN = "sign";
    String OUDID = "oudid";
    String BRAND = "brand";
}
