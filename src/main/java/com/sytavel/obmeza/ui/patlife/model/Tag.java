/*
 * Models a selectable tag and provides helpers that keep tag views and the tag editor in step with
 * the tag's selected flag. The type field is compared with TagType ordinals, and the static tables
 * hold the drawables and colors used for tag types. merge copies selection from local tags onto
 * server tags matched by id, and one overload pushes each change into a TagEditManager so the
 * editor text follows. setTagViewEnable disables the unselected normal tag views once eight tags
 * are selected.
 */
package com.sytavel.obmeza.ui.patlife.model;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.R;

import java.io.Serializable;
import java.util.List;

public class Tag implements Serializable {
    public long id;
    @SerializedName(value = "title")
    public String title;
    /**
     * Holds a TagType ordinal: cur is 0, normal 1, more 2.
     */
    public int type;
    public boolean selected;
    /**
     * Keyed by type ordinal; all three types map to the same drawable.
     */
    public static SparseArray<Integer> bgMap = new SparseArray<Integer>() {{
        put(TagType.normal.ordinal(), R.drawable.post_tag_select);
        put(TagType.cur.ordinal(), R.drawable.post_tag_select);
        put(TagType.more.ordinal(), R.drawable.post_tag_select);
    }};
    /**
     * Each of these three tables has three entries, as many as TagType has values.
     */
    public static int[] leftDrawables = {R.drawable.hot_select, 0, 0};
    public static int[] rightDrawables = {0, 0, R.drawable.right_arrow_22};
    public static int[] textColors = {R.color.white_to_black, R.color.white_to_black, R.color.pat_black_2};

    public Tag(String title, int type) {
        // A null title leaves the field null.
        if (title != null) this.title = title;
        this.type = type;
        this.selected = false;
    }

    /**
     * Matches by reference, not by same(), so a different object with the same id is appended
     * rather than updated. The list is scanned from the end and only the first match is changed;
     * the receiving instance itself is never used.
     */
    public void addTag(Tag tag, List<Tag> tags, boolean select) {
        boolean contain = false;
        for (int i = tags.size() - 1; i >= 0; i--) {
            Tag item = tags.get(i);
            if (item == tag) {
                item.selected = select;
                contain = true;
                break;
            }
        }
        if (!contain) {
            tag.selected = select;
            tags.add(tag);
        }
    }

    public enum TagType {
        cur,
        normal,
        more,
    }

    /**
     * When view is given, nothing happens unless its tag is a normal-type Tag. At 8 or more
     * selected, every unselected normal tag child is disabled, and selected ones and other types
     * are untouched; below 8, every child is re-enabled. Example: a count of 8 greys out the
     * unselected normal tags, and dropping to 7 enables them all again.
     */
    public static void setTagViewEnable(ViewGroup parent, View view, int selectCount) {
        if (view != null) {
            Tag tag = null;
            if (view.getTag() instanceof Tag) tag = (Tag) view.getTag();
            if (tag == null || tag.type != TagType.normal.ordinal()) return;
        }

        int count = parent.getChildCount();
        if (selectCount >= 8) {
            for (int i = 0; i < count; i++) {
                View v = parent.getChildAt(i);
                Tag tmp = null;
                if (v.getTag() instanceof Tag) tmp = (Tag) v.getTag();
                if (tmp != null && tmp.type == TagType.normal.ordinal()) {
                    if (!tmp.selected) v.setEnabled(false);
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                parent.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * For each local tag, only the first server tag with the same id is considered, and only a
     * difference in selection is acted on. Selecting inserts the tag into the editor, and if
     * insertTag refuses (for example, when the text would exceed its limit) the server tag reverts
     * to unselected. Deselecting removes the tag from the editor. Any null argument makes this a
     * no-op.
     */
    public static void merge(List<Tag> fromServer, List<Tag> local, TagEditManager tagEditManager) {
        if (fromServer == null || local == null) return;
        if (tagEditManager == null) return;
        for (Tag tagWithSelect : local) {
            for (Tag item : fromServer) {
                if (item.same(tagWithSelect)) {
                    //选中状态不同才替换
                    if (item.selected != tagWithSelect.selected) {
                        item.selected = tagWithSelect.selected;
                        if (item.selected) {
                            if (!tagEditManager.insertTag(item)) {
                                item.selected = false;
                            }
                        } else {
                            tagEditManager.removeTag(item);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses the same id matching as the overload above, but only copies the selected flag from tags
     * already placed in the editor, leaving the text untouched.
     */
    public static void merge(List<Tag> fromServer, List<TagEditManager.TagSpan> local) {
        if (fromServer == null || local == null) return;
        for (TagEditManager.TagSpan tagWithSelect : local) {
            for (Tag item : fromServer) {
                if (item.same(tagWithSelect.tag)) {
                    //选中状态不同才替换
                    if (item.selected != tagWithSelect.tag.selected) {
                        item.selected = tagWithSelect.tag.selected;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Identity is the id alone; other must not be null.
     */
    public boolean same(Tag other) {
        return this.id == other.id;
    }
}
