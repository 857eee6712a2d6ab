package com.velbeno.gifshow.model.response;

public class LiveTopUsersResponse implements java.io.Serializable {
}
