/*
 * Binds the photo dialog's three view fields to views in its layout by id when injected, and
 * clears them when reset.
 */
package com.brinoria.company_chat.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class BigPhotoDialog$$ViewInjector<T extends BigPhotoDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is looked up as a required view and then cast to the field's type, so an id
        // absent from the layout fails here, not later.
        view = finder.findRequiredView(source, R.id.cl_big_photo, "field 'bigPhoto'");
        target.photoView = finder.castView(view, R.id.cl_big_photo, "field 'bigPhoto'");
        view = finder.findRequiredView(source, R.id.cl_big_photo_root, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.cl_big_photo_root, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.cl_big_photo_close, "field 'closeBtn'");
        target.closeButton = finder.castView(view, R.id.cl_big_photo_close, "field 'closeBtn'");
    }

    @Override
    public void reset(T target) {
        // Reset only nulls the references, leaving the dialog holding no views from the layout.
        target.photoView = null;
        target.rootView = null;
        target.closeButton = null;
    }
}
