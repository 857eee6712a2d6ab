/*
 * Parses the semicolon-separated answer into status, memo and result, each starting as an empty
 * string.
 */
package com.velbeno.plugin.payment.alipay;

/**
 * Alipay's pay answer, "resultStatus={9000};memo={...};result={...}", split into its parts.
 * 9000 paid, 8000 being processed, 6001 cancelled, anything else failed.
 */
public class AlipayResult {
    public String mResultStatus = "";
    public String mMemo = "";
    public String mResult = "";

    public AlipayResult(String raw) {
        if (raw == null) {
            return;
        }
        // Only parts shaped key={value} count; others are skipped. Example: "memo={ok}" sets mMemo
        // to "ok", and "memo={}" gives "". A key that appears twice keeps its last value.
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open);
            String value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                mResultStatus = value;
            } else if (key.equals("memo")) {
                mMemo = value;
            } else if (key.equals("result")) {
                mResult = value;
            }
        }
    }
}
