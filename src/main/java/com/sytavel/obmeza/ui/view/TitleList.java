/*
 * A vertical LinearLayout that turns a list of System_notification into rows. setItems inflates a
 * header row for type 1 and a countdown row for type 5, tags each row with its item and ends with
 * a thin divider. bindItemClicks then walks the children, reads each tag, sets the click handler
 * and fills the row by type, so it must come after setItems. A click converts the item's action
 * through the given convertor and hands it to DeepLinkUtils. Type 5 rows use the shared countdown
 * task key "KEY_NEW_CUSTOMER_COUNTDOWN" from CountDownManager. While attached, each
 * CartRefreshEvent4 on the EventBus calls cancelCountdown.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.System_notification;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.event.CartRefreshEvent4;
import event.CartUpdateEvent;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback;
import com.sytavel.obmeza.utils.CountDownManager;
import com.sytavel.obmeza.utils.CountDownTask;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ViewUtils;
import com.sytavel.obmeza.utils.callback.Callback;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.callback.CurrencyCallback;

import io.reactivex.disposables.Disposable;

import lib.common.rx.event.bus.EventBus;
import lib.base.common.core.image.ImageLoader;
import lib.base.common.core.image.ImageStyle;

import java.util.List;

public class TitleList extends LinearLayout {

    public TitleList(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public TitleList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Adds a full-width, 0.6 dp divider in color pat_c6. setItems appends it after the rows, or
     * adds it alone when there are no items.
     */
    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_c6));
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(getContext(), 0.6f));
        divider.setLayoutParams(p);
        addView(divider);
    }

    /**
     * cancelCountdown reads this field; while it is null, cancelCountdown does nothing.
     */
    private CountDownTimer countDownTimer;
    /**
     * Opened in onAttachedToWindow and disposed in onDetachedFromWindow, so events reach this view
     * only while it is attached.
     */
    Disposable subscription;

    /**
     * The event's fields are not read; any CartRefreshEvent4 just cancels the countdown.
     */
    private void onCartEvent(CartRefreshEvent4 v) throws Exception {
        cancelCountdown();
    }

    /**
     * With a null convertor a click does nothing. Otherwise the item's action is mapped through
     * convertor.onCall and opened with the given source and an empty final argument.
     */
    private void onItemClick(CurrencyCallback<String, String> convertor,
                             System_notification item,
                             Callback<String> exposIdCallback,
                             String source, View v) {
        if (convertor == null) {
            return;
        }
        // Integer.valueOf(5).equals avoids unboxing, so a null type is just treated as not 5. Type
        // 5 items report their exposure name on every click, as well as when they are built.
        if (Integer.valueOf(5).equals(item.type)) {
            if (exposIdCallback != null) {
                exposIdCallback.onCall(item.exposure_basic_name);
            }
        }
        DeepLinkUtils.handleActionWithParams(getContext(), convertor.onCall(item.action), source, "");
    }

    /**
     * Shows tv_description inside the left group with the fixed title_list_icon drawable when
     * left_icon is set. Otherwise it hides that group and uses tv_description2. The row background
     * comes from bgcolor.
     */
    private void bindHeaderItem(View root, @NonNull System_notification data) {
        TextView titleTextView = (TextView) root.findViewById(R.id.tv_description);
        TextView titleTextView2 = (TextView) root.findViewById(R.id.tv_description2);
        View leftGroup = root.findViewById(R.id.group);
        ImageView iv = (ImageView) root.findViewById(R.id.icon);
        root.setBackgroundColor(CommonUtils.parseColor(data.bgcolor));
        if (TextUtils.isEmpty(data.left_icon)) {
            leftGroup.setVisibility(GONE);
            titleTextView2.setVisibility(VISIBLE);
            bindTitle(titleTextView2, data);
        } else {
            leftGroup.setVisibility(VISIBLE);
            titleTextView2.setVisibility(GONE);
            bindTitle(titleTextView, data);
            iv.setImageResource(R.drawable.title_list_icon);
        }

        // The delegate is always set on tv_description, even when tv_description2 is showing. It
        // makes that view non-clickable each time an event is populated. It does not call super,
        // so the default event population is skipped.
        ViewCompat.setAccessibilityDelegate(titleTextView, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                host.setClickable(false);
                host.setLongClickable(false);
            }
        });

    }

    /**
     * Returns at once when the row has no iv_type view, so the other lookups below are not
     * reached. A non-empty left_icon resizes the icon to 22 dp and loads the image with a 40 dp
     * size hint.
     */
    private void bindCountdownItem(View root, @NonNull System_notification data) {
        ImageView iv = (ImageView) root.findViewById(R.id.iv_type);
        if (iv == null) {
            return;
        }
        TextView titleTextView = (TextView) root.findViewById(R.id.tv_description);
        TextView countdownTextView = (TextView) root.findViewById(R.id.tv_reselect);
        View bottomLine = root.findViewById(R.id.bottom_line);

        if (!TextUtils.isEmpty(data.left_icon)) {
            iv.getLayoutParams().height = CommonUtils.dp2px(22);
            iv.getLayoutParams().width = CommonUtils.dp2px(22);
            iv.setLayoutParams(iv.getLayoutParams());
            ImageLoader.create(iv, data.left_icon, ImageStyle.ICON, CommonUtils.dp2px(40))
                    .load();
        }

        if (TextUtils.isEmpty(data.title)) {
            titleTextView.setText("");
        } else {
            // A title is run through buildStyledText; an empty or null title clears the text.
            CommonUtils.buildStyledText(new StringBuilder(data.title), null).setColoredText(getContext(), titleTextView);
        }

        bottomLine.setVisibility(GONE);

        // The countdown runs only for placeholder_type end_date, an action_hint containing "%@",
        // and an all-digit placeholder and current_date. A null action_hint or placeholder skips
        // the countdown.
        if ("end_date".equalsIgnoreCase(data.placeholder_type)
                && data.action_hint != null
                && data.action_hint.contains("%@")
                && data.placeholder != null
                && data.placeholder.matches("[0-9]+")
                && data.current_date != null
                && data.current_date.matches("[0-9]+")) {
            // The countdown length is the converted placeholder minus the converted current_date.
            // A placeholder before current_date gives a negative value, which is passed to
            // task.start as it is.
            long countDownTimestamp = DateUtils2.toMillis(Long.parseLong(data.placeholder));
            long startTimestamp = DateUtils2.toMillis(Long.parseLong(data.current_date));
            long countDownMillis = countDownTimestamp - startTimestamp;
            CountDownManager manager = CountDownManager.instance.from(ObmezaApplication.threadPool);
            // Both branches look up the same key, and removeCallback in the else branch uses the
            // same tag as this callback. So a row rebound without a countdown stops receiving
            // ticks from an earlier bind.
            CountDownTask task = manager.obtainTask("KEY_NEW_CUSTOMER_COUNTDOWN");
            CountDownCallback callback = new CountDownCallback(NewShoppingCartActivity.class.getSimpleName()) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick puts the formatted time in place of the first "%@". For example,
                    // "Ends in %@!" gives index 8, left "Ends in " and right "!", so the text
                    // becomes "Ends in " + time + "!".
                    String timeStr = DateUtils2.formatCountdown(getContext(), millisUntilFinished, true);
                    int index = data.action_hint.indexOf("%@");
                    String left = data.action_hint.substring(0, index);
                    String right = data.action_hint.substring(index + 2, data.action_hint.length());
                    countdownTextView.setText(left + timeStr + right);
                }

                @Override
                public void onFinished() {
                    // One second after the countdown ends, a CartUpdateEvent is posted through
                    // this view's message queue.
                    postDelayed(() -> {
                        EventBus.getDefault().post(new CartUpdateEvent());
                    }, 1000);
                }

                @Override
                public void onCancelled() {
                }
            };
            task.addCallback(callback);
            task.start(countDownMillis);
            countdownTextView.setVisibility(VISIBLE);
        } else {
            CountDownManager manager = CountDownManager.instance.from(ObmezaApplication.threadPool);
            CountDownTask task = manager.findTask("KEY_NEW_CUSTOMER_COUNTDOWN");
            if (task != null) {
                task.removeCallback(NewShoppingCartActivity.class.getSimpleName());
            }
            // Without a countdown, a non-empty action_hint is shown as plain text, "%@" included,
            // and an empty one hides the view.
            if (TextUtils.isEmpty(data.action_hint)) {
                countdownTextView.setVisibility(GONE);
            } else {
                countdownTextView.setText(data.action_hint);
                countdownTextView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Clears every child first, so each call rebuilds the list from scratch. Null items, items
     * with a null type and types other than 1 and 5 add nothing. For example, items of type 1,
     * null, type 3 and type 5 give two rows plus the divider, three children in all.
     */
    public void setItems(List<System_notification> items, Callback<String> exposIdCallback) {
        removeAllViews();

        Runnable addDiv = this::addDivider;
        // ADD DIVIDER VIEW
        if (items == null || items.isEmpty()) {
            addDiv.run();
            return;
        }
        for (int i = 0, c = items.size(); i < c; ++i) {
            System_notification item = items.get(i);
            if (item == null || item.type == null) {
                continue;
            }
            View view = null;
            switch (item.type) {
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.header_shopping_cart, this, false);
                    break;
                case 5:
                    if (exposIdCallback != null) {
                        // The exposure name is reported when the row is built, so each setItems
                        // call reports again for every type 5 item.
                        exposIdCallback.onCall(item.exposure_basic_name);
                    }
                    view = LayoutInflater.from(getContext()).inflate(R.layout.ir_cart_header, this, false);
                    break;
            }
            if (view != null) {
                // The tag is the only link to the item for bindItemClicks; rows without it, such
                // as the divider, are skipped there.
                view.setTag(R.id.system_notification, item);
                addView(view);
            }
        }
        addDiv.run();
    }

    /**
     * Works only on the rows now in the list, so call it after each setItems. Calling it again
     * replaces the click listeners and binds each row again.
     */
    public void bindItemClicks(CurrencyCallback<String, String> convertor,
                               Callback<String> exposIdCallback, String source) {
        for (int i = 0, c = getChildCount(); i < c; ++i) {
            final View v = getChildAt(i);
            Object o = v.getTag(R.id.system_notification);
            if ((o instanceof System_notification) == false) {
                continue;
            }
            final System_notification item = (System_notification) o;
            if (item == null || item.type == null) {
                continue;
            }
            v.setOnClickListener( view -> onItemClick(convertor, item, exposIdCallback, source, view));
            switch (item.type) {
                case 1: {
                    bindHeaderItem(v, item);
                }
                break;
                case 5: {
                    bindCountdownItem(v, item);
                }
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach opens a new subscription; the matching dispose in onDetachedFromWindow keeps
        // at most one open at a time.
        subscription = EventBus.getDefault().toObservable(CartRefreshEvent4.class).subscribe(v -> onCartEvent(v));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls return at
     * once.
     */
    public void cancelCountdown() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * The visibility and gravity calls here act on this TitleList, not on the given TextView. A
     * null data or an empty title hides the whole list. The first occurrence of mark_red is
     * colored text_price_red, and its span ends at index plus the formatted length. Any exception
     * inside the try is printed.
     */
    public void bindTitle(TextView titleTextView, System_notification data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        String content = data.title;
        if (!TextUtils.isEmpty(content)) {
            setVisibility(VISIBLE);
            try {
                titleTextView.setTextColor(CommonUtils.parseColor(data.color));
                titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                setGravity(Gravity.CENTER);
                int index = data.mark_red == null ? -1 : content.indexOf(data.mark_red);
                if (index >= 0) {
                    int len = data.mark_red.length();
                    int endNum = index + len;
                    String red = content.substring(index, endNum);
                    String front = content.substring(0, index);
                    String end = content.substring(endNum);
                    red = CommonUtils.formatText(red);
                    int redLen = index + red.length();
                    SpannableString ss = new SpannableString(front + red + end);
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_price_red)), index, redLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextView.setText(ss);
                } else {
                    titleTextView.setText(CommonUtils.formatText(data.title));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            setVisibility(GONE);
        }
    }
}
