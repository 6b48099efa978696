/*
 * Binds the views of the send-task layout to the fields of a SendTaskFragment and attaches the
 * click handlers for the add-image and add-voice buttons. Each id is looked up with
 * findRequiredView, so a layout that lacks any of them fails the injection, and the quoted
 * description names the field in that failure. reset undoes the field binding when the view is
 * destroyed.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinoria.company_chat.R;

public class SendTaskFragment$$ViewInjector<T extends SendTaskFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the next lookup reassigns the local.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'");
    view = finder.findRequiredView(source, R.id.inputScrollView, "field 'inputScrollView'");
    target.inputScrollView = finder.castView(view, R.id.inputScrollView, "field 'inputScrollView'");
    view = finder.findRequiredView(source, R.id.addImageBtnText, "field 'addImageBtnText'");
    target.addImageBtnText = finder.castView(view, R.id.addImageBtnText, "field 'addImageBtnText'");
    view = finder.findRequiredView(source, R.id.addImageBtn, "field 'addImageBtn' and method 'onAddImgBtnClick'");
    target.addImageBtn = finder.castView(view, R.id.addImageBtn, "field 'addImageBtn'");
    // The view still holds addImageBtn here. ButterKnife's debouncing listener drops clicks that
    // come in quick succession, so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View view) {
        target.onAddImgBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addVoiceBtnText, "field 'addVoiceBtnText'");
    target.addVoiceBtnText = finder.castView(view, R.id.addVoiceBtnText, "field 'addVoiceBtnText'");
    view = finder.findRequiredView(source, R.id.addVoiceBtn, "field 'addVoiceBtn' and method 'onAddVoiceBtnClick'");
    target.addVoiceBtn = finder.castView(view, R.id.addVoiceBtn, "field 'addVoiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View view) {
        // This handler receives the clicked view, while the add-image handler takes no argument;
        // each call matches the signature of its target method.
        target.onAddVoiceBtnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.inputToolsLayout, "field 'inputToolsLayout'");
    target.inputToolsLayout = finder.castView(view, R.id.inputToolsLayout, "field 'inputToolsLayout'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  /**
   * Nulls every bound view. SendTaskFragment calls this from onDestroyView, and the keyboard listener
   * checks titleLayout against null for exactly that reason.
   */
  @Override public void reset(T target) {
    // Only the fields are cleared. The click listeners stay set on the views themselves.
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
