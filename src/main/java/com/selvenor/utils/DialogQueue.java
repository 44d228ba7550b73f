/*
 * Keeps one priority-ordered list of dialogs per string key and shows at most one dialog from each
 * list at a time. addDialog posts to the main thread, where enqueueDialog attaches a dismiss
 * listener, stores the entry and, unless paused, pushes out showing lower-priority dialogs and
 * shows the best one. Each dismissal removes its entry and lets showNextDialog present the next.
 * The queue starts paused, so resumeQueue must run before anything appears.
 */
package com.selvenor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog队列管理
 * 自动排序和队列管理
 */
public class DialogQueue {
    private static DialogQueue instance;
    private static final Object lock = new Object();
    /**
     * Starts true; while true, new entries are only stored and dismissals do not advance any list.
     */
    private boolean queuing = true;
    /**
     * Holds the last key enqueued while paused; resumeQueue drives every key's queue.
     */
    private String pendingKey; // 用于存储待处理的key
    // Track all dialog queues by key
    private final Map<String, List<DialogEntry>> dialogQueues = new HashMap<>();
    /**
     * Enqueueing and dismissal handling are posted here, so list changes and show calls happen on
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private DialogQueue() {
    }

    // 弹窗移除监听
    private QueuedDismissListener createDismissListener(
            List<DialogEntry> dialogs,
            DialogEntry entry,
            DismissCallback callback) {
        return new QueuedDismissListener(dialogs, entry) {
            private void onDialogDismissed(
                    DismissCallback callback,
                    DialogInterface dialog,
                    DialogEntry entry) {
                if (callback != null) {
                    callback.onDismiss(dialog);
                }
                if (dialogs != null) {
                    dialogs.remove(entry); // 将弹窗从列表中移除
                }
                // 如果当前弹窗被抑制，则不显示下一个弹窗
                if (entry.suppressShowNext) {
                    entry.suppressShowNext = false; // 重置标志
                } else if (!queuing) {
                    showNextDialog(dialogs); // 弹窗关闭后尝试显示下一个
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // 在主线程中执行弹窗关闭后的操作
                handler.post(() -> onDialogDismissed(callback, dialog, entry));
            }
        };
    }
    /**
     * 单例模式获取实例
     */
    public static DialogQueue getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance == null) {
                instance = new DialogQueue();
            }
            return instance;
        }
    }

    private void addDialogOnMain(String key, DialogEntry entry, DismissCallback callback) {
        enqueueDialog(key, entry, callback);
    }

    private void enqueueDialog(
            String key,
            DialogEntry entry,
            DismissCallback callback) {
        if (!dialogQueues.containsKey(key) || dialogQueues.get(key) == null) {
            dialogQueues.put(key, new ArrayList<>());
        }
        List<DialogEntry> dialogs = dialogQueues.get(key);
        // 设置弹窗关闭监听器
        entry.dialog.setOnDismissListener(createDismissListener(dialogs, entry, callback));
        dialogs.add(entry); // 将弹窗添加到当前key的队列中
        if (queuing) {
            //暂停后记录页面等待页面恢复后再继续
            pendingKey = key;
            return;
        }
        // 查找当前最大的优先级
        int maxPriority = Integer.MIN_VALUE;
        List<Integer> priorities = new ArrayList<>();//注意顺序要和suppressShowNext对齐
        List<DialogEntry> suppressShowNext = new ArrayList<>();//注意顺序要和priorities对齐
        for (DialogEntry dialogEntry : dialogs) {
            int priority = dialogEntry.priority;
            if (priority > maxPriority) {
                maxPriority = priority;
            }
            if (dialogEntry.dialog.isShowing()) {
                priorities.add(dialogEntry.priority);
                suppressShowNext.add(dialogEntry);
            }
        }
        // 遍历弹窗优先级列表和抑制列表，从后向前遍历以避免索引问题
        for (int i = suppressShowNext.size() - 1; i >= 0; i--) {
            int priority = priorities.get(i);
            DialogEntry dialogEntry = suppressShowNext.get(i);
            // 如果弹窗优先级小于最大优先级，则关闭它并抑制其后续弹窗
            if (priority < maxPriority) {
                dialogEntry.suppressShowNext = true;
                dialogEntry.dialog.dismiss();
                priorities.remove(i); // 从列表中移除优先级
                suppressShowNext.remove(i); // 从列表中移除弹窗
            }
        }
        if (suppressShowNext.isEmpty()) {
            // 如果没有其他弹窗正在显示，尝试显示当前弹窗
            showNextDialog(dialogs);
        }
    }

    private void showNextDialog(List<DialogEntry> dialogs) {
        if (dialogs != null && !dialogs.isEmpty()) {
            for (int i = 0; i < dialogs.size(); i++) {
                if (dialogs.get(i).dialog.isShowing()) {
                    //如果有弹窗正在显示，不处理
                    return;
                }
            }
            // 按照优先级排序
            Collections.sort(dialogs);
            // 将队列反转 以便先显示优先级高的弹窗
            Collections.reverse(dialogs);
            // 取出优先级最高的弹窗
            Dialog nextDialog = dialogs.get(0).dialog;
            Activity activity = dialogs.get(0).activityRef.get();
            // 确保Activity没有完成并且没有被销毁
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !AppStateUtils.isBackground()) {
                nextDialog.show();
            } else {
                //无法显示时删除Dialog执行后续弹窗
                dialogs.remove(0);
                showNextDialog(dialogs);
            }
        }
    }

    public interface DismissCallback {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Callable from any thread; the entry joins its list only when the posted task runs.
     */
    public void addDialog(String key, DialogEntry entry, DismissCallback callback) {
        handler.post(() -> addDialogOnMain(key, entry, callback));
    }

    /**
     * 暂停弹窗展示队列
     */
    public void pauseQueue() {
        // Only stops further showing; a dialog already on screen stays.
        queuing = true;
    }

    /**
     * 清空指定队列
     */
    public void clearDialogs(String key) {
        // Entries are dropped without dismissing their dialogs, so a showing dialog stays visible.
        if (dialogQueues.containsKey(key) && dialogQueues.get(key) != null) {
            List<DialogEntry> dialogs = dialogQueues.get(key);
            dialogs.clear();
            dialogQueues.remove(key);
        }
    }

    /**
     * 继续弹窗展示队列
     */
    public void resumeQueue() {
        if (!queuing) {
            return;
        }
        queuing = false;
        // Each key's list gets one pass, so dialogs from different keys can be on screen together.
        for (List<DialogEntry> dialogs : dialogQueues.values()) {
            if (dialogs != null) {
                showNextDialog(dialogs);
            }
        }
    }

    /**
     * 自定义监听器，包含当前key的弹窗列表和当前的DialogEntry
     */
    private abstract static class QueuedDismissListener implements DialogInterface.OnDismissListener {
        final List<DialogEntry> dialogs;
        final DialogEntry entry;

        private QueuedDismissListener(List<DialogEntry> dialogs, DialogEntry entry) {
            this.dialogs = dialogs;
            this.entry = entry;
        }
    }
}
