/*
 * Implements ButterKnife's Injector for ReportFragment. inject finds six required views in the
 * source by id and casts each into a fragment field: the back, title, right-button, right-image
 * and title-layout views of the title bar, plus the report RecyclerView. reset sets all six fields
 * back to null.
 */
package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class ReportFragment$$ViewInjector<T extends ReportFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightButton = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImage = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    // The id reportRecView fills the field reportList, so the two names differ. The quoted text
    // only describes the field in the lookup's error if the view is missing.
    view = finder.findRequiredView(source, R.id.reportRecView, "field 'reportRecView'");
    target.reportList = finder.castView(view, R.id.reportRecView, "field 'reportRecView'");
  }

  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.reportList = null;
  }
}
