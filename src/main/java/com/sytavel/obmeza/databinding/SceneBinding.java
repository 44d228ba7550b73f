package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.luna_home.viewholder.scene.SceneView;

public abstract class SceneBinding extends ViewDataBinding {
  @NonNull
  public final SceneView sceneView;

  protected SceneBinding(Object _bindingComponent, View _root, int _localFieldCount
      , SceneView sceneView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sceneView = sceneView;
  }
}
