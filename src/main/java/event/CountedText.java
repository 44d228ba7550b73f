/*
 * Holds text, a count that starts at zero and can be set, and a final enabled flag.
 */
package event;

public class CountedText {
    public final boolean enabled;
    private String text;
    private int count = 0;

    public CountedText(String t) {
        text = t;
        enabled = false;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Sets only the flag, so text stays null and count stays zero for this form.
     */
    public CountedText(boolean affected) {
        this.enabled = affected;
    }
}
