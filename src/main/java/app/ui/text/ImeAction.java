/*
 * Pairs each IME action with a lookup index and a numeric imeValue.
 */
package app.ui.text;

public enum ImeAction {
    actionDone(0, 6), // done
    actionNext(1, 5); //next

    public final int index, imeValue;

    ImeAction(int index, int imeValue) {
        this.index = index;
        this.imeValue = imeValue;
    }

}
