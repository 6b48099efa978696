package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

/**
 * Binds the holder fields to views in the item layout. findRequiredView throws when an id is
 * missing, so the layout must contain all six views.
 */
public class ReceiveTaskAdapter$ViewHolder$$ViewInjector<T extends ReceiveTaskAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // The same icon id is also looked up by the member-chooser holder, so both item layouts
        // use it for the avatar.
        target.iconImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.nameText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.timeText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.titleLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
        target.rootView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        target.feedbackText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.feedback, "field 'feedback'"), R.id.feedback, "field 'feedback'");
    }

    /**
     * Nulls every bound field, so the holder must not be used after reset.
     */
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
