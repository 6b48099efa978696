package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the title bar and list views by resource id; each is required in the inflated layout.
 */
public class MyEvaluationListFragment$$ViewInjector<T extends MyEvaluationListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.back = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.title = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558673, "field 'myEvaluationList'");
    target.myEvaluationList = finder.castView(view, 2131558673, "field 'myEvaluationList'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImg = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  /**
   * Drops all view references when the view is torn down, so they must not be used after this.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.titleLayout = null;
    target.myEvaluationList = null;
    target.rightImg = null;
    target.refreshLayout = null;
  }
}
