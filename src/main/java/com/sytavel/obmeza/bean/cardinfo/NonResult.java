package com.sytavel.obmeza.bean.cardinfo;

/**
 * Reply that carries no data (stripe/app/card_delete).
 */
public class NonResult {
}
