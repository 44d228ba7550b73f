/*
 * Extends Summary with two extra values and a symbol flag; copyFrom copies title, value and color
 * only, leaving the extra fields untouched.
 */
package com.sytavel.obmeza.bean;

public class InstallmentSummary extends Summary {
    public boolean shouldValueChangeSymbol;
    public String value2;
    public String value3;

    public void copyFrom(Summary summary) {
        this.title = summary.title;
        this.value = summary.value;
        this.color = summary.color;
    }
}
