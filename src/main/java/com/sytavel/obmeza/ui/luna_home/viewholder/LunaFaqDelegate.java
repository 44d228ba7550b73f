/*
 * Renders a FAQ home module: a title, an expandable list of questions and an optional action
 * button, and hides the row when there is no data. bind attaches a data binding to the given view,
 * applies margins, creates the nested list's adapter or reuses it, and passes it the question
 * list. The nested adapter shares one click handler across rows. Tapping a question flips it and
 * closes the one opened before. Each question holder stores its item in its view tag, which that
 * handler reads back. An optional FaqActionListener, set through setListener, is told when the
 * action button is shown and when it is tapped.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.databinding.RecyclerButtonBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.LunaHomeFaqData;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.widget.ParagraphTextView;
import com.obmeza.lib_patui.utils.ViewUtils;

public class LunaFaqDelegate implements LunaModuleDelegate<LunaHomeFaqData> {
    /**
     * Stays null unless setListener is given an object that implements FaqActionListener; any
     * other callback type is ignored.
     */
    private FaqActionListener listener;
    private LunaHomeFaqData faqData;

    @Override
    public int getLayoutId() {
        return R.layout.luna_home_recycle_item_faq;
    }

    @Override
    public <CB> void setListener(CB cb) {
        if (cb instanceof FaqActionListener) {
            listener = ((FaqActionListener) cb);
        }
    }

    @Override
    public void bind(View view, @Nullable LunaHomeFaqData data) {
        faqData = data;
        if (data == null) {
            // A null module hides the row rather than leaving earlier content visible.
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        final RecyclerButtonBinding binding = DataBindingUtil.bind(view);
        // If no binding can be attached to the view, the row is hidden too.
        if(binding == null){
            view.setVisibility(View.GONE);
            return;
        }

        binding.titleText.setText(data.getTitle());
        if (data.getMargin() != null) {
            float density = binding.getRoot().getResources().getDisplayMetrics().density;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.container.getLayoutParams();
            // Margins are halved and then scaled by density: a top of 20 on a density 2.0 screen
            // gives 20 / 2 * 2.0 = 20 px.
            layoutParams.topMargin = (int) (data.getMargin().getTop() / 2 * density);
            layoutParams.bottomMargin = (int) (data.getMargin().getBottom() / 2 * density);
            binding.container.requestLayout();
        }
        // The layout manager and adapter are set up only the first time; later binds of the same
        // view only replace the data list.
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));

            binding.recyclerView.setAdapter(new FaqAdapter(binding.getRoot().getContext()));
        }
        ((FaqAdapter) binding.recyclerView.getAdapter()).setDataList(data.getList());

        final Action action = data.getAction();
        // The button appears only for a non-null action that reports itself useful. onActionShown
        // then fires on every bind that shows it, not just once.
        if (action == null || !action.isUseful()) {
            binding.actionButton.setVisibility(View.GONE);
        } else {
            binding.actionButton.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onActionShown(action);
            }
            // Each bind installs a new listener, so a tap opens the action from the latest bind.
            binding.actionButton.setOnClickListener(v -> openAction(binding, action, v));
        }
    }

    private void openAction(RecyclerButtonBinding binding, Action action, View v) {
        // The action URI is handled before the listener is told about the click.
        DeepLinkUtils.handleAction(binding.getRoot().getContext(), action.getUri());
        if (listener != null) {
            listener.onActionClicked(action);
        }
    }

    /**
     * Adapter for the question rows; openItem remembers the item opened by the last tap, or null.
     */
    static class FaqAdapter extends BaseRecycleAdapter<LunaHomeFaqData.FaqItem> {
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(View v) {
                // The item comes from the row's tag set in FaqQuestionHolder.bind; a view without
                // a FaqItem tag is ignored.
                Object tag = v.getTag();
                if (tag instanceof LunaHomeFaqData.FaqItem) {
                    LunaHomeFaqData.FaqItem item = ((LunaHomeFaqData.FaqItem) tag);
                    // Example: with A open, tapping B flips A closed, flips B open and sets
                    // openItem to B. Tapping B again flips it closed and sets openItem to null.
                    if (openItem != null && openItem != tag) {
                        openItem.setOpen(!openItem.isOpen());
                    }
                    item.setOpen(!item.isOpen());
                    // A full refresh rebinds every row, so each arrow and answer shows its item's
                    // new state.
                    notifyDataSetChanged();
                    openItem = !item.isOpen() ? null : item;
                }
            }
        };
        private LunaHomeFaqData.FaqItem openItem;

        public FaqAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only FaqQuestionHolder rows are created, so every position is bound through it.
            if (holder instanceof FaqQuestionHolder) {
                ((FaqQuestionHolder) holder).bind(getValue(position));
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same question layout and shares the adapter's one click listener.
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.luna_home_recycle_item_faq_inner_question, parent, false);
            return new FaqQuestionHolder(inflate, clickListener);
        }
    }

    static class FaqQuestionHolder extends RecyclerView.ViewHolder {
        private final TextView questionView;
        private final ParagraphTextView answerView;
        private final ImageView arrowView;

        /**
         * Fixed gray tint applied to the arrow in both states.
         */
        private final int grayColor = Color.parseColor("#B3B3B3");

        public FaqQuestionHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            this.questionView = itemView.findViewById(R.id.question_view);
            this.answerView = itemView.findViewById(R.id.answer_view);
            final View openAnswerView = itemView.findViewById(R.id.open_answer_group);
            this.arrowView = itemView.findViewById(R.id.open_answer_view);

            // Both the question text and the arrow group pass the item view, not the tapped child,
            // because the shared handler reads the FaqItem from the item view's tag.
            final View.OnClickListener onClickListener = v -> listener.onClick(itemView);
            openAnswerView.setOnClickListener(onClickListener);
            questionView.setOnClickListener(onClickListener);
        }

        private void updateArrow(boolean isOpen) {
            arrowView.setColorFilter(grayColor);
            if (isOpen) {
                arrowView.setImageResource(R.drawable.arrow_up_22);
                answerView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setImageResource(R.drawable.arrow_down);
                answerView.setVisibility(View.GONE);
            }
        }

        public void bind(LunaHomeFaqData.FaqItem item) {
            itemView.setTag(item);
            questionView.setText(item.getIssue());
            questionView.setContentDescription(item.getIssue());
            // The answer is cleared first, so a recycled row does not keep paragraphs from its
            // previous item.
            answerView.resetText();

            if (item.getAnswer() != null && item.getAnswer().length > 0) {
                for (String s : item.getAnswer()) {
                    // Each answer string becomes its own paragraph, passing 18 design dp converted
                    // to pixels and 0.
                    answerView.appendParagraph(s, ViewUtils.designDpToPx(18.0F), 0);
                }
                // The answer view is shown only after at least one paragraph was added.
                answerView.show();
            }
            // The arrow icon and the answer's visibility follow the item's open flag, which the
            // adapter's click handler flips.
            updateArrow(item.isOpen());
        }
    }

    /**
     * Receives the Action bound at the time for both the shown and the tapped events.
     */
    public interface FaqActionListener {
        void onActionShown(Action action);

        void onActionClicked(Action action);
    }
}
