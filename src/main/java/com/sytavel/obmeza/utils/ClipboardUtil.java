/*
 * Writes plain text to, and reads text from, the system clipboard through the application
 * instance's ClipboardManager.
 */
package com.sytavel.obmeza.utils;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sytavel.obmeza.core.ObmezaApplication;

public class ClipboardUtil {
    public static void copyToClipboard(CharSequence label) {
        final ClipboardManager manager = (ClipboardManager) ObmezaApplication.getInstance()
                .getSystemService(Service.CLIPBOARD_SERVICE);
        // The argument becomes the clip's text content, and the fixed string "obmeZa" is used as
        // the clip label.
        final ClipData clipData = ClipData.newPlainText("obmeZa", label);
        manager.setPrimaryClip(clipData);
    }

    public static String getClipboardText() {
        // Returns an empty string, never null, when there is no clipboard or clip, when reading
        // throws SecurityException, or when the first item has no text; only the first item is
        // read.
        String text = "";
        ClipboardManager clipboard = (ClipboardManager) ObmezaApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = null;
            try {
                clip = clipboard.getPrimaryClip();
            } catch (SecurityException ignore) {

            }
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    CharSequence content = item.getText();
                    if (content != null) {
                        String value = String.valueOf(content);
                        if (!StringUtils.isEmpty(value)) {
                            text = value;
                        }
                    }
                }
            }
        }
        return text;
    }
}
