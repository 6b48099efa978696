/*
 * Wires a ReceiveComplainListAdapter row holder to nine views found by id: the icon, time and
 * name, the title layout, the question and answer texts with their layouts, and the answer button.
 * inject stores each found view, cast to the field's type, in the holder. reset nulls all nine
 * fields so the holder no longer refers to the row's views.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class ReceiveComplainListAdapter$ViewHolder$$ViewInjector<T extends ReceiveComplainListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The views are looked up one after another. The first id the layout lacks aborts inject with
    // an error naming that field, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.questionLayout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.questionLayout, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
    target.answer = finder.castView(view, R.id.answer, "field 'answer'");
    view = finder.findRequiredView(source, R.id.answerLayout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answerLayout, "field 'answerLayout'");
    view = finder.findRequiredView(source, R.id.answerBtn, "field 'answerBtn'");
    target.answerBtn = finder.castView(view, R.id.answerBtn, "field 'answerBtn'");
  }

  /**
   * Clears the same nine fields that inject fills, in the same order.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.time = null;
    target.name = null;
    target.titleLayout = null;
    target.question = null;
    target.questionLayout = null;
    target.answer = null;
    target.answerLayout = null;
    target.answerBtn = null;
  }
}
