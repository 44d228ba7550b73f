package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the decoration of one child.
 */
public interface ItemDrawer {
    void drawDivider(@NonNull View child, @NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state);
}
