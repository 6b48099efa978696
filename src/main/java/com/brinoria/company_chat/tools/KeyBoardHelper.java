package com.brinoria.company_chat.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard; the view only supplies the window token.
 */
public class KeyBoardHelper {

    /**
     * Does nothing without an activity or a view, e.g. when called from onDestroyView after the
     * fragment has left its activity.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // getSystemService may give null; then there is nothing to hide.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
