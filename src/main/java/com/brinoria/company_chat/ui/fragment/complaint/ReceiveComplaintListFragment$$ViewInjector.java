/*
 * Binds the complaint list fragment's title bar, list and swipe-refresh views from an inflated
 * layout into its fields, and clears them again. inject runs when the fragment calls
 * ButterKnife.inject after inflating, and reset runs when it calls ButterKnife.reset in
 * onDestroyView.
 */
package com.brinoria.company_chat.ui.fragment.complaint;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

public class ReceiveComplaintListFragment$$ViewInjector<T extends ReceiveComplaintListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description in its message, when the id is
    // absent from the inflated layout, so every one of these ids must exist there. castView then
    // casts the view to the field's declared type.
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
    // The layout id myComplainList feeds the field complainList.
    view = finder.findRequiredView(source, R.id.myComplainList, "field 'myComplainList'");
    target.complainList = finder.castView(view, R.id.myComplainList, "field 'myComplainList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field, so the fragment holds no view after its view is destroyed.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.complainList = null;
    target.refreshLayout = null;
  }
}
