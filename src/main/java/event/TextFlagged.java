/*
 * Holds text and a boolean flag that defaults to false.
 */
package event;

public class TextFlagged {
    private String text;
    private boolean flag = false;

    public TextFlagged(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * This is the only constructor that sets the flag; the one-argument form leaves it false.
     */
    public TextFlagged(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }


}
