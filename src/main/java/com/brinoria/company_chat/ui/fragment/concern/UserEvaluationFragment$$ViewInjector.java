package com.brinoria.company_chat.ui.fragment.concern;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.ui.view.LoadMoreListView;

/**
 * Binds the same title-bar ids as the concern list, plus the evaluation list; a missing id fails
 * at injection.
 */
public class UserEvaluationFragment$$ViewInjector<T extends UserEvaluationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = finder.castView((View) finder.findRequiredView(source, 2131558719, "field 'back'"), 2131558719, "field 'back'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, 2131558473, "field 'title'"), 2131558473, "field 'title'");
    target.rightBtn = finder.castView((View) finder.findRequiredView(source, 2131558720, "field 'rightBtn'"), 2131558720, "field 'rightBtn'");
    target.rightImg = finder.castView((View) finder.findRequiredView(source, 2131558721, "field 'rightImg'"), 2131558721, "field 'rightImg'");
    target.titleLayout = finder.castView((View) finder.findRequiredView(source, 2131558508, "field 'titleLayout'"), 2131558508, "field 'titleLayout'");
    target.evaluationList = finder.castView((View) finder.findRequiredView(source, 2131558673, "field 'myEvaluationList'"), 2131558673, "field 'myEvaluationList'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, 2131558532, "field 'refreshLayout'"), 2131558532, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound view; fetchEvaluations and the response handler check evaluationList for
   * null for this reason.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.evaluationList = null;
    target.refreshLayout = null;
  }
}
