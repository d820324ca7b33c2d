/*
 * Exposes one shared instance whose clearCache resets the class-wide static counter to zero.
 */
package unnamed;

class CacheManager {
    static int counter;
    private static final CacheManager instance = new CacheManager();

    static CacheManager getInstance() {
        return instance;
    }

    void clearCache() {
        counter = 0;
    }
}
