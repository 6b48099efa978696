package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds every view field of SendTaskFragment from the inflated layout. Each view is required, so a
 * missing id fails during injection, not later.
 */
public class SendTaskFragment$$ViewInjector<T extends SendTaskFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, 2131558546, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, 2131558546, "field 'inputEditText'");
    view = finder.findRequiredView(source, 2131558695, "field 'inputScrollView'");
    target.inputScrollView = finder.castView(view, 2131558695, "field 'inputScrollView'");
    view = finder.findRequiredView(source, 2131558698, "field 'addImageBtnText'");
    target.addImageBtnText = finder.castView(view, 2131558698, "field 'addImageBtnText'");
    view = finder.findRequiredView(source, 2131558697, "field 'addImageBtn' and method 'onAddImgBtnClick'");
    target.addImageBtn = finder.castView(view, 2131558697, "field 'addImageBtn'");
    // The debouncing listener ignores rapid repeat taps, so the picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View view) {
        target.onAddImgBtnClick();
      }
    });
    view = finder.findRequiredView(source, 2131558700, "field 'addVoiceBtnText'");
    target.addVoiceBtnText = finder.castView(view, 2131558700, "field 'addVoiceBtnText'");
    view = finder.findRequiredView(source, 2131558699, "field 'addVoiceBtn' and method 'onAddVoiceBtnClick'");
    target.addVoiceBtn = finder.castView(view, 2131558699, "field 'addVoiceBtn'");
    // Debouncing also keeps the voice button from starting a second recording on top of one
    // already running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View view) {
        target.onAddVoiceBtnClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131558696, "field 'inputToolsLayout'");
    target.inputToolsLayout = finder.castView(view, 2131558696, "field 'inputToolsLayout'");
    view = finder.findRequiredView(source, 2131558527, "field 'rootView'");
    target.rootView = finder.castView(view, 2131558527, "field 'rootView'");
  }

  /**
   * Nulls every bound view. SendTaskFragment calls this from onDestroyView, and the keyboard listener
   * checks titleLayout against null for exactly that reason.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.rightBtn = null;
    target.rightImg = null;
    target.titleLayout = null;
    target.inputEditText = null;
    target.inputScrollView = null;
    target.addImageBtnText = null;
    target.addImageBtn = null;
    target.addVoiceBtnText = null;
    target.addVoiceBtn = null;
    target.inputToolsLayout = null;
    target.rootView = null;
  }
}
