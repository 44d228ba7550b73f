/*
 * Builds the app's popups and hands them to DialogQueue. Most helpers fill a DialogBuilder with a
 * layout and tracking labels, then pass a DialogBinder to the instance method showDialog.
 * showDialog binds the content, adds exposure tracking on show, routes the binder's returned
 * button through click tracking, an optional login step and an AbstractLoginResultListener, and
 * queues the dialog under its activity's class name with a sortId. The builder's button text is
 * used as the page name in tracking; its positive text switches exposure tracking on, and its
 * negative text and message refine it. Overloads that take the pullrefresh.lizhiyun BaseAct follow
 * a reduced path with no tracking and no login step.
 */
package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.utils.DialogEntry;
import com.selvenor.utils.DialogQueue;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.BottomPopupBean;
import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.bean.InviteDlgResp;
import com.sytavel.obmeza.bean.SimplePopupBean;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.jakewharton.rxbinding2.view.RxView;

import api2.ApiServices;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import vp.aspectjlibrary.entity.AbstractLoginResultListener;
import vp.aspectjlibrary.util.CheckLoginUtil;

/**
 * Holds no state except currentDialog, and every static helper creates a new instance for each
 * popup.
 */
public final class PopupDialogs {

    /**
     * Fills a built dialog's views and returns the id of the view whose clicks showDialog hands to
     * the listener; a value of zero or less means no view is wired.
     */
    public interface DialogBinder {
        int bindView(CustomViewDialog dialog);
    }

    /**
     * 604,800,000 ms. It is the window for the push-popup limit and the snooze length of the
     * rate-app prompt.
     */
    public static final Long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    public static final Long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * The dialog last bound through this instance; showDialog dismisses it, if still showing,
     * before building the next. Because the static helpers use a fresh instance each time, this
     * only takes effect when one instance shows more than once.
     */
    private CustomViewDialog currentDialog;

    /**
     * Shows the bottom consent banner. Accept and reject both send the choice to the server, track
     * a click, close the dialog and, one second later, pass pushTrackInfo to acceptCallback
     * whichever answer was given.
     */
    public static void showGdprBanner(@NonNull BaseAct context, @NonNull BottomPopupBean globalBottomPopupBean,
                                      @Nullable UpdateBroadcastBean.PopupBean pushTrackInfo, @Nullable Consumer<UpdateBroadcastBean.PopupBean> acceptCallback) {
        // The page name goes in as button text, and the positive text, negative text and message
        // become the exposure keys and event name built in showDialog.
        DialogBuilder builder = new DialogBuilder().setDimAmount(1)
                .setGravity(Gravity.BOTTOM)
                .setContentLayout(context, R.layout.dlg_bottom_simple)
                .setButtonText(context.getPageName())
                .setPositiveText("show_GDPR_banner")
                .setNegativeText("home-gdrp-banner-001")
                .setMessage("home_gdrp");
        // No listener is passed, so the -1 returned below leaves all button handling to the click
        // listeners set inside the binder; sortId is 0.
        new PopupDialogs().showDialogWithoutListener(context, builder, customViewDialog -> {
            // Neither back nor an outside tap closes it, so it closes through the accept or reject
            // button.
            customViewDialog.setCancelable(false);
            customViewDialog.setCanceledOnTouchOutside(false);

            // The show time is recorded when the content is bound, not when the user answers.
            PrefStore.markPrivacyPolicyShowTime();

            TextView textView = customViewDialog.findTextView(R.id.text1);
            // A null content becomes an empty string, which gives an empty text with no link.
            SpannableString spannableString = new SpannableString(globalBottomPopupBean.content == null ? "" : globalBottomPopupBean.content);

            if (!TextUtils.isEmpty(globalBottomPopupBean.content)
                    && !TextUtils.isEmpty(globalBottomPopupBean.link_content)) {
                final String content = globalBottomPopupBean.content;
                final String linkContent = globalBottomPopupBean.link_content;
                // The search ignores case, and the offsets found in the lowercased copy are
                // applied to the original text. For example, content 'Read our Privacy Policy'
                // with link_content 'privacy policy' gives start 9 and end 23, so the last 14
                // characters become a black clickable link. If the link text is not found, no
                // spans are added.
                int linkStart = content.toLowerCase().indexOf(linkContent.toLowerCase());
                if (linkStart != -1) {
                    int linkEnd = linkStart + linkContent.length();
                    PrivacyPolicyLinkSpan linkSpan = new PrivacyPolicyLinkSpan(context);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
                    spannableString.setSpan(linkSpan, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spannableString);
            textView.setLongClickable(false);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link
            // would not respond. Long presses are not handled by the text view.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            customViewDialog.findView(R.id.tv_accept).setOnClickListener(v -> {

                // The request runs through the io transformer and is bound to the activity
                // lifecycle. The local consent flag and the analytics switches change only when
                // the call succeeds; a failed call leaves them as they were, and the dialog still
                // closes.
                ApiServices.getSettingService().acceptPolicy("all", 1)
                        .compose(context.bindToLifecycle())
                        .compose(ApiServices.ioTransformer())
                        .subscribe(o -> {
                                    PrefStore.setPrivacyPolicyAccept(true);
                                    AppLocalConfig.getInstance().setGoogleCollectionEnable(true);
                                    AppLocalConfig.getInstance().setToGoogleAnalytics(customViewDialog.getContext(), true);
                                    AppLocalConfig.getInstance().startAppsflyerAnalytics(context, true);
                                },
                                throwable -> {
                                    // failures are ignored
                                });

                // The click is tracked at once, without waiting for the request.
                JSONObject param = new JSONObject();
                TrackClickBean trackClickBean = new TrackClickBean(context.getPageName(), context.getSourcePageName(), "click_accept_GDPR", param);
                TrackDispatcher.trackClick(trackClickBean);

                if (acceptCallback != null) {
                    // Posted on the button with a 1000 ms delay, so the callback runs after the
                    // dismissal below.
                    customViewDialog.findView(R.id.tv_accept).postDelayed(() -> {
                        acceptCallback.accept(pushTrackInfo);
                    }, 1000);
                }

                customViewDialog.dismiss();
            });
            customViewDialog.findView(R.id.tv_reject).setOnClickListener(v -> {

                // Same flow as accept, but with value 0; on success, consent and both analytics
                // switches are set off.
                ApiServices.getSettingService().acceptPolicy("all", 0)
                        .compose(context.bindToLifecycle())
                        .compose(ApiServices.ioTransformer())
                        .subscribe(o -> {
                                    PrefStore.setPrivacyPolicyAccept(false);
                                    AppLocalConfig.getInstance().setGoogleCollectionEnable(false);
                                    AppLocalConfig.getInstance().setToGoogleAnalytics(customViewDialog.getContext(), false);
                                    AppLocalConfig.getInstance().startAppsflyerAnalytics(context, false);
                                },
                                throwable -> {
                                    // failures are ignored
                                });

                JSONObject param = new JSONObject();
                TrackClickBean trackClickBean = new TrackClickBean(context.getPageName(), context.getSourcePageName(), "click_close_GDPR", param);
                TrackDispatcher.trackClick(trackClickBean);

                if (acceptCallback != null) {
                    customViewDialog.findView(R.id.tv_reject).postDelayed(() -> {
                        acceptCallback.accept(pushTrackInfo);
                    }, 1000);
                }

                customViewDialog.dismiss();
            });
            // -1 gives showDialog no button to wire.
            return -1;
        }, 0);
    }

    /**
     * Shows only when the activity is alive, the map is non-null, no BadTokenException has been
     * logged, and 'coupon' holds a non-empty code.
     */
    public static void showCouponCodeDialog(BaseAct baseAct, String buttonTxt, Map<String, String> couponMap) {
        if (!baseAct.isFinishing() && !baseAct.isDestroyed() && couponMap != null && !BadTokenExceptionLogger.hasBadTokenException()) {
            String couponStr = couponMap.get("coupon");
            if (TextUtils.isEmpty(couponStr)) {
                return;
            }
            DialogBuilder builder = new DialogBuilder()
                    .setContentLayout(baseAct, R.layout.dlg_code_copy)
                    .setButtonText(buttonTxt)
                    .setPositiveText("dialog_code_copy");
            // sortId is 100 and needLogin is false, so a tap on btn_copy is tracked and then goes
            // straight to login() below.
            new PopupDialogs().showDialog(baseAct, builder, customViewDialog -> {
                // 'message', 'validity' and 'title' are passed through encodeSpacesAsPlus and then
                // Util.base64Decode.
                String msg1Str = Util.base64Decode(encodeSpacesAsPlus(couponMap.get("message")));
                if (!TextUtils.isEmpty(msg1Str)) {
                    // Finds the first one- or two-digit percentage that starts with 1-9, with an
                    // optional space before '%' and an optional 'off' in any case after it. 'Get
                    // 20% OFF today' matches '20% OFF' (4 to 11); '0%' and '100%' find no match.
                    // With no match, the message is set as plain text.
                    Pattern p = Pattern.compile("[1-9][0-9]?\\s?%(\\s*[oO][fF]{2})?");
                    Matcher m = p.matcher(msg1Str);
                    if (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        String u1 = "";
                        String u2 = "";
                        String u3 = "";
                        // u1 and u3 stay empty when the match touches the start or the end of the
                        // message.
                        if (start > 0) {
                            u1 = msg1Str.substring(0, start);
                        }
                        // Only the matched part is wrapped in #f1435a by StringUtil.wrapWithColor.
                        // The whole joined string then goes through Html.fromHtml, so any markup
                        // already in the message is rendered as well.
                        u2 = StringUtil.wrapWithColor(msg1Str.substring(start, end), "#f1435a");
                        if (end < msg1Str.length()) {
                            u3 = msg1Str.substring(end);
                        }
                        String t1 = u1 + u2 + u3;
                        customViewDialog.setTextAt(R.id.msg1, Html.fromHtml(t1));
                    } else {
                        customViewDialog.setTextAt(R.id.msg1, msg1Str);
                    }
                    customViewDialog.findView(R.id.msg1).setVisibility(View.VISIBLE);
                } else {
                    customViewDialog.findView(R.id.msg1).setVisibility(View.GONE);
                }

                // The validity line is hidden when it decodes to an empty string.
                String des1Str = Util.base64Decode(encodeSpacesAsPlus(couponMap.get("validity")));
                if (!TextUtils.isEmpty(des1Str)) {
                    customViewDialog.setTextAt(R.id.desc1, des1Str);
                    customViewDialog.findView(R.id.desc1).setVisibility(View.VISIBLE);
                } else {
                    customViewDialog.findView(R.id.desc1).setVisibility(View.GONE);
                }

                // Title and code are set with no empty check.
                String title = Util.base64Decode(encodeSpacesAsPlus(couponMap.get("title")));
                customViewDialog.setTextAt(R.id.title1, title);
                customViewDialog.setTextAt(R.id.tv_code, couponMap.get("coupon"));

                // close btn
                RxView.clicks(customViewDialog.findView(R.id.btn1))
                        .compose(baseAct.bindToLifecycle())
                        .subscribe(o -> {
                            customViewDialog.dismiss();
                        });

                // btn_copy is the button handed to the listener; btn1 closes the dialog through
                // its own lifecycle-bound subscription above.
                return R.id.btn_copy;
            }, new AbstractLoginResultListener() {
                @Override
                public void cancelLogin() {

                }

                @Override
                public void login(Activity activity) {
                    // getDialog() gives the dialog that showDialog passed to setDialog before
                    // wiring this click.
                    Dialog dialog = getDialog();
                    // The copy button is disabled after the first copy and the dialog stays open;
                    // ll_img is set to selected.
                    dialog.findViewById(R.id.btn_copy).setEnabled(false);

                    TextView codeTv = dialog.findViewById(R.id.tv_code);
                    ClipboardUtil.copyToClipboard(codeTv.getText());
                    dialog.findViewById(R.id.ll_img).setSelected(true);
                }
            }, false, 100);
        }
    }

    /**
     * Requires non-null dialogData and a live activity; sortId is 10000. A tap on button1 closes
     * the dialog and, when dialogData.action is set, passes it to
     * DeepLinkUtils.handleActionWithParams with the page name and 'invite_claim_button_2'.
     */
    public static void showNewcomerAwardDialog(BaseAct baseAct, DialogPojo dialogData) {
        if (dialogData != null && !baseAct.isFinishing() && !baseAct.isDestroyed() && !BadTokenExceptionLogger.hasBadTokenException()) {
            DialogBuilder builder = new DialogBuilder()
                    .setDimAmount(0.78f)
                    .setContentLayout(baseAct, R.layout.dlg_invite_newcomer_award)
                    .setButtonText(baseAct.getPageName())
                    .setPositiveText("invite_claim_button_2");

            new PopupDialogs().showDialog(baseAct, builder, customViewDialog -> {
                ProportionImageView ivBg = (RoundCornerImageView) customViewDialog.findView(R.id.iv_bg);
                ivBg.setProportion(dialogData.getProportion());
                ImageRequestFactory.display(ivBg, dialogData.background);

                customViewDialog.findTextView(R.id.title).setText(dialogData.title);
                customViewDialog.findTextView(R.id.tv_validity).setText(dialogData.content);
                customViewDialog.findTextView(android.R.id.button1).setText(dialogData.button_txt);
                return android.R.id.button1;
            }, new AbstractLoginResultListener() {
                @Override
                public void cancelLogin() {

                }

                @Override
                public void login(Activity activity) {
                    Dialog dialog = getDialog();
                    dialog.dismiss();

                    if (dialogData.action != null) {
                        DeepLinkUtils.handleActionWithParams(baseAct, dialogData.action, baseAct.getPageName(), "invite_claim_button_2");
                    }
                }
            }, false, 10000);
        }
    }

    public static void showInviteGuideDialog(BaseAct baseAct, InviteDlgResp inviteData) {
        // Inflated with a throw-away FrameLayout as parent and attachToRoot false, so the XML
        // root's layout params are honoured without attaching the view. The corners are then
        // rounded by px_20.
        View view = LayoutInflater.from(baseAct).inflate(R.layout.dlg_invite_newcomer_guide,
                new FrameLayout(baseAct), false);

        int px = (int) baseAct.getResources().getDimension(R.dimen.px_20);
        DensityUtils.setRoundCorners(view, px);

        DialogBuilder builder = new DialogBuilder()
                .setDimAmount(0.78f)
                .setContentView(view)
                .setButtonText(baseAct.getPageName())
                .setPositiveText("invite_claim_button_1");
        // No listener is passed, so showDialog does not wire the returned id and button1 is wired
        // here. A tap dismisses the dialog, sends a guest to login when a login listener is
        // registered, then tracks the click.
        new PopupDialogs().showDialog(baseAct, builder, customViewDialog -> {

            ImageRequestFactory.requestSized(customViewDialog.findImageView(R.id.avatar),
                    inviteData.invite_avatar_url, ImageSizeHelper.getMiniSize())
                    .placeholder(R.drawable.default_avatar_big)
                    .load();
            customViewDialog.findTextView(R.id.title_tips).setText(inviteData.dialog_title);
            customViewDialog.findTextView(R.id.tv_coupon).setText(inviteData.coupon_info);

            // Both coupon validity stamps are formatted by DateUtils2.formatUnixSecondsAlt and
            // become the two arguments of the validity_timestamp string.
            String start = DateUtils2.formatUnixSecondsAlt(inviteData.coupon_valid_date_start_at);
            String end = DateUtils2.formatUnixSecondsAlt(inviteData.coupon_valid_date_end_at);
            customViewDialog.findTextView(R.id.tv_validity).setText(baseAct.getString(R.string.validity_timestamp, start, end));

            customViewDialog.findTextView(android.R.id.button1).setText(inviteData.dialog_button_title);
            RxView.clicks(customViewDialog.findView(android.R.id.button1))
                    .compose(baseAct.bindToLifecycle())
                    .subscribe(o -> {
                        customViewDialog.dismiss();
                        if (ObmezaApplication.isGuest() && CheckLoginUtil.getGotoLoginListener() != null) {
                            CheckLoginUtil.getGotoLoginListener()
                                    .gotoLogin(CheckLoginUtil.getRequestCode(), null);
                        }
                        TrackDispatcher.trackClick(new TrackClickBean(baseAct.getPageName(), baseAct.getSourcePageName(), "invite_claim_button_1", new JSONObject()));

                    });
            return android.R.id.button1;
        }, null, false, 10000);
    }

    /**
     * btnTxt is the tracking page, msgStr the exposure event name, clickLabel the click tag and
     * exposureLabel the exposure key (see showDialog). title, buttonText and bgDrawableId change
     * the layout only when non-empty or positive. Taps on bt_get_rewards go to callback, through
     * login first when loginRequired is set and the user is a guest; sortId is 1000.
     */
    public static void showGuideDialog(BaseAct baseAct, @Nullable CharSequence title, int bgDrawableId, @Nullable CharSequence buttonText,
                                       AbstractLoginResultListener callback, boolean loginRequired, @Nullable String btnTxt, @Nullable String msgStr, String clickLabel, String exposureLabel) {
        DialogBuilder builder = new DialogBuilder()
                .setContentLayout(baseAct, R.layout.dlg_guide_new_user)
                .setButtonText(btnTxt)
                .setMessage(msgStr)
                .setNegativeText(clickLabel)
                .setPositiveText(exposureLabel);
        new PopupDialogs().showDialog(baseAct, builder, customViewDialog -> {
            if (!TextUtils.isEmpty(title)) {
                customViewDialog.setTextAt(R.id.guide_title, title);
            }
            if (bgDrawableId > 0) {
                customViewDialog.setIconAt(R.id.im_guide, bgDrawableId);
            }

            if (!TextUtils.isEmpty(buttonText)) {
                customViewDialog.setButtonText(R.id.bt_get_rewards, buttonText);
            }
            return R.id.bt_get_rewards;
        }, callback, loginRequired, 1000);
    }

    /**
     * Returns false without showing anything when notifications are already enabled or three
     * popups were already counted in the last week. Stamps are strings of
     * System.currentTimeMillis() sorted as strings, which matches time order while all stamps have
     * the same number of digits.
     */
    private static boolean showSimplePopupInternal(@NonNull BaseAct baseAct, @NonNull SimplePopupBean popupData, UpdateBroadcastBean.PopupBean pushTrackInfo, boolean showXiaoMiDialog) {
        boolean enable = Util.isNotificationEnabled();
        if (enable) return false;

        // at most three popups within one week
        Set<String> times = PrefStore.getPushEnablePopupTime();
        TreeSet<String> sortSets = new TreeSet<>(times);

        // Example: with four stored stamps, the oldest is dropped first. If the oldest of the
        // remaining three is 2 days old, then 2 + 7 days lies in the future and the popup is
        // refused. If it is 8 days old, it is replaced by the current time and the three stamps
        // are saved.
        if (sortSets.size() >= 3) {
            // data cleaning
            int removeNums = sortSets.size() - 3;
            for (int i = 0; i < removeNums; i++) {
                sortSets.pollFirst();
            }
            String first = sortSets.first();
            try {
                long time = Long.parseLong(first) + PopupDialogs.ONE_WEEK_MILLIS;
                long current = System.currentTimeMillis();
                if (time > current) {
                    return false;
                }
                // apply data set
                sortSets.pollFirst();
                sortSets.add(String.valueOf(current));
                PrefStore.setPushEnablePopupTime(sortSets);
            } catch (NumberFormatException e) {
                // reset the stored times
                PrefStore.setPushEnablePopupTime(null);
            }
        } else {
            // With fewer than three stamps, the current time is added and the popup is shown.
            sortSets.add(String.valueOf(System.currentTimeMillis()));
            PrefStore.setPushEnablePopupTime(sortSets);
        }

        // The stamp is already saved at this point, so a refusal from the activity check below
        // still counts toward the weekly three.
        if (showXiaoMiDialog) {
            if (baseAct == null || baseAct.isFinishing() || baseAct.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                return false;
            }
            // This branch uses PointPushDialog directly and does not go through DialogQueue.
            new PointPushDialog(baseAct, pushTrackInfo).show();
        } else {
            // A non-cancelable dialog on the guide layout: popupData.dialog_track is the exposure
            // key, the page name is the tracking page, and sortId is 10.
            DialogBuilder builder = new DialogBuilder()
                    .setCancelable(false)
                    .setContentLayout(baseAct, R.layout.dlg_guide_new_user)
                    .setButtonText(baseAct.getPageName())
                    .setPositiveText(popupData.dialog_track);

            new PopupDialogs().showDialogWithoutListener(baseAct, builder, bean -> {
                return bindSimplePopup(popupData, baseAct, bean);
            }, 10);
        }
        // true means the popup was either shown or handed to the queue.
        return true;
    }

    /**
     * Popup type 11: one banner image. A tap on the image opens its action and closes the popup;
     * the close button only closes it. Without an image nothing is shown.
     */
    public static void showBannerDialog(@NonNull BaseAct baseAct, @NonNull UpdateBroadcastBean.PopupBean popup) {
        if (TextUtils.isEmpty(popup.image)) {
            return;
        }
        DialogBuilder builder = new DialogBuilder()
                .setContentLayout(baseAct, R.layout.dlg_banner_popup)
                .setCancelable(false);
        new PopupDialogs().showDialogWithoutListener(baseAct, builder, customViewDialog -> {
            ImageRequestFactory.display(customViewDialog.findImageView(R.id.banner_image), popup.image);
            customViewDialog.findView(R.id.banner_image).setOnClickListener(v -> {
                customViewDialog.dismiss();
                if (!TextUtils.isEmpty(popup.action)) {
                    DeepLinkUtils.handleAction(baseAct, popup.action);
                }
            });
            customViewDialog.findView(R.id.banner_close).setOnClickListener(v -> customViewDialog.dismiss());
            // No listener is passed, so showDialog does not wire this id; both clicks are handled
            // above.
            return R.id.banner_image;
        }, 1000);
    }

    /**
     * popupData is null here and never read, because the true flag takes the PointPushDialog
     * branch.
     */
    public static boolean showPushPopup(@NonNull BaseAct baseAct, @NonNull UpdateBroadcastBean.PopupBean pushTrackInfo) {
        return showSimplePopupInternal(baseAct, null, pushTrackInfo, true);
    }

    public static void showPostLifePopup(BaseAct baseAct, @NonNull PostLifeResp.PopupInfoBean popupInfo, View.OnClickListener confirmListener) {
        // Shown only when actions has at least one entry; sortId is 1000. Title, detail (HTML,
        // with highlights formatted by Util.formatHtmlText in #f1435a) and banner all come from
        // popupInfo.
        if (popupInfo != null && popupInfo.actions != null && popupInfo.actions.size() != 0) {
            DialogBuilder builder = new DialogBuilder()
                    .setContentLayout(baseAct, R.layout.dlg_actions)
                    .setButtonText(baseAct.getPageName())
                    .setPositiveText("postlife_popup");

            new PopupDialogs().showDialogWithoutListener(baseAct, builder, bean -> {
                bean.setTextAt(R.id.tv_title, popupInfo.title);
                bean.setTextAt(R.id.tv_detail, Html.fromHtml(Util.formatHtmlText(popupInfo.detail, "#f1435a")));
                ImageRequestFactory.display(bean.findImageView(R.id.image), popupInfo.banner);

                if (popupInfo.actions.size() == 0) {
                    bean.findView(R.id.btn_action1).setVisibility(View.GONE);
                    bean.findView(R.id.btn_action2).setVisibility(View.GONE);
                } else if (popupInfo.actions.size() == 1) {
                    bean.setButtonText(R.id.btn_action1, popupInfo.actions.get(0).title);
                    bean.findView(R.id.btn_action1).setTag(popupInfo.actions.get(0).action);
                    bean.findView(R.id.btn_action2).setVisibility(View.GONE);
                } else if (popupInfo.actions.size() == 2) {
                    bean.setButtonText(R.id.btn_action1, popupInfo.actions.get(0).title);
                    bean.findView(R.id.btn_action1).setTag(popupInfo.actions.get(0).action);

                    bean.setButtonText(R.id.btn_action2, popupInfo.actions.get(1).title);
                    bean.findView(R.id.btn_action2).setTag(popupInfo.actions.get(1).action);

                    RxView.clicks(bean.findView(R.id.btn_action1))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .compose(baseAct.bindToLifecycle())
                            .subscribe(o -> {
                                boolean hasAction = false;
                                Object tag = bean.findView(R.id.btn_action1).getTag();
                                if (tag instanceof String) {
                                    String action = (String) tag;
                                    // navigate runs first; only when it reports a jump are the
                                    // launch extras put on the current activity's intent, and then
                                    // handleAction runs the same action. If handleAction returns
                                    // false, confirmListener gets the click; the dialog closes in
                                    // every case.
                                    boolean hasJumped = DeepLinkUtils.navigate(baseAct, action);
                                    if (hasJumped) {
                                        baseAct.getIntent().putExtra("LaunchPitPosition", "viewpost_btn");
                                        baseAct.getIntent().putExtra("LaunchEventId", "dialog");
                                    }
                                    hasAction = DeepLinkUtils.handleAction(baseAct, action);
                                }
                                if (!hasAction && confirmListener != null) {
                                    confirmListener.onClick(bean.findView(R.id.btn_action1));
                                }
                                bean.dismiss();
                            });

                    RxView.clicks(bean.findView(R.id.btn_action2))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .compose(baseAct.bindToLifecycle())
                            .subscribe(o -> {
                                boolean hasActioned = false;
                                Object tag2 = bean.findView(R.id.btn_action2).getTag();
                                if (tag2 instanceof String) {
                                    String action = (String) tag2;
                                    boolean hasJumped = DeepLinkUtils.navigate(baseAct, action);
                                    if (hasJumped) {
                                        // Same as the first button, except that the launch
                                        // position is 'spinwheel_btn'.
                                        baseAct.getIntent().putExtra("LaunchPitPosition", "spinwheel_btn");
                                        baseAct.getIntent().putExtra("LaunchEventId", "dialog");
                                    }

                                    hasActioned = DeepLinkUtils.handleAction(baseAct, action);
                                }

                                if (!hasActioned && confirmListener != null) {
                                    confirmListener.onClick(bean.findView(R.id.btn_action2));
                                }
                                bean.dismiss();
                            });
                }
                // No listener is passed, so showDialog does not wire this id.
                return R.id.btn_action1;
            }, 1000);
        }
    }

    /**
     * showPostLifePopup for screens on the older base (pullrefresh.lizhiyun BaseAct): the same
     * dialog and buttons, without tracking. With two actions, a button runs its action and, when
     * no screen handles it, the confirm listener; either way the dialog closes.
     */
    public static void showPostLifePopup(pullrefresh.lizhiyun.com.baselibrary.base.BaseAct act, @NonNull PostLifeResp.PopupInfoBean popupInfo, View.OnClickListener confirmListener) {
        if (popupInfo == null || popupInfo.actions == null || popupInfo.actions.isEmpty()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder().setContentLayout(act, R.layout.dlg_actions);
        new PopupDialogs().show(act, builder, bean -> {
            bean.setTextAt(R.id.tv_title, popupInfo.title);
            bean.setTextAt(R.id.tv_detail, Html.fromHtml(Util.formatHtmlText(popupInfo.detail, "#f1435a")));
            ImageRequestFactory.display(bean.findImageView(R.id.image), popupInfo.banner);
            int[] buttons = {R.id.btn_action1, R.id.btn_action2};
            // Example with one action: i = 0 labels and tags btn_action1, and i = 1 is past the
            // list, so btn_action2 is hidden. Click streams are attached only when there are
            // exactly two actions, and each lambda captures its own button and action.
            for (int i = 0; i < buttons.length; i++) {
                View button = bean.findView(buttons[i]);
                if (i >= popupInfo.actions.size()) {
                    button.setVisibility(View.GONE);
                    continue;
                }
                String action = popupInfo.actions.get(i).action;
                bean.setButtonText(buttons[i], popupInfo.actions.get(i).title);
                button.setTag(action);
                if (popupInfo.actions.size() == 2) {
                    RxView.clicks(button)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .compose(act.bindToLifecycle())
                            .subscribe(o -> {
                                if (!DeepLinkUtils.handleAction(act, action) && confirmListener != null) {
                                    confirmListener.onClick(button);
                                }
                                bean.dismiss();
                            });
                }
            }
            return R.id.btn_action1;
        }, 1000);
    }

    /**
     * Binds the push-permission content: title, push icon, and button_info entries as labels.
     * Entry 0 goes on bt_get_rewards; entry 1 goes on bt_no_thx, which is hidden when there are
     * fewer than two entries. For example, ['Turn on', 'Later'] shows both and ['Turn on'] hides
     * the second. All three click listeners are attached whatever the count, and -1 leaves the
     * wiring to them.
     */
    private static final int bindSimplePopup(SimplePopupBean popupData, BaseAct baseAct, CustomViewDialog bean) {
        bean.setTextAt(R.id.guide_title, popupData.title);
        bean.setIconAt(R.id.im_guide, R.drawable.dialog_push);

        List<String> buttonInfoBeans = popupData.button_info;
        String maybeLeft = null;
        String maybeRight = null;
        if (buttonInfoBeans != null && buttonInfoBeans.size() >= 1) {
            maybeLeft = popupData.button_info.get(0);
            bean.setButtonText(R.id.bt_get_rewards, maybeLeft);
        }

        if (buttonInfoBeans != null && buttonInfoBeans.size() >= 2) {
            bean.findView(R.id.bt_no_thx).setVisibility(View.VISIBLE);
            maybeRight = popupData.button_info.get(1);
            bean.setTextAt(R.id.bt_no_thx, maybeRight);
        } else {
            bean.findView(R.id.bt_no_thx).setVisibility(View.GONE);
        }

        // left
        bean.findView(R.id.bt_get_rewards).setOnClickListener(new SimplePopupAcceptListener(baseAct, bean, popupData));
        // right
        bean.findView(R.id.bt_no_thx).setOnClickListener(new SimplePopupRejectListener(bean, popupData, baseAct));
        // close
        bean.findView(R.id.close).setOnClickListener(new SimplePopupCloseListener(bean, popupData, baseAct));
        return -1;
    }

    /**
     * PrefStore.getRateApp() holds the earliest time at which the prompt may appear again; the
     * dialog is built only after that time and only for a usable activity. sortId is 1, and
     * needLogin is false, so a tap on btn_rate_app goes straight to login().
     */
    public static void showRateAppDialog(BaseAct baseAct, String buttonTxt, String exposureLabel) {
        long rateApp = PrefStore.getRateApp();
        if (rateApp < System.currentTimeMillis() && baseAct != null) {
            if (baseAct.isUnavailable() || BadTokenExceptionLogger.hasBadTokenException()) {
                return;
            }
            DialogBuilder builder = new DialogBuilder()
                    .setContentLayout(baseAct, R.layout.dlg_rate_app)
                    .setButtonText(buttonTxt)
                    .setPositiveText(exposureLabel);
            new PopupDialogs().showDialog(baseAct, builder, customViewDialog -> {
                // Runs when the content is bound, so showing the dialog alone snoozes it for a
                // week: shown at T, it is next allowed after T + 604,800,000 ms. The open-app time
                // is also cleared.
                PrefStore.setRateApp(System.currentTimeMillis() + ONE_WEEK_MILLIS);
                PrefStore.setOpenAppTime("");
                return R.id.btn_rate_app;
            }, new AbstractLoginResultListener() {
                @Override
                public void cancelLogin() {

                }

                @Override
                public void login(Activity activity) {
                    Util.rateApp(baseAct);
                    // Long.MAX_VALUE makes getRateApp() < now false forever, so the prompt never
                    // returns after a rating tap.
                    PrefStore.setRateApp(Long.MAX_VALUE);
                    Dialog dialog = getDialog();
                    dialog.dismiss();
                }
            }, false, 1);
        }
    }

    /**
     * showRateAppDialog for screens on the older base (pullrefresh.lizhiyun BaseAct).
     */
    public static void showRateAppDialog(pullrefresh.lizhiyun.com.baselibrary.base.BaseAct act, String buttonTxt, String exposureLabel) {
        // Same rules as the other overload. The showDialog used here does no tracking, so
        // buttonTxt and exposureLabel only reach the builder.
        if (PrefStore.getRateApp() < System.currentTimeMillis() && act != null) {
            if (act.isActivityInvalid() || BadTokenExceptionLogger.hasBadTokenException()) {
                return;
            }
            DialogBuilder builder = new DialogBuilder()
                    .setContentLayout(act, R.layout.dlg_rate_app)
                    .setButtonText(buttonTxt)
                    .setPositiveText(exposureLabel);
            new PopupDialogs().showDialog(act, builder, customViewDialog -> {
                PrefStore.setRateApp(System.currentTimeMillis() + ONE_WEEK_MILLIS);
                PrefStore.setOpenAppTime("");
                return R.id.btn_rate_app;
            }, new AbstractLoginResultListener() {
                @Override
                public void cancelLogin() {

                }

                @Override
                public void login(Activity activity) {
                    Util.rateApp(act);
                    PrefStore.setRateApp(Long.MAX_VALUE);
                    getDialog().dismiss();
                }
            }, 1);
        }
    }

    /**
     * Base64 has '+' but no space, so spaces are turned back into '+' before decoding; 'ab c='
     * becomes 'ab+c='. null gives null, and a blank string is returned unchanged.
     */
    private static String encodeSpacesAsPlus(String str) {
        if (str == null) {
            return null;
        }
        return !TextUtils.isEmpty(str.trim()) ? str.replace(" ", "+") : str;
    }

    /**
     * Dismisses this instance's previous dialog, builds a new one whose setListener callback adds
     * show-time tracking, binds the content and wires the returned button, then queues it. A
     * smaller sortId does not by itself mean earlier; ordering is left to DialogQueue.
     */
    public CustomViewDialog showDialog(BaseAct baseAct, DialogBuilder builder, DialogBinder viewBinder, final AbstractLoginResultListener listener, boolean needLogin, int sortId) {

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        CustomViewDialog result = builder.setListener(dialog -> {
            currentDialog = dialog;

            // Exposure tracking is attached only when the button text, used as the page name, is
            // non-empty.
            String titleStr = builder.getButtonText();
            if (!TextUtils.isEmpty(titleStr)) {
                dialog.setOnShowListener(dialogInterface -> {

                    // Example: positive 'show_GDPR_banner', negative 'home-gdrp-banner-001' and
                    // message 'home_gdrp' give two keys, 'show_GDPR_banner' and
                    // 'home-gdrp-banner-001' + newTrackTag + 'show_GDPR_banner', both mapped to
                    // one JSON with eventName 'home_gdrp'. Without negative text, the second key
                    // uses the positive text as its tag; without a message, the event name is
                    // 'undefine_event_name'.
                    if (!TextUtils.isEmpty(builder.getPositiveText())) {
                        Map<String, Object> map = new HashMap<>(1);
                        org.json.JSONObject attrsJson;

                        String footer = builder.getMessage();
                        final String clickTag;
                        String nagtiveTxt = builder.getNegativeText();
                        if (TextUtils.isEmpty(nagtiveTxt)) {
                            clickTag = builder.getPositiveText();
                        } else {
                            clickTag = nagtiveTxt;
                        }

                        if (TextUtils.isEmpty(footer)) {
                            footer = "undefine_event_name";
                        }

                        String target = builder.getPositiveText();
                        attrsJson = new org.json.JSONObject();
                        try {
                            attrsJson.put(TrackingKeys.eventName, footer);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        map.put(target, attrsJson);
                        map.put(clickTag + TrackingKeys.newTrackTag + target, attrsJson);
                        // This exposure uses payload type '6'; the footer exposure below uses '4'.
                        org.json.JSONObject jsonParams = EventParams.buildEventPayload(map, "6");
                        TrackExposureBean exposureBean = new TrackExposureBean(
                                baseAct, jsonParams);
                        TrackDispatcher.trackExposure(exposureBean);
                    }


                    // A footer set on the builder adds a separate type '4' exposure whose key maps
                    // to 0L, with the button text as both page and source page.
                    String match = builder.getFooter();
                    if (!TextUtils.isEmpty(match)) {
                        Map<String, Object> map = new HashMap<>(1);
                        String section = builder.getButtonText();
                        map.put(match, 0L);
                        org.json.JSONObject jsonParams = EventParams.buildEventPayload(map, "4");
                        TrackExposureBean exposureBean = new TrackExposureBean(section, section, jsonParams);
                        TrackDispatcher.trackExposure(exposureBean);
                    }
                });
            }

            // The content is bound after the show listener is set and before the click wiring. A
            // return of zero or less, or a null listener, leaves no click subscription.
            int btnId = viewBinder.bindView(dialog);
            if (listener != null) {
                listener.setDialog(dialog);
                if (btnId > 0) {
                    // Taps are throttled to one per 500 ms.
                    RxView.clicks(dialog.findView(btnId))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(o -> {
                                // The click name falls back to 'dialog'. The click is tracked only
                                // when both positive text and button text are set, and this
                                // happens before any login step.
                                String title = builder.getClickTrackName();
                                String track;
                                if (TextUtils.isEmpty(title)) {
                                    track = "dialog";
                                } else {
                                    track = title;
                                }
                                if (!TextUtils.isEmpty(builder.getPositiveText()) && !TextUtils.isEmpty(builder.getButtonText())) {

                                    org.json.JSONObject json = new org.json.JSONObject();
                                    TrackClickBean trackClickBean = new TrackClickBean(
                                            builder.getButtonText(),
                                            builder.getButtonText(),
                                            track,
                                            json);
                                    TrackDispatcher.trackClick(trackClickBean);
                                }
                                // With needLogin set, a guest is sent to login and the listener is
                                // registered to receive the result; if no login listener is
                                // registered, the tap does nothing more. Logged-in users, and
                                // calls without needLogin, go straight to listener.login.
                                if (needLogin && ObmezaApplication.isGuest()) {
                                    if (CheckLoginUtil.getGotoLoginListener() != null) {
                                        CheckLoginUtil.getGotoLoginListener().gotoLogin(CheckLoginUtil.getRequestCode(), null);
                                        CheckLoginUtil.setLoginResultListener(listener);
                                    }
                                } else {
                                    listener.login(baseAct);
                                }
                            });
                }

            }

        }).build();

        // dialogs are queued per activity class and ordered by sortId
        DialogEntry dialogEntry = new DialogEntry(baseAct, result, sortId);
        // The key is the class name unchanged. Nothing in this method calls show(); the dialog is
        // only added to DialogQueue, with no callback.
        DialogQueue.getInstance().addDialog(String.format("%s", baseAct.getComponentName().getClassName()), dialogEntry
                , null);
        return result;
    }

    public void showDialogWithoutListener(BaseAct baseAct, DialogBuilder builder, DialogBinder viewBinder, int sortId) {
        // No listener and needLogin false, so the binder's return value is ignored and no click is
        // tracked; exposure tracking still runs.
        showDialog(baseAct, builder, viewBinder, null, false, sortId);
    }

    /**
     * Same as showDialogWithoutListener.
     */
    public void show(BaseAct baseAct, DialogBuilder builder, DialogBinder viewBinder, int sortId) {
        showDialogWithoutListener(baseAct, builder, viewBinder, sortId);
    }

    /**
     * show for screens on the older base (pullrefresh.lizhiyun BaseAct).
     */
    public void show(pullrefresh.lizhiyun.com.baselibrary.base.BaseAct act, DialogBuilder builder, DialogBinder viewBinder, int sortId) {
        // A null listener means only binding and queueing take place.
        showDialog(act, builder, viewBinder, null, sortId);
    }

    /**
     * showDialog for screens on the older base (pullrefresh.lizhiyun BaseAct): builds and binds the
     * dialog, hands the bound button's clicks to the listener's login, and queues the dialog per
     * activity class. It sends no exposure or click tracking and never asks to log in.
     */
    public CustomViewDialog showDialog(pullrefresh.lizhiyun.com.baselibrary.base.BaseAct act, DialogBuilder builder, DialogBinder viewBinder, final AbstractLoginResultListener listener, int sortId) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        CustomViewDialog result = builder.setListener(dialog -> {
            currentDialog = dialog;
            int btnId = viewBinder.bindView(dialog);
            if (listener != null) {
                listener.setDialog(dialog);
                if (btnId > 0) {
                    // A plain click listener with no throttling, unlike the 500 ms stream in the
                    // other overload.
                    dialog.findView(btnId).setOnClickListener(v -> listener.login(act));
                }
            }
        }).build();
        // Uses the same class-name key as the other overload.
        DialogQueue.getInstance().addDialog(act.getComponentName().getClassName(), new DialogEntry(act, result, sortId), null);
        return result;
    }
}
