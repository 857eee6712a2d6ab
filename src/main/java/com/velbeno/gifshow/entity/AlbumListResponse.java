package com.velbeno.gifshow.entity;

public class AlbumListResponse implements java.io.Serializable {
}
