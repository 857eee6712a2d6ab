package com.velbeno.gifshow.entity;

public class IntownComment implements java.io.Serializable {
}
