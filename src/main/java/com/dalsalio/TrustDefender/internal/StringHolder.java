/*
 * Mutable container of six public string fields with no behaviour of its own.
 */
package com.dalsalio.TrustDefender.internal;

/**
 * Holder class for six strings
 */
public final class StringHolder
{
    public String valueOne;
    public String valueTwo;
    public String valueThree;
    public String valueFour;
    public String valueFive;
    public String valueSix;
}
