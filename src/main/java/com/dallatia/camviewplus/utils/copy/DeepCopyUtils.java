/*
 * Copies an object graph by serializing it into an in-memory byte array and reading it back, so
 * the reader builds the serializable objects anew instead of sharing the source's. A null source
 * comes back as null.
 */
package com.dallatia.camviewplus.utils.copy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies through Java serialization: the object and all it holds must be Serializable.
 */
public final class DeepCopyUtils {
    private DeepCopyUtils() {
    }

    public static Object copy(Object source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(source);
            }
            // The output stream is already closed here, which flushes its buffer, so toByteArray
            // holds the whole written object.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A member that is not Serializable surfaces as NotSerializableException, an
            // IOException, and is rethrown unchecked with its cause kept.
            throw new IllegalStateException("Cannot copy " + source, e);
        }
    }
}
