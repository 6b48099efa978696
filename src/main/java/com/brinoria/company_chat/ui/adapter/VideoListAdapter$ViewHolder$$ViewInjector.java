package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the cover image and title; both ids are required in the video item layout.
 */
public class VideoListAdapter$ViewHolder$$ViewInjector<T extends VideoListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.imageView = (ImageView)finder.castView((View)finder.findRequiredView(source, 0x7f0d0045, "field 'image'"), 0x7f0d0045, "field 'image'");
        target.titleText = (TextView)finder.castView((View)finder.findRequiredView(source, 0x7f0d0049, "field 'title'"), 0x7f0d0049, "field 'title'");
    }

    /**
     * Releases both view references.
     */
    @Override
    public void reset(T target)
    {
        target.imageView = null;
        target.titleText = null;
    }
}
