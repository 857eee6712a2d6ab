/*
 * Error codes 1000 to 1005, each paired with a readable message. parseResponse reports 1000, 1002
 * and 1005 from this enum but uses the literal 10001 elsewhere.
 */
package com.kwai.chat.sdk.client;

public final class MessageSDKErrorCode {
    public enum ERROR {

        NOT_LOGIN(1000, "NOT LOGIN"),
        DATABASE_OPEN_FAIL(1001, "DATABASE OPEN FAIL"),
        NO_NETWORK(1002, "NO NETWORK"),
        SEND_MSG_TIMEOUT(1003, "SEND MSG TIMEOUT"),
        MSG_BODY_WRONGFUL(1004, "MSG BODY WRONGFUL"),
        DATABASE_UPDATE_FAIL(1005, "DATABASE UPDATE FAIL");


        public final int code;
        public final String msg;

        ERROR(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
