/*
 * Fills the five view fields of an AlbumallAdapter.ViewHolder from its item view by id, and clears
 * them again in reset. BaseViewHolder's constructor reaches this code through ButterKnife.inject,
 * so every id here must exist in the item layout or building the holder fails.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class AlbumallAdapter$ViewHolder$$ViewInjector<T extends AlbumallAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.albumall_item_img, "field 'albumallItemImg'");
        target.coverImage = finder.castView(view, R.id.albumall_item_img, "field 'albumallItemImg'");
        view = finder.findRequiredView(source, R.id.albumall_item_count_txt, "field 'albumallItemCountTxt'");
        target.countText = finder.castView(view, R.id.albumall_item_count_txt, "field 'albumallItemCountTxt'");
        view = finder.findRequiredView(source, R.id.albumall_item_title_txt, "field 'albumallItemTitleTxt'");
        target.titleText = finder.castView(view, R.id.albumall_item_title_txt, "field 'albumallItemTitleTxt'");
        view = finder.findRequiredView(source, R.id.albumall_item_author_txt, "field 'albumallItemAuthorTxt'");
        target.authorText = finder.castView(view, R.id.albumall_item_author_txt, "field 'albumallItemAuthorTxt'");
        // cardView is the view that AlbumallAdapter makes visible or invisible to hide its padding
        // entry.
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the holder's view references; they hold views again only after
        // another inject.
        target.coverImage = null;
        target.countText = null;
        target.titleText = null;
        target.authorText = null;
        target.cardView = null;
    }
}
