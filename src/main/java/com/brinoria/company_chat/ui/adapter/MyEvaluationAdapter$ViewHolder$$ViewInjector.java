/*
 * Binds a performance evaluation row's views into the holder by resource id: avatar, name, time,
 * the title block and the content container. The content container is stored in the field named
 * rootView, which the adapter empties and refills on each bind. Each lookup fails with the quoted
 * field name if the layout lacks that id, and reset clears all five references.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class MyEvaluationAdapter$ViewHolder$$ViewInjector<T extends MyEvaluationAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.contact_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'name'");
    target.name = finder.castView(view, R.id.contact_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'time'");
    target.time = finder.castView(view, R.id.evaluation_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.evaluation_title_parent_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.evaluation_title_parent_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.evaluation_content_parent_layout, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.evaluation_content_parent_layout, "field 'rootView'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.time = null;
    target.titleLayout = null;
    target.rootView = null;
  }
}
