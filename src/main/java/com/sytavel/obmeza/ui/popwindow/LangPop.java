/*
 * Language picker popup for translating one review comment. It lists every Language value in a
 * ticked list and dims the host window. bindComment records which comment and list position the
 * picker serves, and it takes the preselected row from the comment. A row tap asks the filter
 * whether that language may be chosen. If it may, the tick moves to that row and the popup closes,
 * and callers can read the comment, its position and the list afterwards.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Product_reviews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LangPop extends BasePop {
    private LangAdapter adapter;
    private List<Language> langList = new ArrayList<>();
    private RecyclerView langView;
    private LangSelectFilter filter;

    /**
     * Returns the position recorded by the last bindComment call.
     */
    public int getCommentPosition() {
        return commentPosition;
    }

    private int commentPosition;

    private Product_reviews.CommentItem comment;

    public Product_reviews.CommentItem getComment() {
        return comment;
    }

    /**
     * Index into langList of the ticked row; it is set from the comment in bindComment and changed
     * by row taps.
     */
    private int selectedPosition;


    /**
     * Returns the popup's own list, not a copy, so callers can map selectedPosition or filter
     * positions to a Language.
     */
    public List<Language> getLangs() {
        return langList;
    }

    /**
     * Given a row index, returns whether that language may be selected; a false result leaves the
     * tick and the popup unchanged.
     */
    public interface LangSelectFilter {
        boolean canSelect(int position);
    }

    public void setFilter(LangSelectFilter filter) {
        this.filter = filter;
    }

    public LangPop(Activity activity) {
        super(activity);
        this.dimBackground = true;

        View contentView = inflate3(R.layout.pop_lang);

        // Rows follow the order in which the Language enum declares its values.
        langList.addAll(Arrays.asList(Language.values()));

        langView = contentView.findViewById(R.id.lang_list);
        adapter = new LangAdapter();
        langView.setLayoutManager(new LinearLayoutManager(activity));
        langView.setAdapter(adapter);

        adapter.setDataList(langList);

        // The close and cancel controls both just dismiss, without changing the selection.
        contentView.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.cancel_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void bindComment(int position, Product_reviews.CommentItem comment) {
        commentPosition = position;
        this.comment = comment;
        selectedPosition = comment.translatePosition;
        if (selectedPosition > 4) {
            langView.scrollToPosition(selectedPosition);
        } else {
            langView.scrollToPosition(0);
        }

        adapter.notifyDataSetChanged();
    }

    public class LangHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView tick;

        public LangHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.simple_text);
            tick = itemView.findViewById(R.id.simple_select);

            topLine = itemView.findViewById(R.id.top_line);
        }

        View topLine;

        /**
         * The filter is called on every tap, so setFilter must be called before rows can be
         * tapped.
         */
        public void bind(int position, Language language) {
            text.setText(language.displayName);
            text.setTextSize(Dimension.SP, 12);
            text.setGravity(Gravity.START);

            tick.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!filter.canSelect(position)) {
                        return;
                    }

                    // Only the old and new rows are rebound, which moves the tick without
                    // refreshing the whole list.
                    int oldSelected = selectedPosition;
                    selectedPosition = position;
                    adapter.notifyItemChanged(oldSelected);
                    adapter.notifyItemChanged(selectedPosition);

                    dismiss();
                }
            });

            // Row 0 has no top divider, so lines only appear between rows.
            topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private class LangAdapter extends BaseRecycleAdapter<Language> {

        LangAdapter() {
            // The outer activity from BasePop is passed to the base adapter.
            super(activity);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LangHolder langHolder = (LangHolder) holder;
            // Rows come from the base adapter's data list, which is filled from langList in the
            // constructor.
            langHolder.bind(position, mDataList.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_simple_text_with_tick, parent, false);
            return new LangHolder(view);
        }
    }
}
