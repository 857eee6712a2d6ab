package com.velbeno.gifshow.model.response;

public class HomeBannerResponse implements java.io.Serializable {
}
