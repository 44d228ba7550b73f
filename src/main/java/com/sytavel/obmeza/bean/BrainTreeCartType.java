/*
 * Identifies a card scheme from the leading digits of a card number and checks numbers with the
 * Luhn sum. initCards builds one shared static list, with mada and mir prefixes loaded through
 * CardBinCache and fixed prefixes for the other schemes. cardInfoForNumber calls it first and
 * returns the first CardInfo in list order whose prefix matches. Each CardInfo also carries the
 * CVV length, the maximum and optional minimum number length and a logo drawable.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.CardBinCache;
import com.sytavel.obmeza.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BrainTreeCartType {

    /**
     * Scheme name strings; CardInfo.cardType holds Card enum names such as "visa" instead, so
     * comparing the two with equals fails.
     */
    public static final String Visa = "Visa";

    public static final String MasterCard = "MasterCard";

    public static final String Discover = "Discover";

    public static final String Amex = "American Express";

    public static final String DinersClub = "Diners Club";

    public static final String MirCard = "MIR";

    public static final String UnionPay = "UnionPay";

    public static final String JCB = "JCB";

    /**
     * Null until initCards runs; after that every lookup reuses the same list.
     */
    private static List<CardInfo> cards;

    /**
     * International card scheme type.
     */
    public enum Card {
        mir, mada, visa, master, discover, jcb, amex, diners_club, union_pay
    }

    public static class CardInfo {
        public final String cardType;
        public final String[] prefixes;
        public final int maxCardLength;
        /**
         * optional minimum card number length; when null the max length is used
         */
        public final Integer indexSetWithIndexesInRange;
        public final int validCvvLength;//校验Cvv 的长度
        public final int logoId;

        public CardInfo(String cardType, String[] prefixes, int validCvvLength, int maxCardLength, int logoId) {
            this(cardType, prefixes, validCvvLength, maxCardLength, null, logoId);
        }

        public CardInfo(final String cardType, final String[] prefixes, final int validCvvLength,
                        final int maxCardLength, final Integer indexSetWithIndexesInRange, int logoId) {
            this.cardType = cardType;
            this.prefixes = prefixes;
            this.validCvvLength = validCvvLength;
            this.maxCardLength = maxCardLength;
            this.logoId = logoId;
            this.indexSetWithIndexesInRange = indexSetWithIndexesInRange;
        }

        /**
         * With no minimum set this returns maxCardLength; otherwise the smaller of the two, e.g.
         * union pay with maximum 19 and minimum 16 gives 16.
         */
        public int getCardMinLength() {
            return indexSetWithIndexesInRange==null ? maxCardLength : Math.min(maxCardLength,indexSetWithIndexesInRange.intValue());
        }
    }

    public static CardInfo cardInfoForNumber(Context c, String cardNumber) {
        initCards(c);
        // Checked after initCards, so an empty number still loads the card lists but returns null;
        // a null number throws NullPointerException.
        if (cardNumber.length() == 0)
            return null;
        for (int i = 0; i < cards.size(); i++) {
            CardInfo card = cards.get(i);
            for (int p = 0; p < card.prefixes.length; p++) {
                String prefix = card.prefixes[p];
                // A prefix with one '-' is an inclusive numeric range; any other prefix is matched
                // literally against the start of the number.
                if (prefix.split("-").length == 2) {
                    int startPrefix = Integer.valueOf(prefix.split("-")[0]);
                    int endPrefix = Integer.valueOf(prefix.split("-")[1]);
                    // The compared length is (prefix length - 1) / 2, which assumes both bounds
                    // have equal width: "51-55" gives 2, "3528-3589" gives 4, "622126-622925"
                    // gives 6. For "5412...", the first two digits 54 fall in 51..55, so master
                    // matches.
                    if (cardNumber.length() >= ((prefix.length() - 1) / 2)) {
                        int prefixLength = (prefix.length() - 1) / 2;
                        // Integer.valueOf throws NumberFormatException when these leading
                        // characters are not digits, such as spaces left in the input.
                        int numberPrefix = Integer.valueOf(cardNumber.substring(0, prefixLength));

                        if (startPrefix <= numberPrefix && numberPrefix <= endPrefix) {
                            return card;
                        }
                    }
                } else {
                    // Literal prefixes: "4" matches any number starting with 4, and a number
                    // shorter than the prefix never matches.
                    if (cardNumber.length() >= prefix.length() && cardNumber.substring(0, prefix.length()).equals(prefix))
                        return card;
                }
            }
        }
        return null;
    }

    public static void initCards(Context c) {
        if (cards == null) {
            List<String> mirCardBins = CardBinCache.loadMirCardBins(c);
            String[] mirCardBin = new String[mirCardBins.size()];
            mirCardBins.toArray(mirCardBin);
            // Argument order is CVV length, then maximum length: mir takes a 3-digit CVV and 16
            // digits.
            CardInfo mirCard = new CardInfo(Card.mir.name(), mirCardBin, 3, 16, R.drawable.mir);

            List<String> madaCardBins = CardBinCache.loadMadaCardBins(c);
            String[] madaCardBin = new String[madaCardBins.size()];
            madaCardBins.toArray(madaCardBin);
            CardInfo madaCard = new CardInfo(Card.mada.name(), madaCardBin, 3, 16, R.drawable.card_mada);

            cards = new ArrayList<>();
            CardInfo visaCard = new CardInfo(Card.visa.name(), new String[]{"4"}, 3, 16, R.drawable.card_visa);
            CardInfo mcCard = new CardInfo(Card.master.name(),
                    new String[]{"51-55"}, 3, 16, R.drawable.card_mastercard);
            CardInfo discoverCard = new CardInfo(Card.discover.name(),
                    new String[]{"6011"}, 3, 16, R.drawable.card_discover);
            CardInfo jcbCard = new CardInfo(Card.jcb.name(),
                    new String[]{"3528-3589"}, 3, 16, R.drawable.card_jcb);
            CardInfo amexCard = new CardInfo(Card.amex.name(),
                    new String[]{"34", "37"}, 4, 15, R.drawable.card_amex);

            CardInfo dinersClubCard = new CardInfo(Card.diners_club.name(),
                    new String[]{"36", "38", "3095", "39", "300-305"},3,14, R.drawable.card_dinersclub);

            CardInfo unionPay = new CardInfo(Card.union_pay.name(),
                    new String[]{"622126-622925"},3,19,16,R.drawable.card_unionpay);
            // List order settles overlaps: mada and mir BINs are tried before visa's "4", so a
            // number in either BIN list is reported as that scheme even if it starts with 4.
            cards.add(madaCard);
            cards.add(mirCard);
            cards.add(visaCard);
            cards.add(mcCard);
            cards.add(discoverCard);
            cards.add(amexCard);
            cards.add(dinersClubCard);
            cards.add(jcbCard);
            cards.add(unionPay);
        }
    }

    /**
     * Luhn check: digits are read from the right, every second one is doubled, 9 is taken off any
     * result above 9, and the sum must end in 0. For "79927398713" the sum is 70, so it is valid;
     * an empty string sums to 0 and returns true.
     */
    public static boolean isCreditCardNumberValid(String creditCardNum) {

        boolean isValid = false;

        String reversedCreditCardNum = new StringBuffer(creditCardNum).reverse().toString();

        int sum = 0;
        for (int i = 0; i < reversedCreditCardNum.length(); i++) {
            int currentDigit = Util.parseIntSafe(reversedCreditCardNum.substring(i, i + 1));

            if (i % 2 != 0) {
                currentDigit *= 2;

                if (currentDigit > 9) {
                    currentDigit = (currentDigit - 9);
                }
            }

            sum += currentDigit;

        }

        if (sum % 10 == 0) {
            isValid = true;
        }

        return isValid;
    }
}
