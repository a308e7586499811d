// Stand-in for OkGo 3 (com.lzy.okgo): only the members the app calls, over okhttp 3.14.9.
package com.lzy.okgo.cache;

/**
 * How a request uses the reply cache (kept in memory for the life of the process).
 */
public enum CacheMode {
    /** Network only; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Network first; on failure a cached body that has not expired goes to onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE
}
