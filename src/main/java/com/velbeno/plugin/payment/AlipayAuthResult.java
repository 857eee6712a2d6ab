/*
 * Fills fields from Alipay's sign-in map. Status and memo are read straight from the map; the
 * other four are parsed out of the "result" entry.
 */
package com.velbeno.plugin.payment;

import java.util.Map;

/**
 * Alipay's sign-in answer: its status and memo, and from its "result" text
 * (k=v&k=v) the result code, auth code, user id and open id.
 */
public final class AlipayAuthResult {
    public String resultStatus;
    public String memo;
    public String resultCode;
    public String authCode;
    public String userId;
    public String alipayOpenId;

    /**
     * A null map, or a map without "result", leaves the remaining fields null.
     */
    public AlipayAuthResult(Map<String, String> raw) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        memo = raw.get("memo");
        String result = raw.get("result");
        if (result == null) {
            return;
        }
        // Splitting at the first '=' keeps any later '=' inside the value. Pairs without '=' and
        // unknown keys are skipped, and a repeated key keeps its last value. Example:
        // "auth_code=A1&user_id=7" sets authCode "A1" and userId "7".
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("user_id")) {
                userId = value;
            } else if (key.equals("alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }
}
