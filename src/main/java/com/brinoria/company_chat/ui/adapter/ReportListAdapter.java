/*
 * Lists report choices as rows of text, each with a radio icon chosen from the entry's checked
 * flag. The list is supplied through setReports. The adapter never changes the checked flags
 * itself, so a selection change has to be made on the REPORTLOCAL entries and then redrawn.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.REPORTLOCAL;

import java.util.List;

public class ReportListAdapter extends BaseListAdapter {

    /**
     * getItemCount dereferences this list, so setReports must be called before the list first asks
     * for its size.
     */
    List<REPORTLOCAL> reports;

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // report item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report, null);
        // Row taps go to the base class's shared listener.
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        REPORTLOCAL entity = reports.get(position);
        holder.reportText.setText(entity.getContent());
        // checked / unchecked radio icons
        if (entity.isChecked()) {
            holder.checkIcon.setImageResource(R.mipmap.ic_radio_checked);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.ic_radio_unchecked);
        }
    }

    public void setReports(List<REPORTLOCAL> reports) {
        this.reports = reports;
    }

    static class ViewHolder extends BaseViewHolder {

        TextView reportText;
        ImageView checkIcon;

        public ViewHolder(View view, OnListItemClickListener listener) {
            super(view, listener);
        }
    }
}
