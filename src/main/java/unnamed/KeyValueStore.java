package unnamed;

interface KeyValueStore {
    void clear();

    long getLong(String str, long j);

    void putLong(String str, long j);
}
