package com.sytavel.obmeza.utils;

/**
 * The rating summary of the product whose reviews are shown, kept between the review list
 * screen that loads it and the holders that show it (one product at a time).
 */
public final class ReviewStats {
    /** Average star level as the server sends it, e.g. "4.6". */
    public static String starLevel;
    /** How many people bought the product. */
    public static long boughtCount;
    /** Average rating of the reviews, e.g. "4.5". */
    public static String averageRating;
    /** How many reviews there are. */
    public static long reviewCount;
    /** The share of buyers (percent, as text) who found the size small, true or large, and the sizes. */
    public static String smallPercent;
    public static String smallSize;
    public static String smallText;
    public static String truePercent;
    public static String trueSize;
    public static String trueText;
    public static String largePercent;
    public static String largeSize;
    public static String largeText;
    /** Set while a review flow waits for the order confirmation page to close. */
    public static boolean pending;

    private ReviewStats() {
    }
}
