// Stand-in for MMKV's key-value store (com.tencent:mmkv). The served AAR keeps its store in a native
// library built for Android devices only (libmmkv.so), which the JVM that runs the app under
// Robolectric can't load; this class takes the served class's place with the members the app calls,
// keeping each store's values in memory under the root that initialize() sets (the app's files
// directory, so a fresh app starts empty). As with the served class, a store can only be opened
// after initialize().
package com.tencent.mmkv;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static String rootDir;

    private final Map<String, String> values = new LinkedHashMap<>();

    private MMKV() {
    }

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (stores) {
            String key = rootDir + "/" + mmapID;
            MMKV store = stores.get(key);
            if (store == null) {
                store = new MMKV();
                stores.put(key, store);
            }
            return store;
        }
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public synchronized String decodeString(String key) {
        return values.get(key);
    }

    public synchronized MMKV remove(String key) {
        values.remove(key);
        return this;
    }

    public synchronized String[] allKeys() {
        return values.isEmpty() ? null : values.keySet().toArray(new String[0]);
    }

    public synchronized void clearAll() {
        values.clear();
    }

    /** The values live only in memory here, so there is no separate cache to drop. */
    public void clearMemoryCache() {
    }
}
