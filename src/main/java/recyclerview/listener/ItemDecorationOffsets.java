/*
 * Lets an implementer supply RecyclerView item offsets; by default outRect is left unchanged.
 */
package recyclerview.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemDecorationOffsets<T> {

    default void applyItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                  @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}
}
