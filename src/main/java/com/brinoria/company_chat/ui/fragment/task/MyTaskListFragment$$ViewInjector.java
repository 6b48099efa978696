/*
 * Copies seven views of the sent-task list screen into the fragment's fields and clears them
 * again. inject looks up each id in source through the finder and casts the view to the field's
 * type. reset sets the same seven fields to null, so the fragment keeps no views of a destroyed
 * layout.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class MyTaskListFragment$$ViewInjector<T extends com.brinoria.company_chat.ui.fragment.task.MyTaskListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error the finder raises when the view is absent or
    // cannot be cast.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightButton = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    // Layout ids and field names differ here: myTaskList fills taskList, just as back, rightBtn
    // and rightImg fill backButton, rightButton and rightImage.
    view = finder.findRequiredView(source, R.id.myTaskList, "field 'myTaskList'");
    target.taskList = finder.castView(view, R.id.myTaskList, "field 'myTaskList'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImage = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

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
