/*
 * Pulls resultStatus and result out of Alipay's raw pay string by finding key={ and reading up to
 * the next };.
 */
package com.dorromex.bnzbsy.util.payali;

/**
 * Alipay's pay result string: resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        // A missing key gives null; when no }; follows, as for the last field, the value ends at
        // the string's last }.
        return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
