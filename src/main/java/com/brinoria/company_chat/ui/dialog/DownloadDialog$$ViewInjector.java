/*
 * Binds the download dialog's five view fields by id and hooks its root layout's clicks to the
 * dialog's onClickNoCancel handler. reset nulls the fields again.
 */
package com.brinoria.company_chat.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinoria.company_chat.R;

public class DownloadDialog$$ViewInjector<T extends DownloadDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_download_description, "field 'downloadDescriptionText'");
        target.descriptionText = finder.castView(view, R.id.tv_download_description, "field 'downloadDescriptionText'");
        view = finder.findRequiredView(source, R.id.btn_download, "field 'downloadBtn'");
        target.downloadButton = finder.castView(view, R.id.btn_download, "field 'downloadBtn'");
        view = finder.findRequiredView(source, R.id.tv_download_progress, "field 'downloadProgressText'");
        target.progressText = finder.castView(view, R.id.tv_download_progress, "field 'downloadProgressText'");
        view = finder.findRequiredView(source, R.id.ll_download_loading, "field 'downloadLayout'");
        target.downloadLayout = finder.castView(view, R.id.ll_download_loading, "field 'downloadLayout'");
        // This lookup serves both the field and the click binding, which is why its description
        // names a method too.
        view = finder.findRequiredView(source, R.id.download_layout_root, "field 'downloadRootLayout' and method 'onClickNoCancel'");
        target.rootLayout = finder.castView(view, R.id.download_layout_root, "field 'downloadRootLayout'");
        // The debouncing listener drops clicks that arrive too soon after one it already handled,
        // before forwarding to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoCancel(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.descriptionText = null;
        target.downloadButton = null;
        target.progressText = null;
        target.downloadLayout = null;
        target.rootLayout = null;
    }
}
