/*
 * Closes the call confirmation dialog and does nothing else. The outer click listener it keeps is
 * never read here.
 */
package com.brinoria.company_chat.ui.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ContactPhoneClickListener outer;

    CancelDialogListener(ContactPhoneClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
