/*
 * Binds MyComplaintListFragment's seven view fields, including the list and its refresh layout, to
 * the views in its layout with the matching ids, and clears them on reset.
 */
package com.brinoria.company_chat.ui.fragment.complaint;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class MyComplaintListFragment$$ViewInjector<T extends MyComplaintListFragment>
    implements ButterKnife.Injector<T> {

    /**
     * Looks up each id in source through finder, and fails if any of the seven views is absent.
     * castView converts each view to the field's type, so a layout whose view of that id has a
     * different class cannot be bound. The quoted text names the field in the failure message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {

        target.backButton = finder.castView(finder.findRequiredView(source, R.id.back,"field 'back'"),R.id.back,"field 'back'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title,"field 'title'"),R.id.title,"field 'title'");
        target.rightButton = finder.castView(finder.findRequiredView(source, R.id.rightBtn,"field 'rightBtn'"),R.id.rightBtn,"field 'rightBtn'");
        target.rightImage = finder.castView(finder.findRequiredView(source, R.id.rightImg,"field 'rightImg'"),R.id.rightImg,"field 'rightImg'");
        target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout,"field 'titleLayout'"),R.id.titleLayout,"field 'titleLayout'");
        target.complainList = finder.castView(finder.findRequiredView(source, R.id.myComplainList,"field 'myComplainList'"),R.id.myComplainList,"field 'myComplainList'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout,"field 'refreshLayout'"),R.id.refreshLayout,"field 'refreshLayout'");
    }

    /**
     * Nulls every bound field so the fragment holds no views after its view is destroyed.
     */
    @Override
    public void reset(T target) {

        target.backButton = null;
        target.titleText = null;
        target.rightButton = null;
        target.rightImage = null;
        target.titleLayout = null;
        target.complainList = null;
        target.refreshLayout = null;

    }



}
