/*
 * Pager adapter that keeps its own copy of the scene details and binds each page's SceneHolder to
 * the detail at that position.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder.scene;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaHomeSceneData;
import com.sytavel.obmeza.databinding.SceneBinding;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneHolder> {
    /**
     * Owned copy of the details, replaced as a whole by setItems.
     */
    private final List<LunaHomeSceneData.Detail> items = new ArrayList<>();

    /**
     * Returns null for any out-of-range position instead of throwing; the tab strategy relies on
     * this.
     */
    public LunaHomeSceneData.Detail getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SceneHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Inflated with attachToParent false because RecyclerView attaches item views itself.
     */
    @NonNull
    @Override
    public SceneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SceneBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_scene, parent, false);
        return new SceneHolder(binding.getRoot());
    }

    /**
     * A null list is ignored and the current pages are kept, while an empty list clears them.
     * notifyDataSetChanged rebinds every page because no diff is computed.
     */
    public void setItems(List<LunaHomeSceneData.Detail> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
