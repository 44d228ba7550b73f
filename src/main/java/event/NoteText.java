/*
 * Carries one note string that is set at construction and stays writable.
 */
package event;

public class NoteText {
    public String note;

    public NoteText(String note) {
        this.note = note;
    }
}
