package com.velbeno.gifshow.model.response;

public class LocationResponse implements java.io.Serializable {
}
