/*
 * Shows an image fetched from a URL in an ImageView. A hit in the memory cache is set at once;
 * otherwise the view gets the no_image placeholder, and one of three pool threads downloads,
 * decodes, optionally scales and caches the image, then posts it back on the UI thread. The cache
 * and the pool are static, so every loader shares them. Each loader keeps its own map from view to
 * URL, which decides whether a late result still belongs in the view.
 */
package com.lantanix.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.lantanix.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs on a background thread, keeps the decoded bitmaps in a memory
 * cache by URL and shows a placeholder until the image is there.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * The key is the URL plus the requested size. A 40x40 request for a.png is stored as
     * "a.png40x40" and an unscaled one as "a.png0x0". loadBitmap must build the key the same way
     * as DisplayImage, or lookups miss.
     */
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Records the URL each view last asked for; weak keys let a dropped view leave the map.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        DisplayImage(url, imageView, 0, 0);
    }

    /**
     * The version names the size class of the caller's view; the image is shown as it is.
     */
    public void DisplayImage(String url, ImageView imageView, int version) {
        DisplayImage(url, imageView, 0, 0);
    }

    /**
     * Scales the bitmap to width x height when both are above zero.
     */
    public void DisplayImage(final String url, final ImageView imageView, final int width, final int height) {
        // This is stored before the lookup, so a load still running for an earlier URL sees the
        // newer request at the UI-thread check and is not shown.
        imageViews.put(imageView, "" + url);
        Bitmap bitmap = url == null ? null : memoryCache.get(url + width + "x" + height);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The placeholder replaces whatever a reused view showed; with a null URL it stays.
        imageView.setImageResource(R.drawable.no_image);
        if (url == null) {
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = loadBitmap(url, width, height);
                // Only an Activity can post to the UI thread here; with another context the bitmap
                // is cached but shown only when a later call hits the cache.
                if (loaded == null || !(context instanceof Activity)) {
                    return;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadBitmap(String url, int width, int height) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(AaryaDataStore.TIMEOUT_VALUE);
            conn.setReadTimeout(AaryaDataStore.TIMEOUT_VALUE);
            InputStream is = conn.getInputStream();
            // decodeStream gives null for data it cannot decode; such a result is neither scaled
            // nor cached.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap != null && width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            }
            if (bitmap != null) {
                memoryCache.put(url + width + "x" + height, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "loadBitmap: " + url, e);
            return null;
        }
    }
}
