package com.sytavel.obmeza.widget.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterFooterTest {

    private static List<Mapping<Object, ? extends BasicViewHolder<Object>>> items(String... beans) {
        List<Mapping<Object, ? extends BasicViewHolder<Object>>> list = new ArrayList<>();
        for (String bean : beans) {
            list.add(new Mapping<Object, BasicViewHolder<Object>>(bean));
        }
        return list;
    }

    @Test
    public void footerStaysTheLastItemAcrossDataAndStatusChanges() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        ExpandableAdapter adapter = new ExpandableAdapter(new DialogHost() { }, list);
        FooterItemPlugin footer = adapter.getFooterItem();

        // The adapter starts in the auto-load state: its footer follows the data.
        adapter.setupData(items("a", "b"));
        assertEquals(3, adapter.getItemCount());
        assertSame(adapter.getYAutoLoadMore().getItem(), adapter.getData(2));
        adapter.appendData(items("c"));
        assertEquals(4, adapter.getItemCount());
        assertEquals("c", adapter.getDataBean(2));
        assertSame(adapter.getYAutoLoadMore().getItem(), adapter.getData(3));

        // A new status swaps the footer in place and hands back the old one; the same status is a no-op.
        assertSame(adapter.getYAutoLoadMore(), footer.changeStatus(adapter, adapter.getYBottomTips()));
        assertEquals(4, adapter.getItemCount());
        assertSame(adapter.getYBottomTips().getItem(), adapter.getData(3));
        assertNull(footer.changeStatus(adapter, adapter.getYBottomTips()));

        // None drops the footer, and appended data then ends the list.
        footer.changeStatus(adapter, FooterStatus.None.INSTANCE);
        assertEquals(3, adapter.getItemCount());
        adapter.appendData(items("d"));
        assertEquals(4, adapter.getItemCount());
        assertEquals("d", adapter.getLastDataBean());
    }
}
