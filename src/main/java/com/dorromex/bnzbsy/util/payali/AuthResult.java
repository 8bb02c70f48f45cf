/*
 * Parses Alipay's auth result map into three fields. resultStatus is copied as it is. The result
 * string is split on & into key=value pairs, and only result_code and auth_code are kept.
 */
package com.dorromex.bnzbsy.util.payali;

import java.util.Map;

/**
 * Alipay's auth result map: resultStatus, and result as "k=v&k=v" with result_code and auth_code.
 * removeBrackets drops the quotes around the values.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result string both codes stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // The limit of 2 keeps any = inside the value, e.g. auth_code=a=b gives a=b; a pair
            // with no = is skipped.
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            String value = removeBrackets ? kv[1].replace("\"", "") : kv[1];
            if (kv[0].equals("result_code")) {
                resultCode = value;
            } else if (kv[0].equals("auth_code")) {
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
