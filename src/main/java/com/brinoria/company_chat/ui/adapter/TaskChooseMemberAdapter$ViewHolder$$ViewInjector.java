package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the state marker, avatar and name; all three ids must exist in the member item layout.
 */
public class TaskChooseMemberAdapter$ViewHolder$$ViewInjector<T extends TaskChooseMemberAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.stateIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 0x7f0d0134, "field 'state'"), 0x7f0d0134, "field 'state'");
        target.iconView = (ImageView)finder.castView((View)finder.findRequiredView(source, 0x7f0d0048, "field 'icon'"), 0x7f0d0048, "field 'icon'");
        target.userNameText = (TextView)finder.castView((View)finder.findRequiredView(source, 0x7f0d009f, "field 'userName'"), 0x7f0d009f, "field 'userName'");
    }

    /**
     * Drops the view references of all three fields.
     */
    @Override
    public void reset(T target)
    {
        target.stateIcon = null;
        target.iconView = null;
        target.userNameText = null;
    }
}
