package com.velbeno.gifshow.entity;

public class LiveTopUser implements java.io.Serializable {
}
