/*
 * Supplies the converter factory that HttpInitializer gives Retrofit, so the body and reply of
 * every service call go through fastjson.
 */
package com.bradetro.frame.moudle.http.a.a;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Converter;

/**
 * The converter factory of the app's Retrofit clients: request and reply bodies as JSON through
 * fastjson.
 */
public class a_2 {

    public static Converter.Factory a() {
        return Retrofit2ConverterFactory.create();
    }
}
