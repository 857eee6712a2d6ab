package com.velbeno.gifshow.events;

/** Posted when the user comes back from WeChat after a pay, so screens showing balances refresh. */
public class PaymentResultEvent {
}
