package com.velbeno.plugin.gift;

public class GiftStore {
}
