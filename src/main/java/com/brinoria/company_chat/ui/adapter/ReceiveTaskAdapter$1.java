package com.brinoria.company_chat.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.brinoria.company_chat.dto.TaskDto;
import com.brinoria.company_chat.ui.fragment.ChatFragment;

/**
 * Click handler for the feedback text. It opens a chat with the task author's huanxin id.
 */
class ReceiveTaskAdapter$1 implements View.OnClickListener {
    final ReceiveTaskAdapter adapter;
    final TaskDto taskDto;

    ReceiveTaskAdapter$1(ReceiveTaskAdapter adapter, TaskDto taskDto) {
        this.adapter = adapter;
        this.taskDto = taskDto;
    }

    @Override
    public void onClick(View view) {
        // The cast needs the adapter to have been built with an Activity context; any other
        // Context fails here with ClassCastException.
        ChatFragment.startChat((Activity) adapter.context, taskDto.getTask().getUser().getHuanxin_id());
    }
}
