package com.velbeno.gifshow.model.response;

public class LiveChatCallResponse implements java.io.Serializable {
}
