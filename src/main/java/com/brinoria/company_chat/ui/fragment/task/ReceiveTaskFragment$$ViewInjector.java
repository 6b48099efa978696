/*
 * Copies the received-task list and its refresh layout into ReceiveTaskFragment and sets both back
 * to null on reset. The id receiveTaskList fills the field taskList, and each lookup fails with
 * the quoted field description when its view is absent.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class ReceiveTaskFragment$$ViewInjector<T extends com.brinoria.company_chat.ui.fragment.task.ReceiveTaskFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receiveTaskList, "field 'receiveTaskList'");
    target.taskList = finder.castView(view, R.id.receiveTaskList, "field 'receiveTaskList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.taskList = null;
    target.refreshLayout = null;
  }
}
