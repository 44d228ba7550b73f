/*
 * Base holder for a row of items T from ListAdapter. Its constructor keeps the adapter, parent and
 * shared list, binds annotated views with ButterKnife, makes the row view clickable, and takes
 * dialog and loading hooks from the adapter's extra data. Clicks and getItem() turn adapter
 * positions into list indices by subtracting the adapter's header count. Subclasses supply
 * onBindViewHolder(position, item).
 */
package com.selvenor.pullrefreshlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import inflater.DialogController;
import page.LoadingHost;

import java.util.List;

public abstract class MyBaseViewHolder<T> extends BaseViewHolder {

	protected Context context;
	protected List<T> mDataList;
	protected OnItemClickListener2<T> listener;
	protected View mConvertView;
	protected LoadingHost mGetBaseWindowInterface;
	protected DialogController mOpenOrCloseDialogInterface;
	protected Activity mActivity;
	protected ListAdapter<T> adapter;
	protected ViewGroup parentView;

	public MyBaseViewHolder(ListAdapter<T> adapter, ViewGroup parent,
			List<T> dataList, View convertView, OnItemClickListener2 listener) {
		super(convertView);
		context = parent.getContext();
		this.adapter = adapter;
		parentView = parent;
		mDataList = dataList;
		mConvertView = convertView;
		this.listener = listener;
		ButterKnife.bind(this, convertView);
		setClick(mConvertView);
		// The extra data is cast to both interfaces, so when it is set it must implement both;
		// without it the hooks stay null and the dialog calls do nothing.
		if (adapter != null && adapter.getExtraData() != null) {
			mGetBaseWindowInterface = (LoadingHost) adapter
					.getExtraData();
			mOpenOrCloseDialogInterface = (DialogController) adapter
					.getExtraData();
			mActivity = adapter.getActivity();
		}
	}

	/**
	 * 检查当前Activity或fragment是否为空
	 */
	public boolean checkBaseWindowIsNull() {
		if (mGetBaseWindowInterface != null) {
			return mGetBaseWindowInterface.isBaseWindowNull();
		} else {
			// When no host is known, the window is treated as missing.
			return true;
		}
	}

	protected void onBindViewHolderLocal(int realPosition, T item) {

	}

	public void setClick(View... views) {
		for (final View view : views) {
			if (view != null) {
				view.setOnClickListener(v -> {
					if (MyBaseViewHolder.this.listener != null) {
						// Example: with 2 headers, a click at adapter position 5 reports list
						// index 3; a header click or an unbound holder (position -1) gives an
						// index outside the list and is ignored.
						int position = MyBaseViewHolder.this.getAdapterPosition();
						if (MyBaseViewHolder.this.adapter != null) {
							position -= MyBaseViewHolder.this.adapter.getHeadersCount();
						}
						if (position < 0 || position >= MyBaseViewHolder.this.mDataList.size()) return;
						MyBaseViewHolder.this.listener.onItemClick(
								MyBaseViewHolder.this.parentView, v,
                                position,
                                mDataList.get(position));
					}
				});
			}
		}
	}

	public void dismissDialog() {
		if (mOpenOrCloseDialogInterface != null) {
			mOpenOrCloseDialogInterface.dismissDialog();
		}
	}

	public T getItem(int position) {
		return mDataList.get(position);
	}

	/**
	 * Unlike the click handler, this has no bounds check, so calling it for a header row or an
	 * unbound holder throws.
	 */
	public T getItem() {
		int position = getAdapterPosition();
		if (adapter != null) {
			position -= adapter.getHeadersCount();
		}
		return mDataList.get(position);
	}

	public void showDialog() {
		if (mOpenOrCloseDialogInterface != null) {
			mOpenOrCloseDialogInterface.showDialog();
		}
	}

	@Override
	public void onBindViewHolder(int position) {
		// Here position is already a list index and is used without subtracting headers.
		onBindViewHolder(position, mDataList.get(position));
	}

	@Override
	public void onBindViewHolderLocal(int position) {
		onBindViewHolderLocal(position, mDataList.get(position));
	}

	public abstract void onBindViewHolder(int position, T item);
}
