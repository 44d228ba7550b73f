package constants;

/**
 * The kinds of Handler message a page posts to itself; a message's {@code what} is the ordinal.
 */
public enum MessageType {
    /** Run the callback object carried in the message. */
    CALLBACK
}
