package com.velbeno.gifshow.model.response;

public class KcardActiveState implements java.io.Serializable {
}
