/*
 * Links a video tile's cover image and title views to the holder's fields by id through
 * ButterKnife. It throws if either view is missing, and reset sets both back to null.
 */
package com.brinoria.company_chat.ui.adapter;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class VideoListAdapter$ViewHolder$$ViewInjector<T extends VideoListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    }

    @Override
    public void reset(T target)
    {
        target.imageView = null;
        target.titleText = null;
    }
}
