/*
 * Carries one text string that is set at construction and stays writable.
 */
package event;

public class TextValue {
    public String text;

    public TextValue(String value) {
        text = value;
    }
}
