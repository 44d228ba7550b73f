/*
 * Carries one text string that is set at construction and stays writable.
 */
package event;

public class StringValue {
    public String text;

    public StringValue(String s) {
        text = s;
    }
}
