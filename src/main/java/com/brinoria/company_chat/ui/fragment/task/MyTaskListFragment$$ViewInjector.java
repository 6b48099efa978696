package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each view field by its resource id; findRequiredView makes each of these views mandatory
 * in the inflated layout.
 */
public class MyTaskListFragment$$ViewInjector<T extends com.brinoria.company_chat.ui.fragment.task.MyTaskListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.backButton = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.titleView = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightButton = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558674, "field 'myTaskList'");
    target.taskList = finder.castView(view, 2131558674, "field 'myTaskList'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImage = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to a destroyed view.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.titleLayout = null;
    target.taskList = null;
    target.rightImage = null;
    target.refreshLayout = null;
  }
}
