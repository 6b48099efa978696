/*
 * Stand-in for com.thin.downloadmanager.DownloadStatusListener of thin-downloadmanager (not served by
 * any registry here). Called on the main thread. onProgress gets the total size before the bytes
 * downloaded so far; total is -1 when the server does not say.
 */
package com.thin.downloadmanager;

public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
