package com.brinoria.company_chat.tools;

import android.net.Uri;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.util.Locale;

/**
 * Downloads files through one ThinDownloadManager.
 */
public class DownloadManagerHelper {

    private ThinDownloadManager downloadManager;

    DownloadManagerHelper() {
        // One manager for the app, so every download goes through its queue.
        downloadManager = new ThinDownloadManager();
    }

    public static DownloadManagerHelper getInstance() {
        return DownloadManagerHelperHolder.INSTANCE;
    }

    /**
     * Saves url to destPath; the listener hears progress, completion and failure.
     */
    public void download(String url, String destPath, DownloadStatusListener listener) {
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(destPath))
                .setStatusListener(listener);
        // Returns at once; the listener is called as the download goes on.
        downloadManager.add(request);
    }

    /**
     * "downloaded/total" in megabytes, e.g. progress 35 of 3.4M gives "1.2M/3.4M". The listener's
     * onProgress passes the total size, so the downloaded part is worked out from the percentage.
     */
    public String formatDownloadedSize(int progress, long totalBytes) {
        // Multiplied before dividing, so integer division keeps precision: 35% of 3565158 bytes is
        // 1247805, shown as "1.2M".
        long downloadedBytes = totalBytes * progress / 100;
        return formatMegabytes(downloadedBytes) + "/" + formatMegabytes(totalBytes);
    }

    private static String formatMegabytes(long bytes) {
        // Locale.US keeps the decimal separator a dot in every device language.
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    static class DownloadManagerHelperHolder {
        public static final DownloadManagerHelper INSTANCE = new DownloadManagerHelper();
    }
}
