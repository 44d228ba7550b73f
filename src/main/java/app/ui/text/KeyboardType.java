/*
 * Maps keyboard type indexes to Android InputType flags; each text or number class is combined
 * with its variation flag by bitwise OR, and fromIndex finds a type by index.
 */
package app.ui.text;

import android.text.InputType;

public enum KeyboardType {

    number(0, InputType.TYPE_CLASS_NUMBER), // number
    phone(1, InputType.TYPE_CLASS_PHONE), // phone
    textPostalAddress(2, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS), // textpostaladdress
    textPassword(3, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD), // textPassword
    numberPassword(4, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD), // numberPassword .
    textEmailAddress(5, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS), // textEmailAddress
    textNormal(6, InputType.TYPE_CLASS_TEXT); // text

    public final int index;
    public final int inputType;

    KeyboardType(int index, int inputType) {
        this.index = index;
        this.inputType = inputType;
    }

    /**
     * Scans all constants in order; an index with no constant, such as 7 or -1, returns null, so
     * callers must check.
     */
    public static final KeyboardType fromIndex(int index) {
        for (KeyboardType v : values())
            if (v.index == index) return v;

        return null;
    }

}
