/*
 * Keeps spans, the list of tags placed in an EditText, in step with the text. insertTag writes a
 * tag as its title padded by one space on each side and hands the new TagSpan to the watcher
 * through the view's tag, where afterTextChanged adds it. On every edit, the watcher shifts the
 * positions of later spans, drops the spans the edit touches and clears their selected flag. A
 * deletion that cuts partway into a tag is widened so that the whole tag goes. The watcher acts
 * only while suppressListener is true, and it turns the flag off while editing the text itself so
 * its own changes are not handled again.
 */
package com.sytavel.obmeza.ui.patlife.model;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagEditManager {

    // A tag placed in the text, covering the characters start..end inclusive.
    public static class TagSpan {
        /**
         * insertTag sets end to start plus the title length plus one, which covers the trailing
         * pad space. For example, " cat " inserted at 5 spans 5..9.
         */
        public int start;
        public int end;
        public Tag tag;

        public TagSpan(Tag tag, int start, int end) {
            this.tag = tag;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Public because TagEditText reads it to snap the cursor, and Tag.merge reads the selections.
     */
    public final List<TagSpan> spans = new ArrayList<>();
    private final EditText editText;
    /**
     * Despite the name, true means the watcher is active.
     */
    private boolean suppressListener = true;
    private PatAutoLinefeedViewGroup tagGroup;

    public TagEditManager(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(new TextWatcher() {
            private String previousText;
            private String currentText;
            private int changeCount;
            private int editStart;
            private int editBefore;
            private int changeStart, changeEnd;
            // Set when a deletion reached partway into a tag; afterTextChanged then rewrites the
            // text to remove the rest of the tag.
            private boolean needsFix;
            // Start of a tag that straddles the length limit; afterTextChanged cuts the text from
            // this index to the end.
            private Integer pendingDeleteFrom;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressListener) return;
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressListener) return;
                changeCount = count;
                editStart = start;
                editBefore = before;
                currentText = s.toString();
                // Index of the last replaced character; when before is 0 this is start - 1 and is
                // not used.
                int end = start + before - 1;
                TagSpan left = null, right = null;
                int tempStart = start, tempEnd = end;
                int size = spans.size() - 1;
                if (before > 0) {  // 标记需要横向延伸的span，删除被包含的span
                    // Finds the span that holds the first replaced character (left) and the one
                    // that holds the last (right), and widens the range to cover both tags whole.
                    for (int i = size; i >= 0; i--) {
                        TagSpan span = spans.get(i);
                        if (left == null && start >= span.start && start <= span.end) {
                            left = span;
                            tempStart = span.start;
                        }

                        if (right == null && end >= span.start && end <= span.end) {
                            right = span;
                            tempEnd = span.end;
                        }

                        if (left != null && right != null) break;
                    }

                    changeStart = tempStart;
                    changeEnd = tempEnd;

                    // Widening means the raw edit left part of a tag behind, so afterTextChanged
                    // must remove the rest.
                    if (tempStart != start) {
                        needsFix = true;
                    }

                    if (tempEnd != end) {
                        needsFix = true;
                    }

                    // Spans inside the widened range disappear with the edit, so their tags are
                    // deselected.
                    for (int i = size; i >= 0; i--) {
                        TagSpan span = spans.get(i);
                        if (span.start >= tempStart && span.end <= tempEnd) {
                            span.tag.selected = false;
                            spans.remove(i);
                        }
                    }

                    for (int i = 0; i < spans.size(); i++) {
                        TagSpan span = spans.get(i);
                        if (span.start >= tempStart) {
                            // Shifts by the new length minus the widened old length, which matches
                            // the text after afterTextChanged. Example: with a tag at 5..9,
                            // deleting the character at 9 widens the range to 5..9, so delta is 0
                            // - 5 and a later span at 12..15 moves to 7..10.
                            int delta = count - (tempEnd - tempStart + 1);
                            span.start += delta;
                            span.end += delta;
                        }
                    }
                } else if (count > 0) {                         // Insert
                    // Typing strictly inside a tag (after its first character, up to its last)
                    // breaks it, so the span is dropped and its tag deselected. Spans at or after
                    // the caret move right by count, so typing exactly at a tag's start only
                    // shifts that tag.
                    for (int i = size; i >= 0; i--) {
                        TagSpan span = spans.get(i);
                        if (start > span.start && start <= span.end) {
                            span.tag.selected = false;
                            spans.remove(i);
                        } else if (span.start >= start) {
                            span.start += count;
                            span.end += count;
                        }
                    }
                }
                // Past the LengthFilter limit, spans that reach beyond the last allowed index are
                // dropped. A dropped span that starts inside the limit marks where the text will
                // be cut so that no half tag remains, and the scan stops there.
                int maxLength = getMaxLength();
                if (maxLength < this.changeCount - before + s.length()) {
                    for (int i = spans.size() - 1; i >= 0; i--) {
                        TagSpan span = spans.get(i);
                        if (span.end > maxLength - 1) {
                            span.tag.selected = false;
                            spans.remove(i);
                            if (span.start <= maxLength - 1) {
                                pendingDeleteFrom = span.start;
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!suppressListener) return;
                // With the listener off, the edited region is first returned to its old length:
                // extra typed characters are removed, or 'H' fillers are added for deleted ones,
                // so changeStart..changeEnd again match the tag bounds. The widened range is then
                // replaced by the typed text, or deleted. In the example above, one 'H' is
                // inserted at 9, and then 5..9 is deleted, removing all five characters of the
                // tag.
                if (needsFix) {
                    needsFix = false;
                    suppressListener = false;
                    //需要删除或者新增H
                    if (changeCount > editBefore) {
                        s.delete(editStart, editStart + changeCount - editBefore);
                    } else if (changeCount < editBefore) {
                        s.insert(editStart, buildPlaceholder(editBefore - changeCount));
                    }
                    //修正宽度
                    if (changeCount > 0) {
                        s.replace(changeStart, changeEnd + 1, currentText.subSequence(editStart, editStart + changeCount));
                    } else {
                        s.delete(changeStart, changeEnd + 1);
                    }
                    suppressListener = true;
                } else {
                    // Picks up the span that insertTag left on the view. It is added after the
                    // shifting above, so its positions are taken as given.
                    if (editText.getTag() != null && editText.getTag() instanceof TagSpan) {
                        spans.add((TagSpan) editText.getTag());
                        editText.setTag(null);
                    }
                }
                // Runs after the other steps so the truncation applies to the fixed-up text.
                if (pendingDeleteFrom != null) {
                    s.delete(pendingDeleteFrom, s.length());
                    pendingDeleteFrom = null;
                }
                // Lets the tag group refresh its children's selection after every handled change.
                if (tagGroup != null) {
                    tagGroup.updateChildrenSelectStatus();
                }
            }
        });
    }

    /**
     * The range is half-open; the method returns false instead of throwing when the range is out
     * of bounds.
     */
    private boolean deleteRange(Editable text, int start, int end) { // [start, end)
        int length = text.length();
        if (start < 0 || end < 0 || end > length || start > end) {
            return false;
        }
        text.delete(start, end);
        return true;
    }

    /**
     * Returns the max of the first LengthFilter, or 0 when the field has none.
     */
    private int getMaxLength() {
        InputFilter[] filters = editText.getFilters();
        int length = 0;
        for (InputFilter item : filters) {
            if (item instanceof InputFilter.LengthFilter) {
                length = ((InputFilter.LengthFilter) item).getMax();
                break;
            }
        }
        return length;
    }

    /**
     * The filler's content does not matter: it only restores the length and is overwritten right
     * afterwards.
     */
    private String buildPlaceholder(int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append('H');
        }
        return sb.toString();
    }

    public boolean insertTag(Tag tag) {
        if (tag == null || tag.title == null || tag.title.isEmpty()) return false;
        String content = " " + tag.title + " ";

        int maxLength = getMaxLength();
        // The whole padded text must fit within the LengthFilter limit; otherwise a toast is shown
        // and false is returned.
        if (editText.length() + content.length() > maxLength) {
            ToastUtils.showErrorToast(editText.getContext(), "The content length should be less than 1000.");
            return false;
        }

        SpannableString spannableString = new SpannableString(content);
        //跨度从1到末尾
        spannableString.setSpan(new BackgroundColorSpan(ContextCompat.getColor(editText.getContext(), R.color.pink)), 1, 1 + tag.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(editText.getContext(), R.color.sel_pink)), 1, 1 + tag.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Selection indices are clamped to 0 and ordered with min and max, so a reversed selection
        // is replaced the same way.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Set before the replace so the watcher's afterTextChanged adds the span, and cleared
        // afterwards in case the watcher took the fix-up path and did not consume it.
        editText.setTag(new TagSpan(tag, Math.min(start, end), tag.title.length() + Math.min(start, end) + 1));
        editText.getText().replace(Math.min(start, end), Math.max(start, end), spannableString, 0, spannableString.length());
        editText.setTag(null);
        return true;
    }

    /**
     * Deletes the characters of the last placed span with the same id; the watcher then drops that
     * span and deselects its tag. A bounds problem only logs a stack trace, and if deleteRange
     * refuses, the search moves on to earlier matches.
     */
    public void removeTag(Tag tag) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            TagSpan span = spans.get(i);
            if (span != null && span.tag.same(tag)) {
                if (span.start >= editText.getText().length() || span.end > editText.getText().length()) {
                    try {
                        throw new Exception();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (deleteRange(editText.getText(), span.start, span.end + 1)) {
                    break;
                }
            }
        }
    }

    /**
     * The watcher refreshes this group after each edit it handles.
     */
    public void setGroup(PatAutoLinefeedViewGroup group) {
        this.tagGroup = group;
    }

}
