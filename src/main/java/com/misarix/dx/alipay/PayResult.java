/*
 * Parses the semicolon-separated result text of an Alipay pay call into three fields, each filled
 * by getValue from its key={...} part. A field whose part is missing stays null, and an empty or
 * null input leaves all three null.
 */
package com.misarix.dx.alipay;

import android.text.TextUtils;

/**
 * The result string PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", split into
 * its parts. 9000 = paid, 8000 = being confirmed, anything else = not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, since "resultStatus..." also starts with
            // "result" and would otherwise be stored as the result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The value runs from just after key={ to the last }. For example, memo={ok} has prefix
        // length 6 and end 8, giving "ok". A part that does not start with key={, or has no }
        // after the prefix, gives "".
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length())
            return "";
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
