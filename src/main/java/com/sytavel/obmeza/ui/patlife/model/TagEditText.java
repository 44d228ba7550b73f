/*
 * An EditText that owns a TagEditManager and keeps the caret and both selection ends out of the
 * inside of any placed tag. A caret inside a tag snaps to the nearer edge, which is either the
 * tag's start or the position just past its end. Each end of a selection is snapped the same way,
 * and if both ends land on one edge the selection is widened to the whole tag. Snapping calls
 * setSelection, which re-enters this method with the corrected position.
 */
package com.sytavel.obmeza.ui.patlife.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;

public class TagEditText extends AppCompatEditText {
    /**
     * Created during field initialisation, after the super constructor has run; creating the
     * manager registers its watcher on this view.
     */
    public final TagEditManager tagHelper = new TagEditManager(this);

    public TagEditText(Context context) {
        super(context);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int end;
        // may be called from the super constructor before the field is set
        if (tagHelper != null) {
            //光标或选择左端一定在两个tag间
            end = tagHelper.spans.size() - 1;
            if (selStart == selEnd) {
                for (int i = end; i >= 0; i--) {
                    TagEditManager.TagSpan span = tagHelper.spans.get(i);
                    // Example with a tag at 5..9: a caret at 8 compares 3 against 1 and moves to
                    // 10, while a caret at 7 ties at 2 and moves to 5.
                    if (selStart > span.start && selStart <= span.end) {
                        int target;
                        if (selStart - span.start > span.end - selStart) {
                            target = span.end + 1;
                        } else {
                            target = span.start;
                        }
                        // setSelection re-enters with a caret outside the tag, so returning here
                        // skips super for the rejected position. If the target is past the text,
                        // only a stack trace is logged and the caret stays where it is.
                        if (target <= length()) {
                            setSelection(target, target);
                            return;
                        }
                        try {
                            throw new Exception();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                int tempEnd = selEnd;
                int tempStart = selStart;
                for (int i = end; i >= 0; i--) {
                    TagEditManager.TagSpan span = tagHelper.spans.get(i);
                    if (selStart > span.start && selStart <= span.end) {
                        if (selStart - span.start > span.end - selStart) {
                            tempStart = span.end + 1;
                        } else {
                            tempStart = span.start;
                        }
                    }
                    // The selection end snaps by the same nearer-edge rule as the start.
                    if (selEnd > span.start && selEnd <= span.end) {
                        if (selEnd - span.start > span.end - selEnd) {
                            tempEnd = span.end + 1;
                        } else {
                            tempEnd = span.start;
                        }
                    }
                    // Both ends have collapsed onto one edge of this tag, so the selection is
                    // widened to the whole tag. Example with a tag at 5..9: a selection of 6..7
                    // first becomes 5..5, then 5..10.
                    if (tempStart == tempEnd) {
                        if (tempStart == span.start) {
                            tempEnd = span.end + 1;
                        }
                        if (tempStart == span.end + 1) {
                            tempStart = span.start;
                        }
                    }
                }

                // Reselects only when an end has moved, which also stops the re-entered call from
                // looping.
                if (tempEnd != selEnd || tempStart != selStart) {
                    if (tempStart <= length() && tempEnd <= length()) {
                        setSelection(tempStart, tempEnd);
                        return;
                    }
                    try {
                        throw new Exception();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Passes the group on so the manager refreshes it after each edit.
     */
    public void setGroup(PatAutoLinefeedViewGroup group) {
        tagHelper.setGroup(group);
    }
}
