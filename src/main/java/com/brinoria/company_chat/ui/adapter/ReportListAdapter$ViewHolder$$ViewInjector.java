/*
 * Links a report row's text view and radio icon to the holder's fields by resource id through
 * ButterKnife. It throws if either view is missing, and reset clears both references.
 */
package com.brinoria.company_chat.ui.adapter;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class ReportListAdapter$ViewHolder$$ViewInjector<T extends ReportListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.reportText = finder.castView(finder.findRequiredView(source, R.id.reportItemTxt, "field 'reportItemTxt'"), R.id.reportItemTxt, "field 'reportItemTxt'");
        // This view is assigned to an ImageView field, so the layout's view with this id must be
        // an ImageView.
        target.checkIcon = finder.castView(finder.findRequiredView(source, R.id.reportItemRadioBtn, "field 'reportItemRadioBtn'"), R.id.reportItemRadioBtn, "field 'reportItemRadioBtn'");
    }

    @Override
    public void reset(T target)
    {
        target.reportText = null;
        target.checkIcon = null;
    }
}
