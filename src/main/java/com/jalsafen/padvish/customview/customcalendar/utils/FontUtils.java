/*
 * Loads the Roboto regular typeface from app assets on first request and returns the same cached
 * instance afterwards.
 */
package com.jalsafen.padvish.customview.customcalendar.utils;

import androidx.collection.SimpleArrayMap;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    public static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface Default(Context context) {
        Typeface typeface;
        String key = "roboto_regular";
        // Locking the shared map makes the check and the put one step, so concurrent first calls
        // load the asset once.
        synchronized (cache) {
            if (cache.indexOfKey(key) >= 0) {
                return cache.getOrDefault(key, null);
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
                cache.put(key, typeface);
            }
            return typeface;
        }
    }
}
