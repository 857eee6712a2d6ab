package com.velbeno.gifshow.model.response;

public class GiftListResponse implements java.io.Serializable {
}
