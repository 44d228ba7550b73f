/*
 * RecyclerView adapter for a looping banner. items holds the real data, and getItemCount() reports
 * 10000 copies of it when there is more than one item. toRealPosition() maps each adapter position
 * back into items, and onBindViewHolder hands that item, the context and this adapter to the
 * holder's bind.
 */
package com.selvenor.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerListener;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseBannerAdapter<T, VH extends BasePagerHolder> extends RecyclerView.Adapter<VH> {

   protected final ArrayList<T> items = new ArrayList<>();
   protected final Context     context;
   protected final LayoutInflater inflater;
   private         int             currentIndex = 0;
   private         BannerListener<T> listener;

   public BaseBannerAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
   }

   public int getCurrentIndex() {
      return currentIndex;
   }

   public BannerListener<T> getListener() {
      return listener;
   }

   public int getRealCount() {
      return items.size();
   }

   public int toRealPosition(int position) {
      // Example with 3 items: position 7 gives 7 % 3 = 1. The empty check keeps % from dividing by
      // zero.
      return position == 0 || items.isEmpty() ? 0 : position % getRealCount();
   }

   @Override
   public void onBindViewHolder(@NonNull VH holder, int position) {
      holder.bind(position, items.get(toRealPosition(position)), context, this);
   }

   @NonNull
   @Override
   public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return null;
   }

   public ArrayList<T> getDataList() {
      return items;
   }

   @Override public int getItemCount() {
      if(items.isEmpty()) {
         return 0;
      } else if(items.size() == 1) {
         return 1;
      } else {
         return items.size() * 10000;
      }
   }

   public void setCurrentIndex(int currentIndex) {
      this.currentIndex = currentIndex;
   }

   public void setListener(BannerListener<T> listener) {
      this.listener = listener;
   }

   public void setDataList(Collection<T> items) {
      // Replaces the data in place, so the list returned by getDataList() stays the same object; a
      // null argument leaves it empty.
      if(!this.items.isEmpty()) {
         this.items.clear();
      }

      if (items != null) {
         this.items.addAll(items);
      }
      notifyDataSetChanged();
   }
}
