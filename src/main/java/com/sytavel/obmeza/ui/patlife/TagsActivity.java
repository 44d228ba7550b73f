/*
 * Lets the user pick hashtags from the groups passed in by start, and returns the picks through
 * PostYourLifeAct.finishWithSelectedTags. onCreate builds one group view per Tag2 with
 * bindChildren, and each group uses bindChildren again to add one clickable view per Tag. A tag
 * click updates selectedTags through Tag.addTag and toggles the view. It then recounts the
 * selected normal-type tags and passes that count to Tag.setTagViewEnable. Submit succeeds only
 * when some tag in the intent's list has selected set; otherwise a toast asks for one.
 */
package com.sytavel.obmeza.ui.patlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlife.model.Tag;
import com.sytavel.obmeza.ui.patlife.model.Tag2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagsActivity extends BaseAct {
    @BindView(R.id.container) LinearLayout container;
    @BindView(R.id.submit) Button submit;

    private LayoutInflater inflater;

    /**
     * Changed only by Tag.addTag on tag clicks, and handed to finishWithSelectedTags on submit.
     */
    private final List<Tag> selectedTags = new ArrayList<>();

    public static void start(Activity activity, ArrayList<Tag2> tags, int requestCode) {
        Intent intent = new Intent(activity, TagsActivity.class);
        intent.putExtra("key_bundle_tag_list", tags);
        activity.startActivityForResult(intent, requestCode);
    }

    private List<Tag2> getTagList() {
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("key_bundle_tag_list");
        // A missing or non-ArrayList extra gives a new empty list, so callers never get null; the
        // cast does not check the element types.
        return data instanceof ArrayList ? (ArrayList<Tag2>) data : new ArrayList<Tag2>();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(getString(R.string.tag_title));
        this.inflater = LayoutInflater.from(this);
        this.bindChildren(
                getTagList(),
                this.container,
                new ItemBinder<Tag2>() {
                    @Override public void createItemView(ViewGroup container, Tag2 tag2) {
                        // Null groups and groups without tags get no view, so the container can
                        // hold fewer children than the list has entries.
                        if (tag2 == null ||
                                tag2.tags == null ||
                                tag2.tags.isEmpty()
                        ) {

                        } else {
                            // The FrameLayout only supplies layout params for inflation;
                            // attachToRoot is false, and the view is added to the container after
                            // binding.
                            View view = inflater.inflate(R.layout.item_tag_group, new FrameLayout(TagsActivity.this), false);
                            this.bindItemView(view, tag2);
                            container.addView(view);
                        }
                    }

                    @Override public void bindItemView(View view, Tag2 tag2) {
                        if (view == null || tag2 == null) {

                        } else {
                            bindTagGroup(view, tag2);
                        }
                    }
                });
        this.submit.setOnClickListener(v -> {
            onSubmitClicked(v);
        });
    }

    /**
     * Trims surplus child views, creates views for new items and rebinds the views that already existed.
     */
    private <T> void bindChildren(List<T> data, ViewGroup container, ItemBinder<T> binder) {
        if (container == null) return;

        // With null data, no child is removed, created or rebound.
        int sizeData = 0;
        if (data != null) {
            // Example: 5 children and 3 items remove two children, leaving 3 to rebind; 1 child
            // and 4 items remove none, create items 1 to 3 and rebind child 0.
            while (container.getChildCount() > data.size()) {
                container.removeViewAt(container.getChildCount() - 1);
            }

            int latestSize = container.getChildCount();
            Context context = container.getContext();
            if (context == null) return;
            if (LayoutInflater.from(context) == null) return;
            for (int i = latestSize; i < data.size(); i++) {
                binder.createItemView(container, data.get(i));
            }
            // Only views that existed before this call are rebound; new views keep what
            // createItemView gave them.
            sizeData = latestSize;
        }

        for (int i = 0; i < sizeData; i++) {
            View view = container.getChildAt(i);
            // A failing rebind is logged, and the loop goes on to the next view.
            try {
                binder.bindItemView(view, data.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.act_tags;
    }

    @Override public String getPageUri() {
        return "obmeza://undefined";
    }

    /**
     * Reads the selected flags of the tags from the intent rather than selectedTags; the first
     * selected tag found ends both loops.
     */
    private void onSubmitClicked(View source) {
        List<Tag2> tagList = getTagList();
        boolean success = false;
        for (int i = 0; i < tagList.size(); i++) {
            Tag2 tag2 = tagList.get(i);
            if (tag2 == null ||
                    tag2.tags == null) continue;

            for (Tag tag : tag2.tags) {
                if (tag != null && tag.selected) {
                    success = true;
                    break;
                }
            }

            if (success) break;
        }
        if (success) {
            PostYourLifeAct.finishWithSelectedTags(this, this.selectedTags);
        } else {
            ToastUtils.showToast(this, "Please select at least one hashtag.");
        }
    }

    private void bindTagGroup(View source, Tag2 tag2) {
        TextView title = (TextView) source.findViewById(R.id.title);
        TextView prompt = (TextView) source.findViewById(R.id.prompt);
        PatAutoLinefeedViewGroup tagGroup = (PatAutoLinefeedViewGroup) source.findViewById(R.id.tag_group);
        this.bindChildren(
                tag2.tags,
                tagGroup,
                new ItemBinder<Tag>() {
                    // addTag gets the state the view is about to take; only then is the view
                    // toggled and the count of selected normal tags recomputed.
                    private void onTagClicked(Tag tag, ViewGroup viewGroup, View view) {
                        tag.addTag(tag, selectedTags, !view.isSelected());
                        view.setSelected(!view.isSelected());
                        updateSubmitEnabled(viewGroup, view);
                    }

                    @Override public void createItemView(ViewGroup container, Tag tag) {
                        container.addView(PatAutoLinefeedViewGroup.TVGert.style2(TagsActivity.this, tag,
                                (View.OnClickListener) view -> onTagClicked(tag, container, view)));
                        // The group type is compared with the ordinal of TagType.normal; for such
                        // groups the enabled state is refreshed after each tag view is added, with
                        // no clicked view.
                        if (tag2.type == Tag.TagType.normal.ordinal()) {
                            updateSubmitEnabled(container, null);
                        }
                    }

                    @Override public void bindItemView(View view, Tag tag) {
                        // Only SlashTextView children are restyled; any other view is skipped.
                        if (view instanceof SlashTextView) {
                            PatAutoLinefeedViewGroup.TVGert.refreshStyle2((SlashTextView) view, tag);
                        }
                    }
                });
        title.setText(tag2.title);
        prompt.setText(tag2.content);
        // Null or empty content hides the prompt.
        if (TextUtils.isEmpty(tag2.content)) {
            prompt.setVisibility(View.GONE);
        } else {
            prompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts, over every group in the intent's list, the tags that are selected and of normal
     * type. It passes that count, the container and the clicked view to Tag.setTagViewEnable; the
     * view is null when called while views are being created.
     */
    private void updateSubmitEnabled(ViewGroup container, View source) {
        int normalTagCount = 0;
        List<Tag2> tagList = getTagList();
        for (Tag2 tag2 : tagList) {
            if (tag2 == null ||
                    tag2.tags == null) continue;

            for (Tag tag : tag2.tags) {
                if (tag != null &&
                        tag.selected &&
                        tag.type == Tag.TagType.normal.ordinal()
                ) {
                    normalTagCount++;
                }
            }
        }
        Tag.setTagViewEnable(container, source, normalTagCount);
    }

    /**
     * createItemView makes and adds a view for a new item; bindItemView updates the existing child
     * at that item's index.
     */
    interface ItemBinder<T> {
        void createItemView(ViewGroup parent, T data);

        void bindItemView(View source, T data);
    }
}
