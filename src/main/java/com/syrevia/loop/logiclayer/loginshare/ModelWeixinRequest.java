/*
 * Retrofit requests for the two WeChat OAuth steps: exchanging an authorization code for an access
 * token, then fetching the profile with that token and the openid. Each method takes the full
 * endpoint through @Url, and the @Query values are appended as query parameters.
 */
package com.syrevia.loop.logiclayer.loginshare;

import com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean.WeixinAccessTokenBean;
import com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean.WeixinUserInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ModelWeixinRequest {

    @GET
    Call<WeixinAccessTokenBean> getAccessToken(@Url String url, @Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @GET
    Call<WeixinUserInfoBean> getUserInfo(@Url String url, @Query("access_token") String accessToken, @Query("openid") String openId);


}
