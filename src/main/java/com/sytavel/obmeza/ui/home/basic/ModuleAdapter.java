/*
 * RecyclerView adapter over a list of ModuleInfo items, where each item's ModuleMapping supplies
 * the view type, span size and holder factory. Binding records the bound holder on the item's
 * mapping and detaching clears it; the load-more callback reads that link to see whether the last
 * row is a LoadMoreVh. When a LoadMoreVh attaches, a lazily built HomeProductLoader loads products
 * into a cloned snapshot of the items, and the new modules are spliced back in. Row backgrounds
 * are picked by comparing the position with dividerPosition.
 */
package com.sytavel.obmeza.ui.home.basic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.adapter.HomeErrorHolder;
import com.sytavel.obmeza.ui.home.adapter.LoadMoreVh;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.ui.home.module.ModuleTag;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home.widget.SplitGradientDrawable;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import event.LoadMoreFinishedEvent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ModuleAdapter extends RecyclerView.Adapter<BasicViewHolder<?>> {
    public interface ViewAttachListener {
        void onAttached();
    }

    /**
     * Called on every in-range holder attach, not just once.
     */
    private ViewAttachListener attachListener;
    private final List<ModuleInfo<?>> items = new ArrayList<>();
    /**
     * Scratch copy of items, refilled on every onCreateViewHolder.
     */
    private final List<ModuleInfo<?>> backupItems = new ArrayList<>();
    /**
     * Rows before this index are white, rows after it light gray, and the row at it gets a split
     * drawable; at Integer.MAX_VALUE every row is white.
     */
    private int dividerPosition = Integer.MAX_VALUE;
    private boolean plainBackground = false;

    public void enablePlainBackground() {
        plainBackground = true;
    }

    public void clearItems() {
        releaseLoader();
        items.clear();
        notifyDataSetChanged();
    }

    @Nullable
    public HomeProductLoader getLoader() {
        // Built once, on first use, from dataSource; it stays null when the adapter was made with
        // the no-argument constructor.
        if (loader == null && this.dataSource != null) loader = new HomeProductLoader(dataSource);
        return loader;
    }

    private void onInvalidItem() {

    }

    /**
     * Span size for a row: the mapping's spanSize, or 12 when the position is out of range or the
     * item or its mapping is null.
     */
    public int getItemLayoutType(int position) {

        if (position >= 0 && position < items.size()) {
            ModuleInfo item = items.get(position);
            if (item != null) {
                ModuleMapping mapping = item.mapping;
                if (mapping != null) return mapping.spanSize;
            }
        }
        return 12;
    }

    @NonNull
    public List< ModuleInfo<?> > getData(){
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type is the mapping's hashKey, so rows with equal keys share holders; null items,
     * null mappings and out-of-range positions all map to type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int itemCount = items.size();
        if (position >= 0 && position < itemCount) {
            ModuleInfo item = items.get(position);
            if (item == null) {
                onInvalidItem();
                return 0;
            }
            ModuleMapping mapping = item.mapping;
            if (mapping == null) {
                onInvalidItem();
                return 0;
            } else {
                return mapping.hashKey();
            }
        }
        return 0;
    }

    public void setViewAttachListener(ViewAttachListener listener) {
        this.attachListener = listener;
    }

    public void clearAttachListener() {
        this.attachListener = null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Disposes the loader but keeps the reference, so getLoader goes on returning the same
     * instance.
     */
    public void releaseLoader(){
        if(loader != null){
            loader.dispose();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setupData(List<ModuleInfo<?>> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    private HomeProductLoader loader;

    @Override
    public void onBindViewHolder(@NotNull BasicViewHolder holder, int position) {
        // A holder whose layout position falls outside items is not bound at all.
        if(holder.getLayoutPosition() < 0 || holder.getLayoutPosition() >= getItemCount()){
            return;
        }
        ModuleInfo<?> moduleInfo = items.get(position);
        // Links the item to its current holder; onViewDetachedFromWindow undoes this, and the
        // load-more callback reads it.
        if (moduleInfo != null && moduleInfo.mapping != null) moduleInfo.mapping.holder = holder;
        holder.onBindViewHolder(position, moduleInfo);
        // In a destroyed activity the holder is still bound; only the background change is
        // skipped.
        if(holder.itemView.getContext() instanceof BaseAct){
            if(((BaseAct) holder.itemView.getContext()).isActivityDestroyed()){
                return;
            }
        }
        if(plainBackground || holder instanceof ModuleTag){
            holder.itemView.setBackgroundColor(0xffffffff);
        }else{
            // E.g. with dividerPosition 5, rows 0 to 4 are white, row 5 gets the split drawable
            // built from px_240 and both colours, and rows from 6 on are 0xfff5f5f5.
            if(position < dividerPosition)
                holder.itemView.setBackgroundColor(0xffffffff);
            else if(position > dividerPosition) {
                holder.itemView.setBackgroundColor(0xfff5f5f5);
            }else{
                holder.itemView.setBackground(new SplitGradientDrawable(holder.itemView.getResources().getDimensionPixelSize(R.dimen.px_240),
                        0xffffffff, 0xfff5f5f5));
            }
        }
    }

    private final HomeModuleApi dataSource;

    public ModuleAdapter(HomeModuleApi dataSource) {
        this.dataSource = dataSource;
    }

    public ModuleAdapter() {
        this.dataSource = null;
    }

    @NotNull
    @Override
    public BasicViewHolder<?> onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Rebuilt from items on each call so the lookup sees the current list.
        if (null != backupItems && backupItems.size() > 0) backupItems.clear();
        if (null != items && items.size() > 0) {
            backupItems.addAll(items);
        }
        // The first item whose hashKey matches viewType builds the holder. A null result stops the
        // search and, as with no match at all, gives HomeErrorHolder; type 0 is included unless
        // some hashKey is 0.
        for (int ix = 0; ix < backupItems.size(); ix++) {
            ModuleInfo moduleInfo = backupItems.get(ix);
            if (moduleInfo == null) continue;
            ModuleMapping mapping = moduleInfo.mapping;
            if (mapping == null) continue;
            if (mapping.hashKey() == viewType) {
                BasicViewHolder holder = mapping.createViewHolder(viewGroup);
                if (holder != null) return holder;
                break;
            }
        }
        return new HomeErrorHolder(viewGroup);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BasicViewHolder<?> holder) {
        if(holder.getLayoutPosition() < 0 || holder.getLayoutPosition() >= getItemCount()){
            return;
        }
        holder.onViewAttachedToWindow();
        if (attachListener != null) attachListener.onAttached();
        // Load more starts whenever a LoadMoreVh attaches and a loader exists, so scrolling it
        // back into view starts another load.
        if (holder instanceof LoadMoreVh && getLoader() != null) {
            ModuleInfo<ProductX> moduleInfo = ((LoadMoreVh) holder).getModuleInfo();
            // The loader works on clones, so items stays unchanged until the callback splices
            // results in.
            final List<ModuleInfo<?>> snapshot = new ArrayList<>();

            for (ModuleInfo<?> module : items) {
                snapshot.add(module.clone());
            }
            getLoader().loadProductModule(moduleInfo, snapshot, new Consumer<List<Integer>>() {
                @Override
                public void accept(List<Integer> result) {
                    // result holds the first new index at 0 and a full flag, 1 meaning full, at 1.
                    int startPosition = result.get(0);
                    boolean isFull = result.get(1) == 1;
                    if (snapshot.size() - startPosition > 0) {
                        // E.g. a snapshot of size 10 with start 6 inserts snapshot items 6, 7 and
                        // 8 at index 6, because the subList end excludes the snapshot's last
                        // element.
                        items.addAll(startPosition, snapshot.subList(startPosition, snapshot.size() - 1));
                        // When full, the trailing row is removed only if it is currently bound to
                        // a LoadMoreVh, as recorded in its mapping's holder.
                        if (isFull) {
                            ModuleMapping mapping = items.get(items.size() - 1).mapping;
                            if (null != mapping) {
                                BasicViewHolder holder = mapping.holder;
                                if (null != holder) {
                                    if (holder instanceof LoadMoreVh) {
                                        items.remove(items.size() - 1);
                                    }
                                }
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // With nothing new and load state 2, the trailing row is dropped and the
                        // removal is notified at startPosition.
                        if (getLoader().getLoadState() == 2){
                            if (null != items && !items.isEmpty()) {
                                items.remove(items.size()-1);
                                notifyItemRemoved(startPosition);
                            }
                        }
                    }

                    // Posted after every callback, whether or not rows changed.
                    RxBus.getInstance().post(new LoadMoreFinishedEvent());
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BasicViewHolder<?> holder) {
        // The scan that follows clears the link on the first item bound to this holder; it skips
        // null items and stops at the first item whose mapping is null.
        holder.onViewDetachedFromWindow();
        if(items == null) return;
        for(int i = 0; i < items.size(); i++){
            ModuleInfo<?> item = items.get(i);
            if(item == null) continue;
            ModuleMapping mapping = item.mapping;
            if(mapping == null) return;
            if(mapping.holder == holder) {
                item.mapping.holder = null;
                return;
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BasicViewHolder<?> holder) {
        holder.onViewRecycled();
    }
}
