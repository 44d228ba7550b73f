package pullrefresh.lizhiyun.com.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytavel.obmeza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.LayoutLevelView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StatefulView;

@RunWith(RobolectricTestRunner.class)
public class BaseFrgStateTest {

    public static class Page extends BaseFrg {
        int loads;
        View initViewArg;
        @Override
        public int getLayoutId() {
            return -1;
        }

        @Override
        public View getContentView() {
            return new TextView(getContext());
        }

        @Override
        protected void initView(View view) {
            initViewArg = view;
        }

        @Override
        protected void getData() {
            loads++;
        }

        void error() {
            showErrorView();
        }
    }

    @Test
    public void contentIsWrappedAndRetryFromTheErrorViewReloads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LayoutLevelView root = (LayoutLevelView) page.getView();
        assertTrue(page.initViewArg instanceof TextView);
        assertSame(root.getChildAt(0), page.initViewArg);
        assertEquals(1, page.loads);

        page.error();
        assertEquals(StatefulView.STATE_RETRY, root.getStatus());
        View retry = root.getChildAt(((ViewGroup) root).getChildCount() - 1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(StatefulView.STATE_LOADING, root.getStatus());
        assertEquals(2, page.loads);
    }
}
