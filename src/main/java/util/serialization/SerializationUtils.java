/*
 * Converts objects to and from byte arrays with Java object serialization. serialize writes one
 * object and wraps any IOException in a RuntimeException. deserialize reads one object and turns
 * any exception, including null data or an unknown class, into a SerializationException without a
 * cause.
 */
package util.serialization;

import com.emarsys.core.util.serialization.SerializationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {

    public static Object deserialize(byte[] data) throws SerializationException {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            ObjectInputStream objectInputStream = new ObjectInputStream(stream);
            // Closing a ByteArrayInputStream has no effect, so readObject still reads its bytes.
            stream.close();
            return objectInputStream.readObject();
        }
        catch (Exception e) {
            throw new SerializationException();
        }
    }

    public static byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(stream);
            objectOutputStream.writeObject(obj);
            // Closing flushes the object stream, so toByteArray returns the complete data.
            objectOutputStream.close();
            return stream.toByteArray();
        }
        catch (IOException e) {
            throw new RuntimeException("Exception while converting object to blob", e);
        }
    }

}
