/*
 * Makes a row swipeable to reveal a menu. The single LinearLayout child holds the content view
 * first and the menu second, and the content is stretched to the enclosing RecyclerView's width so
 * the menu starts off-screen to the right. On release the row snaps open or closed depending on
 * drag distance. The RecyclerView's sliding_menu_tag remembers the last opened row, so a touch on
 * another row closes it.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.slideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class SlidingMenu extends HorizontalScrollView {

    private int menuWidth;

    private boolean opened;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 去掉系统的阴影
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        // 滚动条是否出现
        setHorizontalScrollBarEnabled(false);
    }

    // 关闭其他条目的侧滑菜单
    private void closeOtherMenus() {
        // Only a row that is not already open closes the recorded one; if the recorded row is this
        // one, close just scrolls it back to 0.
        if (opened) {
            return;
        }
        View recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        Object tag = recyclerView.getTag(R.id.sliding_menu_tag);
        if (tag != null && tag instanceof SlidingMenu) {
            SlidingMenu slidingMenu = (SlidingMenu) tag;
            slidingMenu.close();
        }
    }

    // 打开
    private void open() {
        smoothScrollTo(menuWidth, 0);
        View recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // 记录当前打开的SlidingMenu
            recyclerView.setTag(R.id.sliding_menu_tag, this);
        }
        opened = true;
    }

    // 关闭
    public void close() {
        smoothScrollTo(0, 0);
        opened = false;
    }

    /**
     * Walks up the parent chain and stops at the first RecyclerView ancestor, or returns null
     * if there is none.
     */
    public View getRecyclerView() {
        View parent = this;
        do {
            ViewParent next = parent.getParent();
            if (!(next instanceof View)) {
                return null;
            }
            parent = (View) next;
        } while (!(parent instanceof RecyclerView));
        return parent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LinearLayout container = (LinearLayout) getChildAt(0);
        View content = container.getChildAt(0);
        View recyclerView = getRecyclerView();
        if (recyclerView != null) {
            content.getLayoutParams().width = recyclerView.getMeasuredWidth();
        }
        View menu = container.getChildAt(1);
        // menuWidth is the menu's declared layout width, not its measured width; it serves both as
        // the open scroll position and, halved, as the snap threshold.
        menuWidth = menu.getLayoutParams().width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                closeOtherMenus();
                break;
            case MotionEvent.ACTION_UP:
                // Example: with menuWidth 200, releasing at scrollX 120 exceeds 100 and opens,
                // while at 80 the row scrolls back without changing opened or the tag. Returning
                // true keeps HorizontalScrollView from handling the release itself.
                if (Math.abs(getScrollX()) > (menuWidth / 2)) {
                    // 打开
                    open();
                } else {
                    // 关闭
                    smoothScrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

}
