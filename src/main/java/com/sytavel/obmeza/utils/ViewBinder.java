/*
 * Helpers that tie views to lists of inputs or data. bindEnableOnInput keeps a view enabled only
 * while at least one watched text field holds text. fillChildViews grows or shrinks a ViewGroup's
 * children to match a data list, then binds each child to its item through the caller's adapter
 * and updater interfaces.
 */
package com.sytavel.obmeza.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public class ViewBinder {

    public static void bindEnableOnInput(View view, List<TextWatcherHolder> textWatcherHolders) {
        if (view == null || textWatcherHolders == null || textWatcherHolders.isEmpty())
            return;
        // Walks backward so that removing a null holder does not shift the next index; this
        // removes entries from the caller's own list.
        for (int i = textWatcherHolders.size() - 1; i >= 0; --i) {
            TextWatcherHolder h = textWatcherHolders.get(i);
            if (h == null) textWatcherHolders.remove(i);
        }

        if (textWatcherHolders.isEmpty()) return;

        final int count = textWatcherHolders.size();
        // Shared by all watchers, each of which writes its own slot, so the view's state reflects
        // every field's latest text; for example, fields "" and "a" enable it. Until a field first
        // changes, its slot stays null and the view's enabled state is left as it was.
        final String[] values = new String[count];
        for (int i = 0; i < count; ++i) {
            final int index = i;
            textWatcherHolders.get(i)
                    .addTextWatcher(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            values[index] = s.toString();
                            if (hasNonEmpty(values)) {
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                            }
                        }
                    });
        }
    }

    private static boolean hasNonEmpty(String[] values) {
        if (values == null || values.length == 0) return true;
        for (int i = 0; i < values.length; ++i) {
            if (!TextUtils.isEmpty(values[i])) return true;
        }
        return false;
    }

    public static <T> void fillChildViews(ViewGroup vg, List<T> data, ViewAdapter adapter,
                                          ViewUpdater<T> updater) {
        if (vg == null || data == null || adapter == null) return;
        int ec = vg.getChildCount(), dc = data.size();
        while (ec > dc) vg.removeViewAt(--ec);

        // New children get positions that continue from the current count; for example, 2 children
        // and 4 items call getView for positions 2 and 3, each with full-width, wrap-height margin
        // params.
        for (int i = 0; i < dc - ec; ++i) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View v = adapter.getView(ec + i, vg, lp);
            vg.addView(v, lp);
        }

        // Without an updater the children are created but not bound; with one, child i is bound to
        // data item i.
        if (updater != null) {
            ec = vg.getChildCount();
            for (int i = 0; i < ec; ++i) {
                updater.update(vg.getChildAt(i), data.get(i), i);
            }
        }
    }

    public interface TextWatcherHolder {
        void addTextWatcher(TextWatcher watcher);
    }

    public interface ViewAdapter {
        @NonNull
        View getView(int position, ViewGroup parent, ViewGroup.MarginLayoutParams lp);
    }

    public interface ViewUpdater<T> {
        void update(View v, T info, int position);
    }
}
