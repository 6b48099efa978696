/*
 * Shows the video authors of a category in a four-column grid and opens a video list for the
 * tapped author. onCreateView binds the views and starts a request, posting a loading event on
 * EventBus. The response arrives as an event, is parsed into authorDto and handed to showAuthors,
 * which builds the adapter once and refreshes it on later responses. A row click maps its position
 * into the author list and passes that author's id on. View fields are usable only between
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.AUTHOR;
import com.brinoria.company_chat.dto.AuthorDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoAuthorListResponseEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.adapter.BaseListAdapter;
import com.brinoria.company_chat.ui.adapter.BaseViewHolder;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.fragment.learn_video.VideoListFragment;

import de.greenrobot.event.EventBus;

public class AlbumSpecialFragment extends NetWorkFragment{

    RecyclerView albumListView;


    AuthorDto authorDto;

    AuthorAdapter authorAdapter;

    /**
     * Adapter over the author list of one dto. setAuthorDto must receive a dto with a non-null
     * list before the adapter is attached, because getItemCount reads it without a check. The row
     * count equals the list size, so a response with no authors leaves the grid empty.
     */
    static class AuthorAdapter extends BaseListAdapter {

        AuthorDto authorDto;

        final AlbumSpecialFragment fragment;

        AuthorAdapter(AlbumSpecialFragment fragment) {
            this.fragment = fragment;
        }

        @Override

        public int getItemCount() {
            return getAuthorDto().getAuthor_list().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // position indexes the same list that getItemCount measured, so a new dto must be
            // followed by notifyDataSetChanged before rows are bound again.
            AUTHOR author = getAuthorDto().getAuthor_list().get(position);
            viewHolder.authorNameView.setText(author.getAuthor_name());

        }

        public AuthorDto getAuthorDto() {
            return authorDto;
        }

        public void setAuthorDto(AuthorDto authorDto) {
            this.authorDto = authorDto;
        }


        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_author, null);
            // getListener() is the listener set on the adapter, and every holder created here carries it, so
            // setListener must come before the first row is created.
            return new ViewHolder(this, view, getListener());
        }

        static class ViewHolder extends BaseViewHolder {

            TextView authorNameView;

            final AuthorAdapter adapter;

            ViewHolder(AuthorAdapter adapter, View itemView, OnListItemClickListener listener) {
                super(itemView, listener);
                this.adapter = adapter;
            }

        }

    }

    private void requestAuthors(){
        EventBus.getDefault().post(new ShowLoadingEvent());
        API.getCategoryAuthors();
    }


    /**
     * 展示作者列表
     */
    private void showAuthors() {
        if (authorAdapter == null) {
            authorAdapter = new AuthorAdapter(this);
            authorAdapter.setAuthorDto(authorDto);
            authorAdapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Reads the fragment's authorDto rather than the adapter's copy. showAuthors
                    // sets both to the same dto on every call, so the tapped position matches the
                    // list the grid shows.
                    VideoListFragment.start(getActivity(), null, authorDto.getAuthor_list().get(position).getId());
                }

            });
            albumListView.setAdapter(authorAdapter);
        } else {
            authorAdapter.setAuthorDto(authorDto);
            // Re-attaching the existing adapter, together with the notify below, makes the grid
            // redraw with the new list.
            albumListView.setAdapter(authorAdapter);
        }
        authorAdapter.notifyDataSetChanged();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_special, null);
        ButterKnife.inject(this,view);
        albumListView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        requestAuthors();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Runs for each author-list response posted on EventBus. The loading indicator is closed
     * first, then the message is parsed into a fresh dto that replaces the previous one before the
     * grid is refreshed.
     */
    public void onEvent(GetCategoryVideoAuthorListResponseEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        authorDto = AuthorDto.parserJson(event.message);
        showAuthors();
    }

}
