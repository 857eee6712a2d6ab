package com.velbeno.gifshow.model;

public class Gift implements java.io.Serializable {
}
