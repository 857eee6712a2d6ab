package com.velbeno.gifshow.model.response;

public class KickUserResponse implements java.io.Serializable {
}
