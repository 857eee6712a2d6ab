package com.velbeno.gifshow.model.response;

public class LivePlayeClosedRecommendLiveResponse implements java.io.Serializable {
}
