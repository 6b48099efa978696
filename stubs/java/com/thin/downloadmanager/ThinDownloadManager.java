/*
 * Stand-in for com.thin.downloadmanager.ThinDownloadManager of thin-downloadmanager (not served by
 * any registry here): each added request is downloaded with HttpURLConnection on its own background
 * thread into its destination file; the listener is called on the main thread. On failure the error
 * code is the HTTP status for a non-2xx answer, else -1.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThinDownloadManager() {
    }

    /** Starts the download and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        // Each request gets its own new daemon thread here, with no queue, thread cap, retry or
        // cancel. The library instead hands requests to a request queue served by a fixed pool of
        // dispatcher threads, and it supports retry policies and cancelling by id.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(request, id);
            }
        }, "ThinDownload-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    private void download(DownloadRequest request, int id) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                failed(request, id, code, "HTTP " + code);
                return;
            }
            long total = connection.getContentLengthLong();
            File file = new File(request.destinationUri.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(request, id, total, done, progress);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            complete(request, id);
        } catch (IOException e) {
            failed(request, id, -1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final DownloadRequest request, final int id, final long total, final long done,
                          final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.listener != null) {
                    request.listener.onProgress(id, total, done, progress);
                }
            }
        });
    }

    private void complete(final DownloadRequest request, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.listener != null) {
                    request.listener.onDownloadComplete(id);
                }
            }
        });
    }

    private void failed(final DownloadRequest request, final int id, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.listener != null) {
                    request.listener.onDownloadFailed(id, code, message);
                }
            }
        });
    }
}
