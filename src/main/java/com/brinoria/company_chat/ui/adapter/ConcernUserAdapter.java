/*
 * Shows a list of users as rows, each with an optional section header, an icon, a name, a phone
 * number and at most one action button, and runs the two button actions. Cancelling posts a
 * loading event and calls the API directly. Accepting also subscribes the adapter to the EventBus
 * until the reply to that request arrives; the adapter then reports the outcome in a toast and, on
 * success, asks for the interest lists again. The user list is held by reference and read on every
 * count and bind.
 */
package com.brinoria.company_chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.SendInterestRequestResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.fragment.concern.ConcernUserFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Rows of MyConcernListFragment. A user's local tag "title" puts a section header above its row,
 * and "type" picks the button: "beInterested" (a request to me) accepts, "both" cancels.
 */
public class ConcernUserAdapter extends BaseListAdapter<ConcernUserAdapter.ViewHolder> {

    /**
     * Used only to show the toasts in onEvent.
     */
    Context context;
    List<USER> users;

    public ConcernUserAdapter(Context context, List<USER> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Only swaps the list reference; nothing here redraws the rows.
     */
    public void setData(List<USER> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params of the XML root are lost; the next line
        // sets full width and content height instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_concern_user, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final USER user = users.get(position);
        String title = user.getLocalTag().get("title");
        // A null or empty title hides the header, so that row sits directly under the previous
        // one.
        holder.titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.titleText.setText(title);
        ImageLoadHelper.displayImageOrDefault(user.getIcon(), holder.iconImage);
        holder.nameText.setText(user.getName());
        holder.telText.setText(user.getTelephone());

        String type = user.getLocalTag().get("type");
        // Every branch sets the button's visibility because holders are reused: without the final
        // else, a recycled row would keep the button of the row it showed before.
        if ("beInterested".equals(type)) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("接受");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's user, so when a holder is reused its
                    // listener is replaced along with the user it acts on.
                    acceptRequest(user);
                }
            });
        } else if ("both".equals(type)) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("取消关注");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MyConcernListFragment closes the loading and reloads on CancelInterestResponseEvent.
                    EventBus.getDefault().post(new ShowLoadingEvent());
                    API.cancelInterest(UserModel.getInstance().getUser().getId(), user.getId());
                }
            });
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter listens for the reply itself; on success it asks for the lists again, which
     * MyConcernListFragment shows on GetInterestUserResponseEvent.
     */
    final void acceptRequest(USER user) {
        // Shows the loading indicator before the request; onEvent closes it when the reply comes
        // back.
        EventBus.getDefault().post(new ShowLoadingEvent());
        // The check stops a second tap before the reply from registering the adapter twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sends the request from the current user to this row's user with the accept flag; the
        // reply comes back as SendInterestRequestResponseEvent.
        API.sendInterestRequest(UserModel.getInstance().getUser().getId(), user.getId(), ConcernUserFragment.FLAG_ACCEPT);
    }

    public void onEvent(SendInterestRequestResponseEvent event) {
        // Unregisters on the first reply, so one reply is handled per registration.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new CloseLoadingEvent());
        BaseDto dto = BaseDto.parserJson(event.message);
        // A reply that does not parse (null) counts as a failure; only a result of 0 counts as
        // success.
        if (dto != null && dto.getResult() == 0) {
            Toast.makeText(context, "已接受关注请求", Toast.LENGTH_SHORT).show();
            // The shown list changes only when the fragment handles the response to this request.
            API.getInterestUsers(UserModel.getInstance().getUser().getId());
        } else {
            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up its views once, at creation, so binding a row does not search the view tree again.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView titleText;
        ImageView iconImage;
        TextView nameText;
        TextView telText;
        Button actionButton;

        ViewHolder(View itemView, OnListItemClickListener listener) {
            super(itemView, listener);
            titleText = itemView.findViewById(R.id.concern_section_title);
            iconImage = itemView.findViewById(R.id.concern_icon);
            nameText = itemView.findViewById(R.id.concern_name);
            telText = itemView.findViewById(R.id.concern_tel);
            actionButton = itemView.findViewById(R.id.concern_action_btn);
        }
    }
}
