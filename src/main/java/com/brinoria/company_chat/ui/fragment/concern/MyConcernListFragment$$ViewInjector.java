package com.brinoria.company_chat.ui.fragment.concern;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds each required view by id; findRequiredView fails at injection if a view is missing from
 * the layout.
 */
public class MyConcernListFragment$$ViewInjector<T extends MyConcernListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = finder.castView((View) finder.findRequiredView(source, 2131558719, "field 'back'"), 2131558719, "field 'back'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, 2131558473, "field 'title'"), 2131558473, "field 'title'");
    target.rightBtn = finder.castView((View) finder.findRequiredView(source, 2131558720, "field 'rightBtn'"), 2131558720, "field 'rightBtn'");
    target.rightImg = finder.castView((View) finder.findRequiredView(source, 2131558721, "field 'rightImg'"), 2131558721, "field 'rightImg'");
    target.titleLayout = finder.castView((View) finder.findRequiredView(source, 2131558508, "field 'titleLayout'"), 2131558508, "field 'titleLayout'");
    target.rvConcern = finder.castView((View) finder.findRequiredView(source, 2131558672, "field 'concernListView'"), 2131558672, "field 'concernListView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, 2131558532, "field 'refreshLayout'"), 2131558532, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound view so the fragment holds no view references after its views are released.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.rvConcern = null;
    target.refreshLayout = null;
  }
}
