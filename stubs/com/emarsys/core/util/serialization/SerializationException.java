// Stand-in for the Emarsys SDK's core.util.serialization.SerializationException (com.emarsys, not
// served here): a failed (de)serialization.
package com.emarsys.core.util.serialization;

public class SerializationException extends Exception {
    public SerializationException() {
        super();
    }
}
