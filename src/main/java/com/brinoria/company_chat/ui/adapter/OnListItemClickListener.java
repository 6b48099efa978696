/*
 * Callback that gets the clicked item's view and list position.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

public interface OnListItemClickListener {
    void onItemClick(View view, int position);
}
