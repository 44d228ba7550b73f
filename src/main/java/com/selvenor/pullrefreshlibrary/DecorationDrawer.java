/*
 * Callback that draws over a RecyclerView for a given view, receiving the canvas and the current
 * layout state.
 */
package com.selvenor.pullrefreshlibrary;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface DecorationDrawer {
    void drawOver(@NonNull View view, @NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state);
}
