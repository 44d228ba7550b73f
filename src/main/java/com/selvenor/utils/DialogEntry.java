/*
 * Pairs a dialog with its priority and a weak reference to its activity, so a queued entry does
 * not keep the activity reachable; compareTo orders entries ascending by priority.
 */
package com.selvenor.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 弹窗优先级支持
 */
public class DialogEntry implements Comparable<DialogEntry> {
    public final WeakReference<Activity> activityRef;
    public final Dialog dialog;
    public final int priority;
    public boolean suppressShowNext; // 标记是否抑制显示下一个弹窗

    public DialogEntry(Activity activity, Dialog dialog, int priority) {
        this.activityRef = new WeakReference<>(activity);
        this.dialog = dialog;
        this.priority = priority;
    }

    // 优先级作为排序依据
    @Override
    public int compareTo(@NonNull DialogEntry o) {
        return this.priority - o.priority; // 低优先级的排在前面
    }
}
