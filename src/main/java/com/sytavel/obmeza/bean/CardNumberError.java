/*
 * Wraps card, year and month strings in a nested CardInfo, a type apart from
 * BrainTreeCartType.CardInfo.
 */
package com.sytavel.obmeza.bean;

public class CardNumberError {

    public CardInfo cardInfo;

    public static class CardInfo {
        public String card;
        public String year;
        public String month;
    }
}
