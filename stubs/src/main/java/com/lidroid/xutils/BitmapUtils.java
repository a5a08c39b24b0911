/* Stand-in for xUtils 2 BitmapUtils (com.lidroid.xutils; not served by any registry): only the members this app calls. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into views off the main thread: a "file:" URI or plain path is decoded from
 * disk, an http(s) address downloaded; the picture is scaled down to about the view's size, kept
 * in a memory cache, and set as the ImageView's image (another view gets it as background). A view
 * that was given another address meanwhile (a recycled grid cell) is left alone.
 */
public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static LruCache<String, Bitmap> memoryCache;
    /** The address each view was last given (not the view tag: the app uses tags itself). */
    private static final Map<View, String> REQUESTS = new WeakHashMap<>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (BitmapUtils.class) {
            if (memoryCache == null) {
                int kb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 32 * 1024);
                memoryCache = new LruCache<String, Bitmap>(kb) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount() / 1024;
                    }
                };
            }
        }
    }

    public <T extends View> void display(final T container, final String uri) {
        if (container == null || uri == null) {
            return;
        }
        REQUESTS.put(container, uri);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int reqWidth = container.getWidth() > 0 ? container.getWidth() : dm.widthPixels / 3;
        final int reqHeight = container.getHeight() > 0 ? container.getHeight() : dm.heightPixels / 3;
        final String key = uri + "@" + reqWidth + "x" + reqHeight;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            show(container, cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, reqWidth, reqHeight);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(key, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(REQUESTS.get(container))) {
                            show(container, bitmap);
                        }
                    }
                });
            }
        });
    }

    private void show(View container, Bitmap bitmap) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    private static Bitmap load(String uri, int reqWidth, int reqHeight) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                byte[] data = download(uri);
                return data == null ? null : decode(data, reqWidth, reqHeight);
            }
            String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
            if (path == null || !new File(path).isFile()) {
                return null;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inSampleSize = sampleSize(opts, reqWidth, reqHeight);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, opts);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inSampleSize = sampleSize(opts, reqWidth, reqHeight);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private static int sampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static byte[] download(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
