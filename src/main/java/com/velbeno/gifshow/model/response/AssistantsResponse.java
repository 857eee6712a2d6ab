package com.velbeno.gifshow.model.response;

public class AssistantsResponse implements java.io.Serializable {
}
