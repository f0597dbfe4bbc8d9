/*
 * One generic method serves every endpoint, and callers build the body map and read the envelope.
 */
package com.bradetro.frame.moudle.http;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend: every request is a POST of a JSON object to a path under the base URL, every reply
 * the envelope {"code":0,"msg":"...","data":...}.
 */
public interface HttpService {

    @POST
    Call<JSONObject> post(@Url String path, @Body Map<String, Object> params);
}
