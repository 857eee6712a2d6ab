package com.velbeno.gifshow.entity;

public class QNotice implements java.io.Serializable {
}
