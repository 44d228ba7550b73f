/*
 * Holds private text and a count of zero, with no accessor for either.
 */
package event;

public class TextCount {
    private String text;
    private int count = 0;

    public TextCount(String t) {
        text = t;
    }
}
