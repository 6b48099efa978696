package com.brinoria.company_chat.ui.fragment.complaint;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brinoria.company_chat.ui.view.LoadMoreListView;

/**
 * Binds each field to a view by id. findRequiredView fails with the quoted field name if the
 * inflated layout has no such id.
 */
public class ReceiveComplaintListFragment$$ViewInjector<T extends ReceiveComplaintListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.backButton = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.titleView = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightButton = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImage = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558671, "field 'myComplainList'");
    target.complainList = finder.castView(view, 2131558671, "field 'myComplainList'");
    // All seven fields are required, so the layout must contain every one of these ids, even the
    // right button and image this list never uses.
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field; after this, any late event that touches a view would fail with a null
   * pointer.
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
