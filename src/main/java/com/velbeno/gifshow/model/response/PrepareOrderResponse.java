package com.velbeno.gifshow.model.response;

public class PrepareOrderResponse implements java.io.Serializable {
}
