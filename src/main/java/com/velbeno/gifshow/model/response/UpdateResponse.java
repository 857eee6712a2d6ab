package com.velbeno.gifshow.model.response;

public class UpdateResponse implements java.io.Serializable {
}
