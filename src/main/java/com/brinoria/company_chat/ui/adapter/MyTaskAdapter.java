/*
 * Renders a list of tasks in a RecyclerView, each row showing the author's icon, name and creation
 * time above a vertical stack of views built in code from the task's content entries.
 * onCreateContentViewHolder inflates a row into a ViewHolder, and onBindContentViewHolder fills it
 * for a position from the same task list whose size getContentCount reports. setTaskDto swaps that
 * list. One photo dialog and one sound dialog are created on first tap and then shared by every
 * row.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.MyTaskDto;
import com.brinoria.company_chat.dto.TaskDto.TASK;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;
import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

public class MyTaskAdapter extends LoadMoreListViewAdapter {

    /**
     * Used to build the row's child views and dialogs and to read dimensions and colors.
     */
    Context context;
    MyTaskDto taskDto;
    /**
     * Stays null until the first image tap, then is reused; the URL is set again on every tap.
     */
    BigPhotoDialog bigPhotoDialog;
    PlaySoundDialog playSoundDialog;

    public MyTaskAdapter(Context context, MyTaskDto taskDto) {
        this.context = context;
        this.taskDto = taskDto;
    }

    /**
     * Only swaps the reference; the list must be refreshed elsewhere for new rows to appear.
     */
    public void setTaskDto(MyTaskDto taskDto) {
        this.taskDto = taskDto;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's own layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_task, null);
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder taskViewHolder = (ViewHolder) holder;
        // The position indexes straight into the task list, so it must stay below the size
        // getContentCount returned.
        TASK task = taskDto.getTasks().get(position);
        ImageLoadHelper.displayImageOrDefault(task.getUser().getIcon(), taskViewHolder.icon);
        taskViewHolder.name.setText(task.getUser().getName());
        taskViewHolder.time.setText(task.getCreated_time());
        // Holders are recycled, so the previous task's content views must go before new ones are
        // added, or they would pile up.
        taskViewHolder.rootView.removeAllViews();
        // Each entry is plain text, or an IMAGE/SOUND marker whose URL follows the first '_'
        for (final String content : task.getContentList()) {
            // Split at the first '_' only, so items[1] is the whole URL, '_' included.
            final String items[] = content.split("_", 2);
            // Only an entry that starts with its marker is media; plain text may mention IMAGE or
            // SOUND.
            if (!content.startsWith("IMAGE_") && !content.startsWith("SOUND_")) {
                // Full width, wrapped height, 12dp margins on both sides and 8dp on top.
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textLayoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), context.getResources().getDimensionPixelOffset(R.dimen.space_8dp), context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                textView.setLayoutParams(textLayoutParams);
                textView.setTextColor(context.getResources().getColor(R.color.theme_gray_dark));
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being
                // scaled a second time as sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                textView.setText(content);
                taskViewHolder.rootView.addView(textView);
            } else {
                if (content.startsWith("IMAGE_")) {
                    // A fifth of the screen height: on a 1920 px tall screen the image is 384 px
                    // high, cropped to fill by CENTER_CROP.
                    LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Screen.getScreenHeight() / 5);
                    imageViewLayoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.space_8dp), 0, 0);
                    final ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(imageViewLayoutParams);
                    imageView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0, context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // For "IMAGE_pic.jpg" this loads "pic.jpg".
                    ImageLoadHelper.displayImage(items[1], imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Lazily created and shared, so a rebind never makes a new dialog;
                            // only the URL changes.
                            if (bigPhotoDialog == null) {
                                bigPhotoDialog = new BigPhotoDialog(context);
                            }
                            bigPhotoDialog.setImageUrl(items[1]);
                            bigPhotoDialog.show();
                        }
                    });
                    taskViewHolder.rootView.addView(imageView);
                } else {
                    if (content.startsWith("SOUND_")) {
                        // Half the image height: 192 px on a 1920 px tall screen.
                        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Screen.getScreenHeight() / 10);
                        imageViewLayoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.space_8dp), 0, 0);
                        final ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(imageViewLayoutParams);
                        imageView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0, context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                        // Shows a fixed voice icon; the audio itself is only reached when the icon
                        // is tapped.
                        ImageLoadHelper.displayDrawableImage(R.mipmap.ic_voice, imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playSoundDialog == null) {
                                    playSoundDialog = new PlaySoundDialog(context);
                                }
                                // Points the shared dialog at this entry's URL before showing it,
                                // since the previous tap may have set another.
                                playSoundDialog.setRemoteUrl(items[1]);
                                playSoundDialog.show();
                            }
                        });
                        taskViewHolder.rootView.addView(imageView);
                    }
                }
            }
        }
    }

    @Override
    public int getContentCount() {
        // Must read the same list the binder indexes, or positions would go out of range.
        return taskDto.getTasks().size();
    }

    /**
     * Views are injected by id; titleLayout is injected but not set by the binder.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.icon)
        RoundedImageView icon;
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
