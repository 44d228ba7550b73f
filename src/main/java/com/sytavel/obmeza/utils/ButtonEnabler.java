/*
 * Keeps a button enabled only while every watched, visible text view has text and every added
 * condition holds. Each watched view gets a text watcher and a global-layout listener, and both
 * lead to updateButtonState, which re-checks all rules and sets the button's enabled state. The
 * button is either fixed at construction or fetched from a ButtonProvider on each update.
 * enabledFlag is an override that can force the button off. clear and removeWatcher detach text
 * watchers only; layout listeners stay attached.
 */
package com.sytavel.obmeza.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.sytavel.obmeza.R;

import java.util.HashMap;
import java.util.Map;

import callback.ConditionSupplier;

public class ButtonEnabler {
    public final Button button;
    private final ButtonProvider buttonProvider;
    /**
     * Keyed by view, so a second condition for the same view replaces the first. A condition is
     * checked whether or not its view is shown.
     */
    private final Map<TextView, ConditionSupplier<Boolean>> enabledConditions = new HashMap<>();
    /**
     * Also serves as the set of watched views that updateButtonState scans for empty text.
     */
    private final Map<TextView, TextWatcher> textWatchers = new HashMap<>();
    private final ViewVisibilityHelper visibilityChecker;
    /**
     * When false, updateButtonState disables the button before checking anything else.
     */
    private boolean enabledFlag = true;

    public interface ButtonProvider {
        Button getButton();
    }

    public ButtonEnabler(Button button, TextView... views) {
        this.button = button;
        this.buttonProvider = null;
        this.visibilityChecker = ViewVisibilityHelper.getInstance();
        if (views == null) {
            return;
        }
        for (TextView tv : views) {
            if (tv != null) {
                watchView(tv);
            }
        }
    }

    public ButtonEnabler(ButtonProvider buttonProvider) {
        this.button = null;
        this.buttonProvider = buttonProvider;
        this.visibilityChecker = ViewVisibilityHelper.getInstance();
    }

    private void watchView(final TextView view) {
        if (view == null) {
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The last seen visibility is cached in the view's tag, so the button is
                    // re-checked on the first layout and when visibility flips, not on every
                    // layout pass.
                    Object shown = view.getTag(R.id.view_visibility);
                    boolean isShown = ViewVisibilityHelper.getInstance().isViewShown(view);
                    if (shown instanceof Boolean) {
                        if (((Boolean) shown).booleanValue() != isShown) {
                            view.setTag(R.id.view_visibility, isShown);
                            updateButtonState();
                        }
                    } else {
                        view.setTag(R.id.view_visibility, isShown);
                        updateButtonState();
                    }
                }
            });
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                View v = getTargetView();
                if (v == null) {
                    return;
                }
                // A visible field that becomes empty disables the button at once, with no full
                // re-check. Any other edit runs every rule.
                if (TextUtils.isEmpty(s) && visibilityChecker.isViewShown(view)) {
                    v.setEnabled(false);
                } else {
                    updateButtonState();
                }
            }
        };
        textWatchers.put(view, textWatcher);
        view.addTextChangedListener(textWatcher);
    }

    /**
     * Returns whether the button ended up enabled, or true with nothing changed when there is no
     * button. The order is the flag, then empty shown views, then conditions, and it stops at the
     * first failure. Example: a hidden empty field and a visible filled one, with no conditions:
     * the hidden one is skipped and the button is enabled.
     */
    private boolean updateButtonState() {
        View btn = getTargetView();
        if (btn == null) {
            return true;
        }
        if (!enabledFlag) {
            btn.setEnabled(false);
            return false;
        }

        for (Map.Entry<TextView, TextWatcher> entry : textWatchers.entrySet()) {
            TextView view = entry.getKey();
            if (!visibilityChecker.isViewShown(view)) {
                continue;
            }
            if (view != null && TextUtils.isEmpty(view.getText())) {
                btn.setEnabled(false);
                return false;
            }
        }

        for (Map.Entry<TextView, ConditionSupplier<Boolean>> entry : enabledConditions.entrySet()) {
            ConditionSupplier<Boolean> supplier = entry.getValue();
            if (supplier != null) {
                if (!supplier.onCall()) {
                    btn.setEnabled(false);
                    return false;
                }
            }
        }
        btn.setEnabled(true);
        return true;
    }

    /**
     * A fixed button wins. The provider is asked only when none was given, and it may return null.
     */
    private View getTargetView() {
        View v = button;
        if (v != null) {
            return v;
        }

        if (buttonProvider != null) {
            v = buttonProvider.getButton();
        }
        return v;
    }

    /**
     * Watching the same view twice attaches a second watcher and listener, and the map keeps only
     * the newer watcher.
     */
    public void addTextView(TextView textView) {
        watchView(textView);
    }

    public void addCondition(TextView view, ConditionSupplier<Boolean> condition) {
        if (view != null && condition != null) {
            this.enabledConditions.put(view, condition);
        }
    }

    public void clear() {
        this.enabledConditions.clear();
        for (Map.Entry<TextView, TextWatcher> entry : textWatchers.entrySet()) {
            entry.getKey().removeTextChangedListener(entry.getValue());
        }
        this.textWatchers.clear();
    }

    public void removeWatcher(TextView textView) {
        if (textView == null) {
            return;
        }
        TextWatcher watcher = textWatchers.remove(textView);
        if (watcher != null) {
            textView.removeTextChangedListener(watcher);
        }
    }

    public void removeCondition(TextView textView) {
        if (textView == null) {
            return;
        }
        enabledConditions.remove(textView);
    }

    /**
     * Only stores the flag, so the button changes on the next update, unlike setConditionMet.
     */
    public void setEnabledFlag(boolean flag) {
        this.enabledFlag = flag;
    }

    /** Sets the flag and updates the button at once. */
    public void setConditionMet(boolean met) {
        this.enabledFlag = met;
        updateButtonState();
    }
}
