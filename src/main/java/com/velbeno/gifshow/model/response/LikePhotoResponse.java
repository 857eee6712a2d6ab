package com.velbeno.gifshow.model.response;

public class LikePhotoResponse implements java.io.Serializable {
}
