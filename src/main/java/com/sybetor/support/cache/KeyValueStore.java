/*
 * Keeps Serializable values on disk, each key in its own file inside a "key_value_store" folder
 * under the app's files folder. create makes that folder and gives the store; put, get and remove
 * then act on the file named by the key. Every method that touches a file is synchronized on the
 * store, so calls on one instance never overlap. Read and write failures are printed and never
 * thrown.
 */
package com.sybetor.support.cache;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A persistent store of Serializable values, one file per key in the app's files folder.
 */
public final class KeyValueStore {

    private final File dir;

    private KeyValueStore(File dir) {
        this.dir = dir;
    }

    public static KeyValueStore create(Application application) throws IOException {
        File dir = new File(application.getFilesDir(), "key_value_store");
        // The folder may already exist; only a folder that is missing and cannot be made fails the
        // store.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new KeyValueStore(dir);
    }

    public synchronized void put(String key, Object value) {
        // The file is truncated when opened, so a write that fails part way, for example on a
        // value that is not Serializable, leaves a file that get later reads as null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when the key was never stored or cannot be read.
     */
    public synchronized Object get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any stored Number is widened, for example an Integer 3 gives 3.0; a missing key, a failed
     * read or a non-number such as the String "3" gives defaultValue.
     */
    public double getDouble(String key, double defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public synchronized void remove(String key) {
        // The delete result is ignored, so removing a key that was never stored does nothing.
        new File(dir, key).delete();
    }
}
