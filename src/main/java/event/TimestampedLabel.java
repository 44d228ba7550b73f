/*
 * Pairs a timestamp with a label; both are private and read through getters.
 */
package event;

public class TimestampedLabel {
    private long timestamp;
    private String label;

    /**
     * Arguments come in the order timestamp, then label, matching the order of the fields.
     */
    public TimestampedLabel(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
