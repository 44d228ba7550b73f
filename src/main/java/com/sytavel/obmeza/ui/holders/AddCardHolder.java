/*
 * Shows a fixed add-card row inflated from item_add_card. Binding ignores both its position and
 * its string data, the constructor ignores its type argument, and the whole row is the only view
 * returned for click handling.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class AddCardHolder extends BasicViewHolder<String> {

  @Keep
  public AddCardHolder(int type, @NonNull ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_add_card, parent, false));
  }

  @Override
  public void onBindViewHolder(int position, String s) {
  }

  @Nullable
  @Override
  public View[] pullClickEventViews() {
    return new View[]{itemView};
  }
}
