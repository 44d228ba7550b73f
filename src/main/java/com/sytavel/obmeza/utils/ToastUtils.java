/*
 * Shows the app's custom toasts, built from inflated layouts. Apart from showCenteredToast and
 * showCenter, which build the toast on the calling thread, the showing methods post their work to
 * a main-looper Handler. Prompt toasts carry a title, message and optional icon and cancel the
 * previous prompt. Select-style toasts show a message with an optional icon and only replace a
 * shared static reference. Point toasts go to SnackbarHelper for Activity contexts and otherwise
 * use a toast widened to the screen width when reflection allows. On API 25 every toast is created
 * through ToastFactory.makeText rather than the Toast constructor.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.crash.ToastFactory;

public class ToastUtils {
    /**
     * Last select-style or point toast; each new one overwrites the reference, and no method here
     * cancels it.
     */
    private static Toast selectToast;
    private static View selectView;
    /**
     * Width in pixels given to the root linear layout of prompt and select-style toasts; their
     * height wraps the content.
     */
    private static int toastWidth = 650;
    private static TextView successText;
    /**
     * Reassigned by prompt and select-style toasts alike, so it refers to whichever view set it
     * last.
     */
    private static ImageView promptIcon;
    private static TextView titleText;

    private static View promptView;
    /**
     * Kept so the next prompt, cancelPromptToast, cancel or dismissLoading can cancel it.
     */
    private static Toast promptToast;
    private static TextView messageText;
    /**
     * Toasts are built inside runnables posted here, so view creation happens on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showErrorMessage(Context context,String msg,int duration) {
        if (msg != null && !TextUtils.isEmpty(msg)) {
            // replace removes every occurrence, e.g. "Oops, no network" becomes " no network" with
            // its leading space; the result is shown as an untitled prompt with no icon.
            String errMsg = msg.replace("Oops,", "");
            showPromptToast(context,null, errMsg, duration, 0);
        }
    }

    public static void showPromptToastNoIcon(Context context, String title, String message) {
        showPromptToast(context, title, message, Toast.LENGTH_SHORT, 0);
    }

    /**
     * @param title    标题
     * @param message  提示内容信息
     * @param iconId   警告标志ID
     * @param duration toast的duration
     */
    public static void showPromptToast(final Context context, final String title, final String message, final int duration, final int iconId) {
        // Nothing is shown only when title and message are both empty; either one is enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The views and the toast are all created from the application context rather than
                // the caller's context.
                Context ctx = context.getApplicationContext();
                // Cancelling the previous prompt makes a new prompt replace the one still showing
                // instead of waiting behind it.
                if (promptToast != null) {
                    promptToast.cancel();
                }
                // On API 25 the toast comes from ToastFactory.makeText with empty text; its
                // content is replaced by setView below.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    promptToast = ToastFactory.makeText(ctx, "", duration);
                } else {
                    promptToast = new Toast(ctx);
                    promptToast.setDuration(duration);
                }
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The throwaway LinearLayout gives inflate a parent for the root's layout params
                // without attaching the view to it.
                promptView = inflater.inflate(R.layout.dlg_prompt_error,
                        new LinearLayout(ctx), false);
                LinearLayout layout = promptView.findViewById(R.id.linearlayout);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(toastWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(lpText);
                promptToast.setView(promptView);

                messageText = (TextView) promptView.findViewById(R.id.tv_msg);
                promptIcon = (ImageView) promptView.findViewById(R.id.iv_prompt);

                titleText = promptView.findViewById(R.id.tv_title);
                // With iconId 0 the icon keeps whatever visibility the layout gives it.
                if (iconId != 0) {
                    promptIcon.setVisibility(View.VISIBLE);
                    promptIcon.setBackground(ctx.getResources().getDrawable(iconId));
                }
                // An empty title hides the title view; the message is set even when it is empty.
                if (TextUtils.isEmpty(title)) {
                    titleText.setVisibility(View.GONE);
                } else {
                    titleText.setText(title);
                }
                messageText.setText(message);
                promptToast.setGravity(Gravity.CENTER, 0, 0);
                promptToast.show();
            }
        });
    }

    public static void showIconPromptToast(Context context, String title, String message, int iconId) {
        showPromptToast(context, title, message, Toast.LENGTH_SHORT, iconId);
    }

    public static void showToast(Context mContext, String message) {
        // Offset 0 centers the toast; the icon is shown and the duration is short.
        showToastAtOffset(mContext, message, 0);
    }

    public static void showToastAtOffset(Context mContext, String message, int y) {
        showSelectToast(mContext, message, y, Toast.LENGTH_SHORT, true);
    }

    /**
     * Unlike prompt toasts, the previous select toast is not cancelled, so rapid calls queue one
     * after another.
     */
    public static void showSelectToast(final Context mContext, final String message, final int y, final int duration, final boolean showIcon) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context ctx = mContext.getApplicationContext();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    selectToast = ToastFactory.makeText(ctx, "", duration);
                } else {
                    selectToast = new Toast(ctx);
                    selectToast.setDuration(duration);
                }
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                selectView = inflater.inflate(R.layout.dlg_select_color, new LinearLayout(ctx), false);

                LinearLayout layout = selectView.findViewById(R.id.linearlayout);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(toastWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(lpText);
                successText = selectView.findViewById(R.id.tv_success);
                promptIcon = selectView.findViewById(R.id.iv_prompt);
                selectToast.setView(selectView);
                // The null check lets a layout without iv_prompt still show the message.
                if (promptIcon != null) {
                    promptIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
                }
                successText.setText(message);
                // The view has not been measured yet, so getMeasuredHeight() is 0 here and, e.g.,
                // y = 200 gives a bottom offset of 200; a y of 0 or less centers the toast.
                if (y > 0) {
                    selectToast.setGravity(Gravity.BOTTOM, 0, y - selectView.getMeasuredHeight() / 2);
                } else {
                    selectToast.setGravity(Gravity.CENTER, 0, 0);
                }
                selectToast.show();
            }
        });
    }

    public static void showToastWithIcon(final Context mContext, final String message, final boolean showIcon) {
        // A centered short select toast in which showIcon decides the icon's visibility.
        showSelectToast(mContext, message, 0, Toast.LENGTH_SHORT, showIcon);
    }

    /**
     * Not posted to mainHandler: the toast is built and shown on the caller's thread, which
     * therefore needs a Looper, normally the main thread. The icon view is left as the layout
     * defines it.
     */
    public static void showCenteredToast(final Context mContext, final String message) {
        if (TextUtils.isEmpty(message)) return;
        final Context ctx = mContext.getApplicationContext();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            selectToast = ToastFactory.makeText(ctx, "", Toast.LENGTH_SHORT);
        } else {
            selectToast = new Toast(ctx);
            selectToast.setDuration(Toast.LENGTH_SHORT);
        }
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectView = inflater.inflate(R.layout.dlg_select_color, new LinearLayout(ctx), false);

        LinearLayout layout = selectView.findViewById(R.id.linearlayout);
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(toastWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lpText);
        successText = selectView.findViewById(R.id.tv_success);
        selectToast.setView(selectView);
        successText.setText(message);
        selectToast.setGravity(Gravity.CENTER, 0, 0);
        selectToast.show();
    }

    public static void showLongToast(final Context mContext, final String message) {
        // Long-duration variant of showToast, centered with the icon shown.
        showSelectToast(mContext, message, 0, Toast.LENGTH_LONG, true);
    }

    /**
     * Centered, since an offset of 0 selects Gravity.CENTER in showIconToastAt.
     */
    public static void showIconToast(final Context mContext, final String message, int iconId) {
        showIconToastAt(mContext, message, 0, iconId);
    }

    /** The prompt toast with a title, a message, a duration and an icon. */
    public static void showIconToast(final Context mContext, final String title, final String message, int duration, int iconId) {
        showPromptToast(mContext, title, message, duration, iconId);
    }

    /**
     * Same layout and placement rules as showSelectToast, but always short; a non-zero iconId sets
     * the icon background without changing its visibility.
     */
    public static void showIconToastAt(final Context mContext, final String message, final int y, final int iconId) {
        if (TextUtils.isEmpty(message)) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Context ctx = mContext.getApplicationContext();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    selectToast = ToastFactory.makeText(ctx, "", Toast.LENGTH_SHORT);
                } else {
                    selectToast = new Toast(ctx);
                    selectToast.setDuration(Toast.LENGTH_SHORT);
                }
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                selectView = inflater.inflate(R.layout.dlg_select_color, new LinearLayout(ctx), false);

                LinearLayout layout = selectView.findViewById(R.id.linearlayout);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(toastWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(lpText);
                successText = selectView.findViewById(R.id.tv_success);
                if (iconId != 0) {
                    promptIcon = selectView.findViewById(R.id.iv_prompt);
                    promptIcon.setBackground(ctx.getResources().getDrawable(iconId));
                }
                selectToast.setView(selectView);
                successText.setText(message);
                if (y > 0) {
                    selectToast.setGravity(Gravity.BOTTOM, 0, y - selectView.getMeasuredHeight() / 2);
                } else {
                    selectToast.setGravity(Gravity.CENTER, 0, 0);
                }
                selectToast.show();
            }
        });
    }

    public static void cancelPromptToast() {
        // Only the prompt toast is cancelled and its reference is kept; any exception from cancel
        // is ignored.
        if (promptToast != null) {
            try {
                promptToast.cancel();
            } catch (Exception e) {
            }
        }
    }

    private static View findContentView(Context context) {
        // A non-null result sends showPointToast down the snackbar path; other contexts get null
        // and fall back to a toast.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return act.findViewById(android.R.id.content);
        }
        return null;
    }

    private static void showClickMessage(Context context, String url, View v) {
        DeepLinkUtils.handleAction(context, url);
    }

    /**
     * Must run on the main thread; postPointToastWithLink posts it there.
     */
    private static void showPointToast(Context obj, String content, String url, boolean fullScreen) {
        if (obj == null) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        View contentView = findContentView(obj);
        // With an Activity the message goes to SnackbarHelper.showPointToast, and the URL is
        // handled there.
        if (contentView != null) {
            SnackbarHelper.showPointToast(obj, contentView, content, url, fullScreen);
        } else {
            Context ctx = obj.getApplicationContext();
            if (ctx == null) {
                return;
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                selectToast = ToastFactory.makeText(ctx, "", Toast.LENGTH_SHORT);
            } else {
                // No setDuration call on this path, so the Toast keeps its default duration.
                selectToast = new Toast(ctx);
            }
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // fullScreen picks the clickable layout shown 30 dp above the bottom; otherwise the
            // normal layout is centered.
            View view = inflater.inflate(fullScreen ? R.layout.pat_point_toast_clickable : R.layout.pat_point_toast_normal, null);
            TextView textView = view.findViewById(R.id.text);
            textView.setText(content);
            View clickArea = view.findViewById(R.id.click_area);
            // The click handler is attached only when the layout has click_area and a URL is
            // given, so postPointToast never makes the toast clickable.
            if (clickArea != null && !TextUtils.isEmpty(url)) {
                clickArea.setOnClickListener((v)->showClickMessage(obj, url, v));
            }
            selectToast.setView(view);

            // widen the toast window to the screen width through the hidden window params
            try {
                // If the reflective call fails, the error is printed and the toast keeps its
                // default width.
                Method getWindowParams = Toast.class.getDeclaredMethod("getWindowParams");
                Object params = getWindowParams.invoke(selectToast);
                if (params instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) params).width = Util.getScreenWidth();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            selectToast.setGravity(fullScreen ? Gravity.BOTTOM : Gravity.CENTER, 0, fullScreen ? DensityUtils.dpToPx(30.0F) : 0);
            selectToast.show();
        }
    }

    public static void postPointToastWithLink(Context context, String content, String url, boolean fullScreen) {
        // Posting lets callers on any thread reach showPointToast, which creates views.
        mainHandler.post(() -> {
            showPointToast(context, content, url, fullScreen);
        });
    }

    public static void postPointToast(Context context, String content, boolean fullScreen) {
        postPointToastWithLink(context, content, null, fullScreen);
    }

    /**
     * Short-duration form of showErrorMessage, so "Oops," is stripped here too.
     */
    public static void showErrorToast(Context mContext, String msg) {
        showErrorMessage(mContext, msg, Toast.LENGTH_SHORT);
    }

    // Names some callers use for the methods above.
    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showText(Context context, String message) {
        showToast(context, message);
    }

    public static void showTextToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    public static void showTipToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showShort(Context context, String message) {
        showToast(context, message);
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message);
    }

    /**
     * Long-duration select toast, centered, with the icon shown.
     */
    public static void showLong(Context context, String message) {
        showLongToast(context, message);
    }

    /**
     * Built on the calling thread, unlike the other aliases here.
     */
    public static void showCenter(Context context, String message) {
        showCenteredToast(context, message);
    }

    /**
     * Any Toast duration constant is passed to the select toast, which is centered and shows its
     * icon.
     */
    public static void showToastWithDuration(Context context, String message, int duration) {
        showSelectToast(context, message, 0, duration, true);
    }

    public static void showError(Context context, String msg) {
        showErrorToast(context, msg);
    }

    /**
     * Goes through the error path, so "Oops," is removed before showing.
     */
    public static void showWithDuration(Context context, String msg, int duration) {
        showErrorMessage(context, msg, duration);
    }

    public static void showMessage(Context context, String title, String message) {
        // Short prompt toast with no icon; the title is hidden when empty.
        showPromptToastNoIcon(context, title, message);
    }

    public static void showWithTitle(Context context, String title, String message) {
        showPromptToastNoIcon(context, title, message);
    }

    public static void showAlert(Context context, String title, String message) {
        showPromptToastNoIcon(context, title, message);
    }

    public static void showWithIcon(Context context, String title, String message, int duration, int iconId) {
        // Same as the titled showIconToast: a prompt toast that replaces the previous prompt.
        showPromptToast(context, title, message, duration, iconId);
    }

    public static void showCustom(Context context, String title, String message, int duration, int iconId) {
        showPromptToast(context, title, message, duration, iconId);
    }

    public static void showStyled(Context context, String title, String message, int duration, int iconId) {
        showPromptToast(context, title, message, duration, iconId);
    }

    public static void showPatPointToast(Context context, String content, String url, boolean fullScreen) {
        // Identical to postPointToastWithLink, as is showActionToast below.
        postPointToastWithLink(context, content, url, fullScreen);
    }

    public static void showActionToast(Context context, String content, String url, boolean fullScreen) {
        postPointToastWithLink(context, content, url, fullScreen);
    }

    public static void cancel() {
        // Cancels only the prompt toast; select-style and point toasts keep showing.
        cancelPromptToast();
    }

    public static void dismissLoading() {
        // Also cancels only the last prompt toast.
        cancelPromptToast();
    }
}
