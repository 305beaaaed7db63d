package com.jaltanex.api.modules.pay.beans;

/** The end of a payment: the game asks its own server whether the order was paid. */
public class PayResult {
}
