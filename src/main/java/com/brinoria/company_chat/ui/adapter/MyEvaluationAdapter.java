/*
 * Lists the evaluations in a MyEvaluationDto, one row per EVALUATE. Each row shows the
 * evaluation's user avatar and name and the created time string as given. It then replaces the
 * content container's children with a single TextView, built in code, that holds the evaluation
 * text. The DTO's list is read on every count and bind, and setEvaluation swaps the whole DTO.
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

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.EVALUATE;
import com.brinoria.company_chat.dto.MyEvaluationDto;
import com.brinoria.company_chat.tools.ImageLoadHelper;

/**
 * 我的绩效Adapter
 */
public class MyEvaluationAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {

    Context context;
    MyEvaluationDto evaluation;

    public MyEvaluationAdapter(Context context, MyEvaluationDto evaluation) {

        this.context = context;
        this.evaluation = evaluation;
    }

    @Override
    public int getItemCount() {
        return evaluation.getEvaluation().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_evaluation, null);

        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows follow the DTO list's order; the avatar and name come from the user attached to
        // each evaluation.
        EVALUATE evaluate = evaluation.getEvaluation().get(position);

        //设置图片
        ImageLoadHelper.displayImageOrDefault(evaluate.getUser().getIcon(), viewHolder.icon);

        //设置文本
        viewHolder.name.setText(evaluate.getUser().getName());
        viewHolder.time.setText(evaluate.getCreated_time());

        //设置内容文本
        viewHolder.rootView.removeAllViews();

        //设置LinearLayout布局参数
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // The container was emptied just above because holders are reused; without that, each
        // rebind would stack one more TextView. A fresh TextView is built per bind, with
        // MATCH_PARENT width and WRAP_CONTENT height.
        TextView textView = new TextView(context);
        // The left and right margins are 12dp and the top margin is 16dp, each converted to pixels
        // from dimension resources; the bottom margin is 0.
        layoutParams.setMargins(
                context.getResources().getDimensionPixelOffset(R.dimen.space_12dp),
                context.getResources().getDimensionPixelOffset(R.dimen.space_16dp),
                context.getResources().getDimensionPixelOffset(R.dimen.space_12dp),
                0);

        textView.setLayoutParams(layoutParams);
        textView.setTextColor(context.getResources().getColor(R.color.theme_gray_dark));
        // getDimensionPixelSize already returns pixels, so the unit must be COMPLEX_UNIT_PX. With
        // the default sp unit, the 16sp size would be scaled a second time.
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        textView.setText(evaluate.getContent());

        viewHolder.rootView.addView(textView);


    }

    static class ViewHolder extends BaseViewHolder {

        //用户的头像ImageView
        ImageView icon;

        //用户的姓名TextView
        TextView name;

        //添加评价的时间
        TextView time;

        //评价归属用户的信息
        RelativeLayout titleLayout;

        //评价内容布局
        LinearLayout rootView;

        ViewHolder(View view, OnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
        }
    }

    /**
     * Replaces the DTO reference only; no redraw is requested here.
     */
    public void setEvaluation(MyEvaluationDto evaluation) {
        this.evaluation = evaluation;
    }
}
