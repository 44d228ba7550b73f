package com.selvenor.pullrefreshlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sytavel.obmeza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRecyclerPagingTest {

    @Test
    public void refreshClearsThePageAndTheEmptyStateFollowsTheLoad() {
        Application app = RuntimeEnvironment.getApplication();
        PullRecycler recycler = new PullRecycler(app);
        ArrayList<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        ListAdapter<String> adapter = new ListAdapter<>(items, recycler, null);
        EmptyView emptyView = new EmptyView(app);
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);
        List<Integer> requests = new ArrayList<>();
        recycler.setOnRefreshListener(requests::add);
        recycler.page = 3;
        recycler.lastLoadId = 40;

        recycler.onRefresh();
        assertEquals(Arrays.asList(1), requests);
        assertTrue(recycler.isRefreshing());
        assertEquals(1, recycler.page);
        assertEquals(0, recycler.lastLoadId);
        assertTrue(items.isEmpty());
        // No empty item while the refresh runs.
        assertEquals(0, adapter.getItemCount());

        recycler.finishLoad();
        assertEquals(0, recycler.getState());
        assertEquals(1, adapter.getItemCount());

        recycler.setEmptyState(PullRecycler.LoadState.Error);
        assertFalse(recycler.isLoadMoreEnabled());
        assertEquals(app.getString(R.string.pull_recycler_load_error), emptyView.contentView.getText().toString());
        assertEquals("", emptyView.titleView.getText().toString());

        // With data the empty state is left alone, and load-more stays as it is.
        recycler.enableLoadMore();
        items.add("c");
        recycler.setEmptyState(PullRecycler.LoadState.NoMore);
        assertTrue(recycler.isLoadMoreEnabled());
        assertEquals(1, adapter.getItemCount());

        // Once disallowed, load-more cannot be switched back on.
        recycler.disableLoadMore();
        recycler.setLoadMoreEnabled(true);
        assertFalse(recycler.isLoadMoreEnabled());
    }
}
