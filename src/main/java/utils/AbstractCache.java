package utils;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base for caches. Subclasses supply storage through the abstract hooks, and this class wraps them
 * in one read-write lock so reads may overlap while writes are exclusive.
 */
public abstract class AbstractCache {

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Gets the object from the cache; an expired entry is removed instead.
     *
     * @param type   - Type type of the object that will be retrieved.
     * @param key    - String the name of the item to get
     * @param maxAge - long the age that the object must not exceed
     *               in order to be returned by the cache.
     */
    final <T> T get(Type type, String key, long maxAge) {
        requireNonNull("key == null");
        T value = null;
        boolean exists = contains(key);
        boolean expired = false;

        if (exists) {
            expired = isExpired(key, maxAge);
            // remove is called before any read lock is held. ReentrantReadWriteLock cannot upgrade
            // a held read lock to the write lock, so calling remove under the read lock would
            // block forever.
            if (expired) {
                remove(key);
            } else {
                lock.readLock().lock();

                try {
                    value = readValue(type, key);
                } finally {
                    lock.readLock().unlock();
                }
            }
        }

        return value;
    }

    /**
     * Puts an item into the cache; a null value removes the key instead.
     *
     * @param key   - String unique name used to identify a particular piece of dataValue.
     * @param value - T the dataValue that needs to be cached.
     * @return boolean <code>true</code> if the dataValue was successfully cached, otherwise <code>false</code>.
     */
    final <T> boolean put(String key, T value) {
        requireNonNull("key == null");

        boolean successful = false;
        // A null value deletes the key, and the result of that removal is returned.
        if (value == null) {
            successful = remove(key);
        } else {
            lock.writeLock().lock();

            try {
                successful = writeValue(key, value);
            } finally {
                lock.writeLock().unlock();
            }
        }

        return successful;
    }

    /**
     * Removes a dataValue from the cache based on the specified key.
     *
     * @param key - String unique name that references the object that will be removed.
     * @return boolean <code>true</code> if the dataValue existed in the cache and was removed, otherwise <code>false</code>.
     */
    final boolean remove(String key) {
        lock.writeLock().lock();
        try {
            return removeEntry(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Gets the total size of the cache.
     *
     * @return long dataValue representing the Cache's total size.
     */
    long size() {
        return computeSize();
    }

    /**
     * Clears the cache.
     *
     * @return boolean <code>true</code> if the cache was cleared, otherwise <code>false</code>.
     */
    final boolean clearAll() {
        lock.writeLock().lock();
        try {
            return clearEntries();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Checks to see if the specified key references an item that has been cached.
     *
     * @param key - String unique name that references a particular object that has been cached
     * @return boolean <code>true</code> if an object associated with the <code>key</code>
     * parameter exists, otherwise <code>false</code>.
     */
    public final boolean contains(String key) {
        lock.readLock().lock();

        try {
            return containsKey(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * The lock is already held when the hooks run: readValue and containsKey under the read lock,
     * and writeValue, removeEntry and clearEntries under the write lock. isExpired and computeSize
     * run without it, so they must be thread-safe on their own.
     */
    protected abstract <T> T readValue(Type type, String key);

    protected abstract boolean isExpired(String key, long maxAge);

    protected abstract boolean removeEntry(String key);

    protected abstract boolean containsKey(String key);

    protected abstract boolean clearEntries();

    protected abstract <T> boolean writeValue(String key, T value);

    protected abstract long computeSize();
}
