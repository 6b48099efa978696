package com.brinoria.company_chat.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.adapter.BaseListAdapter;

/**
 * Appends exactly one footer row after the content rows that subclasses supply.
 */
public abstract class LoadMoreListViewAdapter extends BaseListAdapter {

	class FootViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public FootViewHolder(View itemView) {
			super(itemView);
			textView = itemView.findViewById(R.id.load_more_tips);
		}
	}

	/**
	 * getItemType() must never return 999. A content row of that type would get a footer holder
	 * and never be bound as content.
	 */
	private final int footViewType = 999;

	boolean loadingMore;

	public abstract RecyclerView.ViewHolder onCreateContentViewHolder(
			ViewGroup parent, int viewType);

	public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder,
			int position);

	/**
	 * Return the view type of the item at <code>position</code> for the
	 * purposes of view recycling.
	 * 
	 * <p>
	 * The default implementation of this method returns <code>0</code>, making
	 * the assumption of a single view type for the adapter. Unlike ListView
	 * adapters, types need not be contiguous. Consider using id resources to
	 * uniquely identify item view types.
	 * 
	 * @param position
	 *            position to query
	 * @return integer value identifying the type of the view needed to
	 *         represent the item at <code>position</code>. Type codes need not
	 *         be contiguous.
	 */
	public int getItemType(int position) {
		return 0;
	}

	public abstract int getContentCount();

	@Override
	public int getItemCount() {
		// The +1 keeps the footer even with no content: 0 items gives a count of 1, with the
		// footer at position 0.
		return getContentCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer sits at index getContentCount(). With 10 items, positions 0 to 9 are content
		// and position 10 is the footer.
		return getContentCount() == position ? footViewType
				: getItemType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == footViewType) {
			// Inflating without a parent drops the root's layout params. They are set explicitly
			// to screen width by 40dp.
			View footView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.load_more_footer, null);
			footView.setLayoutParams(new RecyclerView.LayoutParams(Screen
					.getScreenWidth(), Screen.dp2px(40)));
			return new FootViewHolder(footView);
		} else {
			return onCreateContentViewHolder(parent, viewType);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) != footViewType) {
			onBindContentViewHolder(holder, position);
		} else {
			FootViewHolder footViewHolder = (FootViewHolder) holder;
			// Changing loadingMore only shows once the footer row is bound again.
			if (loadingMore) {
				footViewHolder.textView.setText(R.string.loading);
			} else {
				footViewHolder.textView.setText(R.string.load_more);
			}
		}
	}

}
