package com.velbeno.gifshow.model.response;

public class KcardActiveResponse implements java.io.Serializable {
}
