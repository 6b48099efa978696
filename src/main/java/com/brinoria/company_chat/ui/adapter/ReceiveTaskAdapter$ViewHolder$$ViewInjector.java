/*
 * Connects the six views of a received-task row to the fields of a ReceiveTaskAdapter.ViewHolder
 * through ButterKnife. inject looks up each view in source by its resource id and casts it to the
 * field's type. reset sets the same six fields back to null, so the holder stops referencing the
 * views.
 */
package com.brinoria.company_chat.ui.adapter;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class ReceiveTaskAdapter$ViewHolder$$ViewInjector<T extends ReceiveTaskAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView throws instead of returning null. A layout that lacks any of these ids
        // therefore fails here, with the quoted field name, rather than later during binding.
        target.iconImage = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.nameText = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.timeText = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
        target.rootView = finder.castView(finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        target.feedbackText = finder.castView(finder.findRequiredView(source, R.id.feedback, "field 'feedback'"), R.id.feedback, "field 'feedback'");
    }

    @Override
    public void reset(T target)
    {
        target.iconImage = null;
        target.nameText = null;
        target.timeText = null;
        target.titleLayout = null;
        target.rootView = null;
        target.feedbackText = null;
    }
}
