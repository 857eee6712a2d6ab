package com.velbeno.gifshow.model.response;

public class PayEncryptKeyResponse implements java.io.Serializable {
}
