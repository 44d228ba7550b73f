/*
 * ViewHolder for one scene page that passes the detail to the sceneView in its data-bound layout.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder.scene;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.LunaHomeSceneData;
import com.sytavel.obmeza.databinding.SceneBinding;

public class SceneHolder extends RecyclerView.ViewHolder {
    private final SceneBinding binding;

    public SceneHolder(@NonNull View itemView) {
        super(itemView);
        // Binds to the root the adapter has already inflated, so binding.sceneView is that
        // layout's view.
        binding = DataBindingUtil.bind(itemView);
    }

    public void bind(LunaHomeSceneData.Detail detail) {
        binding.sceneView.bind(detail);
    }
}
