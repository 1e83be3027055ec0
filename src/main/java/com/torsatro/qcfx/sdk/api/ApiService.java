/*
 * Declares the game-login server's endpoints for Retrofit. Each method becomes a request on a path
 * relative to the client's base URL, and each answer is a BaseHttpResult wrapping the named
 * entity, delivered as an RxJava Observable. The POST calls are form-encoded, so every @Field
 * becomes a form field under the given name.
 */
package com.torsatro.qcfx.sdk.api;

import com.torsatro.qcfx.sdk.data.entity.CertificationEntity;
import com.torsatro.qcfx.sdk.data.entity.InitEntity;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The game-login server's calls.
 */
public interface ApiService {
    /**
     * The only GET call, and it takes no parameters.
     */
    @GET("api/domains")
    Observable<BaseHttpResult<List<String>>> getDomains();

    /**
     * The app is identified by its id plus two MD5 values, sent as sign_md5 and package_md5.
     */
    @FormUrlEncoded
    @POST("api/init")
    Observable<BaseHttpResult<InitEntity>> init(@Field("app_id") String appId, @Field("sign_md5") String signMd5,
                                                @Field("package_md5") String packageMd5);

    @FormUrlEncoded
    @POST("api/data/report")
    Observable<BaseHttpResult<Object>> dataReport(@Field("app_id") String appId, @Field("oaid") String oaid,
                                                  @Field("ext_info") String extInfo);

    @FormUrlEncoded
    @POST("api/role/upload")
    Observable<BaseHttpResult<Object>> uploadRoleInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseHttpResult<Object>> sendVerificationCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/login/account")
    Observable<BaseHttpResult<LoginEntity>> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/login/quick")
    Observable<BaseHttpResult<LoginEntity>> quickLogin(@Field("phone") String phone, @Field("code") String code,
                                                       @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/login/token")
    Observable<BaseHttpResult<LoginEntity>> tokenLogin(@Field("token") String token);

    /**
     * Takes a token as well as app_id, and sends the name and id_card as given.
     */
    @FormUrlEncoded
    @POST("api/certification")
    Observable<BaseHttpResult<CertificationEntity>> requestCertification(@Field("token") String token,
                                                                         @Field("app_id") String appId,
                                                                         @Field("name") String name,
                                                                         @Field("id_card") String idCard);
}
