/*
 * Binds MyAttentionListFragment's view fields to the views in its layout with the matching ids,
 * and clears them again on reset.
 */
package com.brinoria.company_chat.ui.fragment.attention;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class MyAttentionListFragment$$ViewInjector<T extends MyAttentionListFragment>
    implements ButterKnife.Injector<T> {

    /**
     * Each id is looked up in source through finder. findRequiredView fails when the view is
     * absent, and castView converts it to the field's type, so a layout missing any of these six
     * ids cannot be bound. The quoted text names the field in the failure message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {

        target.backButton = finder.castView(finder.findRequiredView(source, R.id.back,"field 'back'"),R.id.back,"field 'back'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title,"field 'title'"),R.id.title,"field 'title'");
        target.rightButton = finder.castView(finder.findRequiredView(source, R.id.rightBtn,"field 'rightBtn'"),R.id.rightBtn,"field 'rightBtn'");
        target.rightImage = finder.castView(finder.findRequiredView(source, R.id.rightImg,"field 'rightImg'"),R.id.rightImg,"field 'rightImg'");
        target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout,"field 'titleLayout'"),R.id.titleLayout,"field 'titleLayout'");
        target.attentionList = finder.castView(finder.findRequiredView(source, R.id.myAttentionList,"field 'myAttentionList'"),R.id.myAttentionList,"field 'myAttentionList'");
    }

    /**
     * Nulls all six fields so the fragment keeps no views once its view is torn down.
     */
    @Override
    public void reset(T target) {

        target.backButton = null;
        target.titleText = null;
        target.rightButton = null;
        target.rightImage = null;
        target.titleLayout = null;
        target.attentionList = null;

    }



}
