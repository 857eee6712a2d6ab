package com.velbeno.gifshow.model;

public class RedPacket implements java.io.Serializable {
}
