package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet's rules: exchange rates between coins, diamonds and money, the least amounts, the
 * providers one can pay or withdraw with, the amounts offered, and the texts explaining them.
 * Read by PaymentConfigResponseTypeAdapter.
 */
public class PaymentConfigResponse implements Serializable {
    private static final long serialVersionUID = -2993425853498306512L;

    public enum PayProvider {
        UNKNOWN,
        ALIPAY,
        WECHAT,
        IAP;

        /**
         * The number the server and the logs use for a provider.
         */
        public static int valueToInt(PayProvider provider) {
            return provider == null ? 0 : provider.ordinal();
        }

        /** The provider valueToInt gave this number; null for an unknown one. */
        public static PayProvider valueOfInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    /**
     * One amount offered for recharging: what it costs (fen) and the coins it gives.
     */
    public static class RechargeItem implements Serializable {
        private static final long serialVersionUID = 3843214474216227717L;

        @SerializedName("fen")
        public long mFen;

        @SerializedName("kwaiCoin")
        public long mKwaiCoin;
    }

    public float mGreen2KwaiCoin;
    public float mYellow2KwaiCoin;
    public float mYellow2Money;
    public float mGreen2Money;
    public float mExchangeRate;
    public long mMinWithdrawFen;
    public long mMinRechargeFen;
    public List<PayProvider> mWithdrawProvides;
    public List<PayProvider> mRechargeProvides;
    public String mWithdrawDesc;
    public String mKsCoinDesc;
    public String mXZuanDesc;
    public String mYZuanDesc;
    public List<Long> mPayItems;
    public boolean mUsingAlipayBind;
    public Boolean mEnableRewardHistory;
    public Boolean mHasDeposited;
    public long mRechargeFirstTimeGiftCoins;
}
