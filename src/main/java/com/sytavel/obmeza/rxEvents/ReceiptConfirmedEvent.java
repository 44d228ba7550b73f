package com.sytavel.obmeza.rxEvents;

/**
 * Posted after the receipt of a package was confirmed; order lists reload.
 */
public class ReceiptConfirmedEvent {
}
