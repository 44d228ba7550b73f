/*
 * Shows either the list or an optional empty-state view, based on the adapter's item count.
 * setAdapter moves one shared data observer from the old adapter to the new one. That observer,
 * setAdapter and setEmptyView all call checkIfEmpty, which sets both views' visibility. Item moves
 * and in-place range changes do not trigger a re-check.
 */
package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @deprecated <strong>do not use any more.</strong>
 */
@Deprecated
public class EmptyRecyclerView extends RecyclerView {

	private View emptyView;
	/**
	 * A single instance is kept so it can be unregistered from the previous adapter.
	 */
	private final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			checkIfEmpty();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			checkIfEmpty();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			checkIfEmpty();
		}
	};

	public EmptyRecyclerView(Context context) {
		super(context);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs,
	                         int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * With no empty view, only a non-empty adapter changes anything, and it can only make the list
	 * visible. With no adapter, nothing changes.
	 */
	private void checkIfEmpty() {
		if (emptyView != null && getAdapter() != null) {
			final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
			emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
			setVisibility(emptyViewVisible ? GONE : VISIBLE);
		} else if (getAdapter() != null && getAdapter().getItemCount() != 0) {
			setVisibility(VISIBLE);
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter must be read before super.setAdapter, because after that call getAdapter
		// returns the new one.
		final Adapter oldAdapter = getAdapter();
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(observer);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(observer);
		}

		checkIfEmpty();
	}

	@Deprecated
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		checkIfEmpty();
	}
}
