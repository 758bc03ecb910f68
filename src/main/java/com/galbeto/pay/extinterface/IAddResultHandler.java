package com.galbeto.pay.extinterface;

/**
 * Handed on to a channel's addCardWallet.
 */
public interface IAddResultHandler {
}
