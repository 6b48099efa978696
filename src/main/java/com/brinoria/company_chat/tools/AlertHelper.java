/*
 * Builds and shows a dialog from an AlertParams object that the caller fills through setters. The
 * static show method reads the params' private fields directly, which Java allows between an outer
 * class and its nested class, so AlertParams needs no getters. A caller makes a new AlertParams
 * for each dialog and passes it along with a context.
 */
package com.brinoria.company_chat.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a confirm dialog: a title, a confirm button and a cancel button.
 */
public class AlertHelper {

    /**
     * A button whose text is null is left out.
     */
    public static void show(Context context, AlertParams params) {
        // The builder uses the caller's context, and builder.show() both creates and displays the
        // dialog, so no reference is kept for dismissing it later.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(params.title);
        if (params.confirmText != null) {
            // A null listener still gives a visible button; tapping it then only closes the
            // dialog.
            builder.setPositiveButton(params.confirmText, params.confirmListener);
        }
        if (params.cancelText != null) {
            builder.setNegativeButton(params.cancelText, params.cancelListener);
        }
        builder.show();
    }

    /**
     * Every field starts as null, so an unset title shows no title and unset texts leave both
     * buttons out.
     */
    public static class AlertParams {
        private String title;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;

        public AlertParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }
    }
}
