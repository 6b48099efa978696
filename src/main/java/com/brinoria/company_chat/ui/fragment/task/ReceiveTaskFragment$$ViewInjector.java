package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the list and refresh layout by resource id; both must be present in the layout.
 */
public class ReceiveTaskFragment$$ViewInjector<T extends com.brinoria.company_chat.ui.fragment.task.ReceiveTaskFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558718, "field 'receiveTaskList'");
    target.taskList = finder.castView(view, 2131558718, "field 'receiveTaskList'");
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  /**
   * Nulling refreshLayout here is what makes the fragment's null checks skip work after the view
   * is destroyed.
   */
  @Override public void reset(T target) {
    target.taskList = null;
    target.refreshLayout = null;
  }
}
