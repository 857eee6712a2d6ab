package com.webank.facelight.Request;

/**
 * The user's consent on the protocol page, sent to "api/auth/upload".
 */
public final class AuthUploadRequest {
    private AuthUploadRequest() {
    }

    public static class StandardAuthParam {
        public String appId = Param.appId;
        public String orderNo = Param.orderNo;
        public String userId = Param.userId;
        public String nonce = Param.nonce;
        public String sign = Param.sign;
    }

    /** Also names the person, for verifications against an identity. */
    public static class ExtendedAuthParam extends StandardAuthParam {
        public String name = Param.userName;
        public String idType = Param.idType;
        public String idNo = Param.idNo;
    }

    public static class AuthUploadResponse {
        public String code;
        public String msg;
    }
}
