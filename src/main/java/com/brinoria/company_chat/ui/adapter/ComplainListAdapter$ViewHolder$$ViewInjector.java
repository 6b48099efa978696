/*
 * Wires the eight view fields of a complaint row holder to views looked up by id, and clears them
 * again. inject finds each required view in the source and casts it to the type of the matching
 * holder field; reset sets the same eight fields back to null.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

public class ComplainListAdapter$ViewHolder$$ViewInjector<T extends ComplainListAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override
  public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required. The description names the field in the error raised when the id is
    // missing, so the complaint row layout must hold all eight ids, including the three layout
    // containers.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.question_layout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.question_layout, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
    target.answer = finder.castView(view, R.id.answer, "field 'answer'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
  }

  @Override
  public void reset(T target) {
    // Mirrors inject field for field, so the two lists must change together.
    target.icon = null;
    target.time = null;
    target.name = null;
    target.titleLayout = null;
    target.question = null;
    target.questionLayout = null;
    target.answer = null;
    target.answerLayout = null;
  }
}
