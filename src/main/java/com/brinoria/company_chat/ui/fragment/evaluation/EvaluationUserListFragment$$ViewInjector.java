package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each annotated field to its view by resource id; findRequiredView fails if the layout
 * lacks any of them.
 */
public class EvaluationUserListFragment$$ViewInjector<T extends EvaluationUserListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558719, "field 'back'");
    target.back = finder.castView(view, 2131558719, "field 'back'");
    view = finder.findRequiredView(source, 2131558473, "field 'title'");
    target.title = finder.castView(view, 2131558473, "field 'title'");
    view = finder.findRequiredView(source, 2131558720, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, 2131558720, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131558721, "field 'rightImg'");
    target.rightImg = finder.castView(view, 2131558721, "field 'rightImg'");
    view = finder.findRequiredView(source, 2131558508, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, 2131558508, "field 'titleLayout'");
    view = finder.findRequiredView(source, 2131558581, "field 'evaluationUserList'");
    target.userList = finder.castView(view, 2131558581, "field 'evaluationUserList'");
    view = finder.findRequiredView(source, 2131558532, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131558532, "field 'refreshLayout'");
  }

  /**
   * Clears every bound field so the fragment holds no views after its view is gone; the null
   * checks in the fragment rely on this.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.userList = null;
    target.refreshLayout = null;
  }
}
