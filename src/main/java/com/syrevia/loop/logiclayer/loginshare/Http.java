/*
 * Calls the backend's alisport endpoints over HttpURLConnection and keeps the parsed results in
 * static fields. getPost fetches an infoStr and stores it in infoStr. sendJsonPost posts a JSON
 * body to any URL and stores the parsed code in code. Callers read these fields after the call
 * returns, and both calls block on network I/O, so on Android they must run off the main thread.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean.ALiBindBean;
import com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean.ALiInfoStrBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {

    /**
     * The last code parsed by sendJsonPost; it is assigned only on a 200 reply, so a failed
     * request leaves the previous value in place.
     */
    public static int code;
    private static final String TAG = "http";

    /**
     * Set by getPost only on a 200 reply, and null until the first success.
     */
    public static String infoStr;

    /**
     * 支付宝运动接口的地址: the path under alisport/ of the app's backend (the string resource base_url).
     */
    public static String url(String path) {
        // For example, path "infoStr" becomes base_url followed by "alisport/infoStr", so base_url
        // has to end with a slash.
        return JumpApplication.getInstance().getString(R.string.base_url) + "alisport/" + path;
    }

    /**
     * 请求 infoStr 并保存到 infoStr
     */
    public static void getPost() throws Exception {
        String sUrl = url("infoStr");
        URL url = new URL(sUrl); // 把字符串转换为URL请求地址
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();// 打开连接
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
        connection.setRequestProperty("Charset", "UTF-8");
        // Nothing is written to the output stream, so this POST goes out with an empty body
        // despite the JSON content type.
        connection.connect();
        // 如果请求响应码是200，则表示成功
        if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
            StringBuffer sb = new StringBuffer();
            String readLine = new String();
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // 读取服务器返回过来的json字符串数据
            while ((readLine = responseReader.readLine()) != null) {
                // Each line, the last included, gets a newline appended; JSON parsing treats it as
                // whitespace.
                sb.append(readLine).append("\n");
            }
            responseReader.close();
            Log.d(TAG, "参数get:" + sb + "返回号：" + connection.getResponseCode());
            String s = String.valueOf(sb);
            ALiInfoStrBean aLiInfoStrBean = JSON.parseObject(s, ALiInfoStrBean.class);
            // A non-200 status returns quietly with infoStr unchanged, while network and parse
            // failures propagate as the declared Exception.
            infoStr = aLiInfoStrBean.getInfoStr();
        }
    }


    @SuppressWarnings("all")
    public static String sendJsonPost(String json, String sUrl) {
        String response = "";
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "参数发送：" + sUrl);
            URL url = new URL(sUrl);
            connection = (HttpURLConnection) url.openConnection();// 打开连接
            // The 3000 ms limit applies to establishing the connection; no read timeout is set.
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            connection.setRequestProperty("accept", "application/json");
            if (json != null && !TextUtils.isEmpty(json)) {
                // getBytes uses the platform default charset, which on Android is UTF-8 and
                // matches the declared charset. Content-Length counts bytes, not characters: "{}"
                // gives 2.
                byte[] writebytes = json.getBytes();
                connection.setRequestProperty("Content-Length", String.valueOf(writebytes.length));
                OutputStream outwritestream = connection.getOutputStream();
                outwritestream.write(writebytes, 0, writebytes.length);
                outwritestream.close();
            }
            if (connection.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line is read, so a multi-line reply is cut at the first line
                // break before it is returned and parsed into ALiBindBean.
                response = reader.readLine();
                String s = String.valueOf(response);
                ALiBindBean aLiBindBean = JSON.parseObject(s, ALiBindBean.class);
                code = aLiBindBean.getCode();
                Log.d(TAG, "参数返回结果详细：" + response + "返回号：" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether parsing succeeded or threw.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }


}
