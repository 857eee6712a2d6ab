package com.velbeno.gifshow.model.response;

public class LoginCheckResponse implements java.io.Serializable {
}
