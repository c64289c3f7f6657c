/*
 * Each load call starts a new thread that fetches and decodes one image URL. Exactly one of
 * onLoaded or onLoadFailed is then called on the UI thread. There is no pooling, caching or
 * cancellation, and overlapping calls run independently.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads and decodes the image off the main thread and answers on it.
 */
public class QrCodeLoader {

    public interface QrCodeLoadListener {
        void onLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    private final Activity activity;

    public QrCodeLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(final String url, final QrCodeLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the stream even when decoding fails. decodeStream
                // returns null for data it cannot decode, which takes the failure path.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Logger.logError("qr load failed: " + e);
                }
                // Copied into a final local so that the inner Runnable can capture it.
                final Bitmap loaded = bitmap;
                // The listener still runs if the activity has finished in the meantime, since
                // nothing checks its state.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            listener.onLoaded(loaded);
                        } else {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
