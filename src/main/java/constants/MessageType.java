package constants;

/**
 * The kinds of Handler message a page posts to itself; a message's {@code what} is the ordinal.
 */
public enum MessageType {
    /** Run the callback object carried in the message. */
    CALLBACK,
    /** The address lacks its CURP (Mexican personal ID): check it again after the notice. */
    CURP_CHECK,
    /** The same, under the name one checkout page uses: retry after the notice. */
    CURP_EMPTY
}
