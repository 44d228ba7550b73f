/*
 * Holds a text string, set once and read through getText.
 */
package event;

public class TextData {
    private String text;

    public TextData(String t) {
        text = t;
    }

    public String getText() {
        return text;
    }
}
