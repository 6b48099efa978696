/*
 * Connects a member row's selection marker, avatar and name views to the holder's fields through
 * ButterKnife. It fails with the field name if an id is absent, and reset drops all three
 * references.
 */
package com.brinoria.company_chat.ui.adapter;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class TaskChooseMemberAdapter$ViewHolder$$ViewInjector<T extends TaskChooseMemberAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // The adapter sets this view to the selected marker or clears it while binding each row.
        target.stateIcon = finder.castView(finder.findRequiredView(source, R.id.state, "field 'state'"), R.id.state, "field 'state'");
        target.iconView = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.userNameText = finder.castView(finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
    }

    @Override
    public void reset(T target)
    {
        target.stateIcon = null;
        target.iconView = null;
        target.userNameText = null;
    }
}
