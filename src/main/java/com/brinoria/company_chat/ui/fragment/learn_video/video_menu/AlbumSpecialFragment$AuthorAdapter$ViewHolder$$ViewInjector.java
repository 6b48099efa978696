/*
 * Binds one author row. inject finds the required text view in the row's view, casts it and
 * assigns authorNameView, and throws when the layout lacks that id. reset clears the field again.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class AlbumSpecialFragment$AuthorAdapter$ViewHolder$$ViewInjector<T extends AlbumSpecialFragment.AuthorAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.albumspecialItemAuthorTxt, "field 'albumspecialItemAuthorTxt'");
    target.authorNameView = finder.castView(view, R.id.albumspecialItemAuthorTxt, "field 'albumspecialItemAuthorTxt'");
  }

  @Override public void reset(T target) {
    target.authorNameView = null;
  }
}
