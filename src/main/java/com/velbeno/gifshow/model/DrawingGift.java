package com.velbeno.gifshow.model;

public class DrawingGift implements java.io.Serializable {
}
