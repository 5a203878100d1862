/*
 * Loads a picture from an http(s) url or a local path into an ImageView. Bytes are read and
 * downsampled on a pool of three threads, and the bitmap is then set on the main thread. A map of
 * each view's latest requested source lets a late result be dropped once the view has been given
 * another url or a resource.
 */
package com.dorrodor.kds.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorrodor.kds.base.App;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 描述：图片加载：网络图片(http/https)或本地文件路径，后台解码（最长边约800px），主线程显示
 */

public class ImageLoader {

    private static final int MAX_SIZE = 800;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** 每个ImageView最后一次请求的地址，列表复用时旧结果不覆盖新图（只在主线程读写） */
    private static final Map<ImageView, String> requests = new WeakHashMap<>();

    public static void loadUrl(Context context, String url, ImageView imageView) {
        // Empty or null input returns without touching the view or the map, so an earlier pending
        // request for this view can still land.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Recorded before the work starts; the main-thread check later compares the result against
        // this value.
        requests.put(imageView, url);
        executor.execute(() -> {
            // HttpURLConnection 读网络图片，其余按本地文件读
            try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url)) {
                Bitmap bitmap = decode(readBytes(in));
                App.getMainHandler().post(() -> {
                    // Drops stale results: if a view asked for a and then b, a's bitmap still
                    // arrives, but the map now holds b, so a's bitmap is skipped.
                    if (url.equals(requests.get(imageView))) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        // Removing the entry makes any pending url result for this view be ignored, so it cannot
        // overwrite the resource.
        requests.remove(imageView);
        imageView.setImageResource(resId);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int size = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For 3000px, 3000/2 = 1500 is still
        // over 800, so the size becomes 4 and gives 750.
        while (size / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // For bytes that are not an image this returns null, and the view is then given a null
        // bitmap.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
