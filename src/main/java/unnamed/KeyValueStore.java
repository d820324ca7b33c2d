/*
 * A minimal contract for storing long values by string key. Absent keys return the caller's
 * default, and clear removes everything.
 */
package unnamed;

interface KeyValueStore {
    void clear();

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);
}
