package com.velbeno.gifshow.entity;

public class QMessage implements java.io.Serializable {
}
