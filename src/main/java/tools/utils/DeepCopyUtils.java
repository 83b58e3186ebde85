/*
 * Copies by writing the object graph to an in-memory byte array and reading a new graph back;
 * references shared inside the source stay shared in the copy, and transient fields come back at
 * their defaults.
 */
package tools.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies through Java serialization; the object and everything it holds must be
 * Serializable.
 */
public class DeepCopyUtils {

    public static Object deepCopy(Object source) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(source);
        // Closing flushes the stream's buffered data, so the byte array read next is complete.
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
