/*
 * Stand-in for com.thin.downloadmanager.DownloadRequest of thin-downloadmanager (not served by any
 * registry here): what to download, where to write it and whom to tell.
 */
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    final Uri uri;
    Uri destinationUri;
    DownloadStatusListener listener;

    /**
     * Takes any URI, whereas the library rejects URIs that are not HTTP or HTTPS.
     */
    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** The file to write (its path is used). */
    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
