/*
 * Pulls the fields of an authorization reply out of the SDK's result map. The "result" string is
 * parsed once, in the constructor, and only result_code and auth_code are kept. Any value missing
 * from the reply stays null, including every field when the map itself is null.
 */
package com.syrevia.loop.logiclayer.loginshare;

import java.util.Map;

/**
 * 支付宝授权结果: the SDK's resultStatus, and result_code and auth_code from its result string
 * (key=value pairs joined by '&').
 */
public class ALiAuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 去掉值两端的引号
     */
    public ALiAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair is cut at its first '=', so a value may itself contain '='. Pairs without '='
        // are skipped, and a key seen twice keeps its last value. With removeBrackets,
        // "auth_code=\"abc\"" yields abc.
        for (String pair : result.split("&")) {
            int split = pair.indexOf('=');
            if (split < 0) {
                continue;
            }
            String value = pair.substring(split + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, split);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
