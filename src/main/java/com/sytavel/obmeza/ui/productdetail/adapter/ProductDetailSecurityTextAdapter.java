/*
 * Shows plain text lines, the product security notes, each in the TextView of
 * item_product_security. All styling is decided once in the holder constructor. The text color
 * follows the context's dark mode, and a config flag adds a leading bullet drawable. A change to
 * either after a holder exists only reaches holders created later.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.text.ColorUtils2;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.config.AppLocalConfig;

import page.DarkModeProvider;


public class ProductDetailSecurityTextAdapter  extends BaseRecycleAdapter<String> {

  public ProductDetailSecurityTextAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    SecurityTextHolder securityTextHolder = (SecurityTextHolder) holder;
    // The text comes from the base adapter's getValue for this position.
    securityTextHolder.text.setText(getValue(position));

  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SecurityTextHolder(inflater.inflate(R.layout.item_product_security, parent, false));
  }

  private static class SecurityTextHolder extends RecyclerView.ViewHolder {

    final TextView text;

    public SecurityTextHolder(@NonNull View itemView) {
      super(itemView);
      Context context = itemView.getContext();
      // Contexts that do not implement DarkModeProvider are treated as light mode.
      boolean isDarkMode = context instanceof DarkModeProvider ? ((DarkModeProvider) context).isDarkMode() : false;

      text = itemView.findViewById(R.id.security_text);

      if (AppLocalConfig.getInstance().isProductDetailsAppV34()) {
        // The drawable is placed at the start edge, so it sits on the left in left-to-right
        // layouts and on the right in right-to-left ones.
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.oval_black_2, 0, 0, 0);
      }
      //dark模式
      if (isDarkMode) {
        text.setTextColor(ColorUtils2.resolveColorOrWhite(context));
      } else {
        text.setTextColor(ContextCompat.getColor(context, R.color.pat_black_1));
      }

    }

  }
}
