/*
 * Shows a pageable list of received tasks, one row per TaskDto from the held ReceivedTaskDto.
 * LoadMoreListViewAdapter asks getContentCount for the number of content rows and calls the create
 * and bind hooks for each one. Binding fills the sender header, enables the feedback link only for
 * tasks sent by the current user's super_id, and rebuilds the row body from the task's content
 * entries. The click listeners share the adapter's two dialogs, which are created on first use, so
 * one photo dialog and one sound dialog serve every row.
 */
package com.brinoria.company_chat.ui.adapter;

import android.app.Activity;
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
import com.brinoria.company_chat.dto.ReceivedTaskDto;
import com.brinoria.company_chat.dto.TaskDto;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;
import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;
import com.brinoria.company_chat.ui.fragment.ChatFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

public class ReceiveTaskAdapter extends LoadMoreListViewAdapter {
    /**
     * Used to build the body views during binding and cast to Activity when feedback is clicked,
     * so it must be an Activity for that click to work.
     */
    Context context;
    /**
     * Content positions index getTasks() directly, so this must be set and hold the task list
     * before the list is drawn.
     */
    ReceivedTaskDto receivedTask;
    /**
     * Stays null until the first image tap, then is reused for every later tap.
     */
    BigPhotoDialog photoDialog;
    PlaySoundDialog soundDialog;

    public ReceiveTaskAdapter(Context context, ReceivedTaskDto receivedTask) {
        this.context = context;
        this.receivedTask = receivedTask;
    }

    /**
     * Only swaps the reference. Rows show the new tasks the next time they are bound.
     */
    public void setReceivedTask(ReceivedTaskDto receivedTask) {
        this.receivedTask = receivedTask;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // received task item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_receive_task, null);
        // Passing the base class's listener lets taps on the whole row reach the same listener as
        // other rows.
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Content position n is task n. For example, the third content row shows
        // getTasks().get(2).
        final TaskDto taskDto = receivedTask.getTasks().get(position);
        ImageLoadHelper.displayImageOrDefault(taskDto.getTask().getUser().getIcon(), holder.iconImage);
        holder.nameText.setText(taskDto.getTask().getUser().getName());
        holder.timeText.setText(taskDto.getTask().getCreated_time());
        holder.feedbackText.setVisibility(View.VISIBLE);
        // Feedback stays visible for every task, but it is clickable only when the sender's id
        // equals the current user's super_id.
        if (taskDto.getTask().getUser().getId().equals(UserModel.getInstance().getUser().getSuper_id())) {
            holder.feedbackText.setEnabled(true);
        } else {
            holder.feedbackText.setEnabled(false);
        }
        // A new listener is made on each bind so that a recycled holder opens a chat for the task
        // it now shows, not for an earlier one.
        holder.feedbackText.setOnClickListener(new FeedbackClickListener(this, taskDto));
        // Recycled holders still carry the body views of their previous task, so the body is
        // emptied before this task's entries are added.
        holder.rootView.removeAllViews();
        // An entry is text unless it starts with "IMAGE_" or "SOUND_".
        for (String content : taskDto.getTask().getContentList()) {
            // entries look like "TYPE_value"; items[1] holds the url for image and sound entries
            final String[] items = content.split("_", 2);
            // The split limit of 2 keeps later underscores in the value. For example,
            // "IMAGE_a_b.png" gives items[1] = "a_b.png". A prefix only counts with its
            // underscore, so "IMAGE" alone is treated as text.
            if (!content.startsWith("IMAGE_") && !content.startsWith("SOUND_")) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView text = new TextView(context);
                param.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp),
                        context.getResources().getDimensionPixelOffset(R.dimen.space_8dp), context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                text.setLayoutParams(param);
                text.setTextColor(context.getResources().getColor(R.color.theme_gray_dark));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                // Text entries are shown whole, including any leading word and underscore.
                text.setText(content);
                holder.rootView.addView(text);
            } else if (content.startsWith("IMAGE_")) {
                // Thumbnails fill the width and take a fifth of the screen height, for example 384
                // px on a 1920 px screen. They are cropped to fill that box.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.getScreenHeight() / 5);
                param.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.space_8dp), 0, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(param);
                imageView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0, context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadHelper.displayImage(items[1], imageView);
                // The listener keeps the split entry, so a tap shows items[1] in the shared photo
                // dialog.
                imageView.setOnClickListener(new ImageClickListener(this, items));
                holder.rootView.addView(imageView);
            } else if (content.startsWith("SOUND_")) {
                // Voice entries take a tenth of the screen height, for example 192 px on a 1920 px
                // screen, and show a fixed icon rather than remote content.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.getScreenHeight() / 10);
                param.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.space_8dp), 0, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(param);
                imageView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0, context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                // voice icon
                ImageLoadHelper.displayDrawableImage(R.mipmap.ic_voice, imageView);
                // The remote url in items[1] is passed to the shared sound dialog only when the
                // icon is tapped.
                imageView.setOnClickListener(new SoundClickListener(this, items));
                holder.rootView.addView(imageView);
            }
        }
    }

    @Override
    public int getContentCount() {
        // Counts only tasks. Any extra rows added by the base class are not included.
        return receivedTask.getTasks().size();
    }

    /**
     * Static nested class that holds an explicit adapter reference, giving it access to the
     * context field.
     */
    static class FeedbackClickListener implements View.OnClickListener {
        final ReceiveTaskAdapter adapter;
        final TaskDto taskDto;

        FeedbackClickListener(ReceiveTaskAdapter adapter, TaskDto taskDto) {
            this.adapter = adapter;
            this.taskDto = taskDto;
        }

        @Override
        public void onClick(View view) {
            // Opens a chat with the task sender, identified by getHuanxin_id. The cast requires
            // the adapter's context to be an Activity.
            ChatFragment.startChat((Activity) adapter.context, taskDto.getTask().getUser().getHuanxin_id());
        }
    }

    static class ImageClickListener implements View.OnClickListener {
        final ReceiveTaskAdapter adapter;
        final String[] items;

        ImageClickListener(ReceiveTaskAdapter adapter, String[] items) {
            this.adapter = adapter;
            this.items = items;
        }

        @Override
        public void onClick(View view) {
            if (adapter.photoDialog == null) {
                // Made once per adapter, so every image row reuses the same dialog instance.
                adapter.photoDialog = new BigPhotoDialog(adapter.context);
            }
            // The url is replaced before each show, so the shared dialog always displays the
            // tapped image.
            adapter.photoDialog.setImageUrl(items[1]);
            adapter.photoDialog.show();
        }
    }

    static class SoundClickListener implements View.OnClickListener {
        final ReceiveTaskAdapter adapter;
        final String[] items;

        SoundClickListener(ReceiveTaskAdapter adapter, String[] items) {
            this.adapter = adapter;
            this.items = items;
        }

        @Override
        public void onClick(View view) {
            if (adapter.soundDialog == null) {
                // Made once per adapter, so all voice rows share a single dialog.
                adapter.soundDialog = new PlaySoundDialog(adapter.context);
            }
            // Each tap points the shared dialog at the tapped entry's url before showing it.
            adapter.soundDialog.setRemoteUrl(items[1]);
            adapter.soundDialog.show();
        }
    }

    /**
     * Its view fields start out null and are filled by the matching ViewInjector from the row
     * layout.
     */
    static class ViewHolder extends BaseViewHolder {

        ImageView iconImage;
        TextView nameText;
        TextView timeText;
        RelativeLayout titleLayout;
        LinearLayout rootView;
        TextView feedbackText;

        ViewHolder(View view, OnListItemClickListener listener) {
            super(view, listener);
        }
    }
}
