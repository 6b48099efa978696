/*
 * Copies the task fragment's views out of its layout into the fragment's fields and wires the two
 * tab buttons to the fragment's click methods; reset undoes the field part.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinoria.company_chat.R;

public class UserTaskFragment$$ViewInjector<T extends UserTaskFragment> implements ButterKnife.Injector<T> {
  /**
   * Binds the title bar, the two tab buttons, the cursor and the pager; each tab button also gets
   * a debounced click handler.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with its description string when the id is absent from the layout,
    // and castView fails if the view's class does not match the field; either way inject stops at
    // the first missing or wrong view and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.receive_task_text, "field 'receiveTaskText'");
    target.receiveTaskText = finder.castView(view, R.id.receive_task_text, "field 'receiveTaskText'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.receive_task_btn, "field 'receiveTaskBtn' and method 'onTaskBtnClick'");
    target.receiveTaskBtn = finder.castView(view, R.id.receive_task_btn, "field 'receiveTaskBtn'");
    // The listener is attached before view is reassigned, since view is reused for every lookup;
    // the listener calls target, not the view variable.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops further clicks until its pending re-enable runs on the
        // main thread, so a fast double tap calls onTaskBtnClick once.
        @Override public void doClick(View view) {
          target.onTaskBtnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_evaluation_text, "field 'receiveEvaluationText'");
    target.receiveEvaluationText = finder.castView(view, R.id.receive_evaluation_text, "field 'receiveEvaluationText'");
    view = finder.findRequiredView(source, R.id.receive_evaluation_btn, "field 'receiveEvaluationBtn' and method 'onEvaluationBtnClick'");
    target.receiveEvaluationBtn = finder.castView(view, R.id.receive_evaluation_btn, "field 'receiveEvaluationBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onEvaluationBtnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.task_viewPager, "field 'taskViewPager'");
    target.taskViewPager = finder.castView(view, R.id.task_viewPager, "field 'taskViewPager'");
    view = finder.findRequiredView(source, R.id.normal_layout, "field 'normalLayout'");
    target.normalLayout = finder.castView(view, R.id.normal_layout, "field 'normalLayout'");
  }

  /**
   * Nulls each of the twelve fields that inject sets, so the fragment stops referencing those
   * views; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.receiveTaskText = null;
    target.receiveTaskBtn = null;
    target.receiveEvaluationText = null;
    target.receiveEvaluationBtn = null;
    target.cursor = null;
    target.taskViewPager = null;
    target.normalLayout = null;
  }
}
