package com.velbeno.gifshow.model.response;

public class KwaiPrepayResponse implements java.io.Serializable {
}
