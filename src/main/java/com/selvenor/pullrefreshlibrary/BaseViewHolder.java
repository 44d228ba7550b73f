/*
 * Provides two empty hooks that BaseListAdapter calls: onBindViewHolder for full binds and
 * onBindViewHolderLocal for payload-driven partial binds, both meant for subclasses to override.
 */
package com.selvenor.pullrefreshlibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView)  {
        super(itemView);
    }

    public void onBindViewHolder(int position) {

    }

    public void onBindViewHolderLocal(int position) {

    }
}
