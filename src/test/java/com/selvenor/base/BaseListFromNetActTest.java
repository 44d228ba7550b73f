package com.selvenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListFromNetActTest {

    public static class ListScreen extends BaseListFromNetAct<String> {
        int loads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getContentLayoutId() {
            return -1;
        }

        @Override
        public View getContentView() {
            PullRecycler recycler = new PullRecycler(this);
            recycler.setId(R.id.pull_recycler);
            return recycler;
        }

        @Override
        protected ListAdapter createAdapter() {
            return createAdapterFor(Row.class);
        }

        @Override
        protected void loadData() {
            loads++;
        }
    }

    public static class Row extends MyBaseViewHolder<String> {
        public Row(ListAdapter<String> adapter, ViewGroup parent, List<String> data, View view, OnItemClickListener2 listener) {
            super(adapter, parent, data, new TextView(parent.getContext()), listener);
        }

        @Override
        public void onBindViewHolder(int position, String item) {
            ((TextView) itemView).setText(item);
        }
    }

    @Test
    public void firstResumeLoadsOncePagesAdvanceAndAnEmptyPageEndsPaging() {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class).setup();
        ListScreen screen = controller.get();
        ShadowLooper.idleMainLooper();
        PullRecycler recycler = screen.pullRecycler;
        assertEquals(1, screen.loads);
        assertTrue(recycler.isRefreshing());

        screen.onDataLoaded(new ArrayList<>(Arrays.asList("a", "b", "c")));
        assertEquals(Arrays.asList("a", "b", "c"), screen.items);
        assertEquals(2, recycler.page);
        assertEquals(20, recycler.lastLoadId);
        assertTrue(recycler.isLoadMoreEnabled());
        assertFalse(recycler.isRefreshing());

        screen.onDataLoaded(new ArrayList<>());
        assertFalse(recycler.isLoadMoreEnabled());
        assertEquals(2, recycler.page);
        assertEquals(3, screen.items.size());

        // Returning to the screen does not refresh again.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.loads);
    }
}
