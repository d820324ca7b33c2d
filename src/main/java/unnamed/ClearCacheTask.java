/*
 * A background task that clears the CacheManager singleton's cache off the main thread.
 * doInBackground only delegates to clearCache and returns no result.
 */
package unnamed;

import android.os.AsyncTask;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    protected Void clearCache(Void... params) {
        CacheManager.getInstance().clearCache();
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return clearCache(params);
    }

}
