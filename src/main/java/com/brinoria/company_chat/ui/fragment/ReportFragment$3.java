package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

class ReportFragment$3 implements OnListItemClickListener {
    final ReportFragment fragment;

    ReportFragment$3(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        // Checks the new row first, then unchecks the previous row only if it differs, so tapping
        // the same row twice leaves it checked. Example: tapping row 2, then row 5, leaves row 5
        // checked, row 2 unchecked and selectedIndex at 5.
        ReportFragment.reportItems.get(itemPosition).setIsChecked(true);
        if (fragment.selectedIndex != -1 && (fragment.selectedIndex !=  itemPosition)) {
            ReportFragment.reportItems.get(fragment.selectedIndex).setIsChecked(false);
        }
        fragment.hasSelection = true;
        fragment.selectedIndex = itemPosition;
        fragment.reportAdapter.notifyDataSetChanged();
    }
}
