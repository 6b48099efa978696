/*
 * Lists received evaluations using the task row layout, each row showing the evaluator's icon,
 * name and time and one text view built in code from the evaluation content. setDto swaps the data
 * that both binding and getContentCount read. Each list entry wraps the evaluation, which is
 * reached through getEvaluate.
 */
package com.brinoria.company_chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.EvaluateDto;
import com.brinoria.company_chat.dto.ReceivedEvaluationDto;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

public class ReceiveEvaluationAdapter extends LoadMoreListViewAdapter {

    Context context;
    /**
     * Holds the list of evaluations; replaced through setDto.
     */
    ReceivedEvaluationDto evaluationDto;

    public ReceiveEvaluationAdapter(Context context, ReceivedEvaluationDto evaluationDto) {
        this.context = context;
        this.evaluationDto = evaluationDto;
    }

    /**
     * Only swaps the reference; the list must be refreshed elsewhere to show the new data.
     */
    public void setDto(ReceivedEvaluationDto evaluationDto) {
        this.evaluationDto = evaluationDto;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Reuses the task row layout, so the same view ids are injected as in the task list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_task, null);
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position indexes straight into the evaluation list, within the size getContentCount
        // returned.
        EvaluateDto evaluateDto = evaluationDto.getEvaluation().get(position);
        ImageLoadHelper.displayImageOrDefault(evaluateDto.getEvaluate().getUser().getIcon(), viewHolder.icon);
        viewHolder.name.setText(evaluateDto.getEvaluate().getUser().getName());
        viewHolder.time.setText(evaluateDto.getEvaluate().getCreated_time());
        // The recycled row may still hold an earlier text view; clearing keeps exactly one.
        viewHolder.rootView.removeAllViews();
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        // 12dp side margins and a 16dp top margin.
        textLayoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), context.getResources().getDimensionPixelOffset(R.dimen.space_16dp), context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
        textView.setLayoutParams(textLayoutParams);
        textView.setTextColor(context.getResources().getColor(R.color.theme_gray_dark));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again
        // as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        textView.setText(evaluateDto.getEvaluate().getContent());
        viewHolder.rootView.addView(textView);
    }

    @Override
    public int getContentCount() {
        // Must match the list indexed in onBindContentViewHolder.
        return evaluationDto.getEvaluation().size();
    }

    /**
     * Declared as a plain ImageView for the icon; titleLayout is injected but not used in binding.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.titleLayout)
        RelativeLayout titleLayout;
        @InjectView(R.id.rootView)
        LinearLayout rootView;

        ViewHolder(View itemView, OnListItemClickListener listener) {
            super(itemView, listener);
        }
    }
}
