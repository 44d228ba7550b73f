/*
 * Builds the app's share sheet and the share actions it sends each platform to. ShareDialogBuilder
 * collects the inputs. show3 wraps them in a bottom sheet, and showInline fills a view the caller
 * supplies; both go through initShareView. initShareView fills the header, lists the Facebook,
 * WhatsApp and Messenger send activities that getShareActivities finds, and wires copy and
 * system-share actions. A tap first notifies the target listener, then runs the item's own action
 * or maps its ResolveInfo to a ShareTarget and calls the matching share method. Several of those
 * methods load an image first and hand it to a listener that starts the share intent. The static
 * facebookNameList is rebuilt on each target query.
 */
package com.sytavel.obmeza.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.rxbus.RxBus;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.ShareGetPointsBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.ActivityDummy;
import com.sytavel.obmeza.dialog.FacebookShareChooseDialog;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.patlife.PatLifeHotActivity;
import com.sytavel.obmeza.ui.patlife.SharePostAct;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.webview.BaseWebAct;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.SupportGridLayoutAnimaRecyclerView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.pinterest.pinit.PinIt;
import com.pinterest.pinit.PinItListener;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import event.TextData;
import keys.ApiKeyProvider;
import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;
import popup.ProductSharePopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import vp.aspectjlibrary.annotation.NeedPermissions;

@Keep
public class CustomShareUtil {

    /**
     * Pages the sheet can be opened from. prd_dtl turns on the product tracking map, the product
     * popup and the product layout of the reward header.
     */
    public enum SharePage {
        prd_dtl,

    }

    /**
     * Names of com.facebook.katana activities seen by the latest getShareActivities call. It is
     * static and cleared at the start of each call, then used as a counter to cut the Facebook
     * entries down to one.
     */
    private static final List<String> facebookNameList = new ArrayList<>();
    /**
     * Query suffix for outfit links, filled by position in ShareTarget.buildShareUrl: outfit id,
     * current user id, page type as share position, then the target key as source.
     */
    private static final String PARAMS_OUTFIT = "?outfit_id=%1$s&user_id=%2$s&share_position=%3$s&source=%4$s";
    /**
     * Query suffix for every other page type; the fifth argument, post_user_id, is also filled
     * with the current user id.
     */
    private static final String PARAMS = "?post_id=%1$s&user_id=%2$s&share_position=%3$s&source=%4$s&post_user_id=%5$s";
    private static final String PARAM_NAME_OUTFIT_ID = "outfit_id";
    private static final String PARAM_NAME_USER_ID = "user_id";
    private static final String PARAM_NAME_SHARE_POSITION = "share_position";
    private static final String PARAM_NAME_SOURCE = "source";
    private static final String PARAM_NAME_POST_ID = "post_id";
    private static final String PARAM_NAME_POST_USER_ID = "post_user_id";

    /**
     * Prefix of the toast shown when a Facebook or Messenger share is refused because it has no
     * link.
     */
    public static final String SHARE_LINK_EMPTY_ERROR = "Share link is null or empty";

    /**
     * Opens a mail composer through a mailto: SENDTO intent. The content argument becomes the
     * subject and the title argument becomes the body text. With no mail app, startActivity
     * throws, and the catch turns that into a failure toast instead of a crash.
     */
    public static void postWithEmail(Activity activity, String title, String content) {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        selectorIntent.putExtra(Intent.EXTRA_SUBJECT, content);
        selectorIntent.putExtra(Intent.EXTRA_TEXT, title);
        try {
            activity.startActivity(selectorIntent);
        } catch (Exception e) {
            ToastUtils.showPromptToastNoIcon(activity, "", activity.getString(R.string.email_fail));
        }
    }

    /**
     * send message to consumer
     */
    public static void sendSms(Activity activity, String title, String shareLink) {
        // An smsto: URI with no number lets the user pick the recipient in the SMS app.
        String smsToUri = "smsto:";
        //get sms launched by default action
        final Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsToUri));
        sendIntent.putExtra("sms_body", title + "\n" + shareLink);// set fill with Sms content body
        //need to verify
        if (activity.getPackageManager().queryIntentActivities(sendIntent, 0).size() > 0) {
            activity.startActivity(sendIntent);
        }
    }

    @NeedPermissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public static void shareWithInstagram(Activity ctx, String imgUrl, ResolveInfo info) {
        // A null URL returns before any dialog or image request is touched.
        if (imgUrl == null) return;
        if (ctx instanceof BaseAct) {
            ((BaseAct) ctx).dismissDialog();
        }
        // Any loading dialog is closed before the request starts; InstagramShareImageListener
        // finishes the share once the image arrives, resized to 200x300.
        ImageRequestFactory.requestWithContext(ctx, imgUrl).resize(200, 300).listener(new InstagramShareImageListener(ctx)).start();
    }

    @NeedPermissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public static void shareTwitterSdk(Activity context, String imageUrl, String shareText, String shareLink) {
        // Twitter is initialized on every call with the consumer key and secret from
        // ApiKeyProvider, before the image request whose listener opens the composer.
        Twitter.initialize(new TwitterConfig.Builder(context.getApplicationContext())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig
                        (
                                ApiKeyProvider.getTwitterConsumerKey(),
                                ApiKeyProvider.getTwitterConsumerSecret()
                        ))
                .debug(false)
                .build());
        // The image is loaded at 200x300 and handed, with the text and link, to
        // TwitterShareImageListener, which saves it and opens the tweet composer.
        ImageRequestFactory.requestWithContext(context, imageUrl).resize(200, 300).listener(new TwitterShareImageListener(context, shareText, shareLink)).start();

    }

    /**
     * Records Facebook share analytics on the PatLife detail and hot pages; other activities
     * record nothing. shareCode 0 logs an exposure of the feed and story buttons, 1 a story click
     * and 2 a feed click, each under the page's name and source. eventTracker is read only for
     * code 0, so callers passing null, as ShareOptionClickListener does, must use 1 or 2.
     */
    static void exposeShareEvent(EventTracker eventTracker, Activity activity, int shareCode) {
        if (activity instanceof PatLifeDetailActivity) {
            switch (shareCode) {
                case 0:
                    eventTracker.trackExposure("patlife_share_fb_feed", "patlife_share_fb_story");
                    break;
                case 2:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeDetailActivity) activity).getPageName(), ((PatLifeDetailActivity) activity).getPageSource(), "patlife_share_fb_feed", new JSONObject()));
                    break;
                case 1:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeDetailActivity) activity).getPageName(), ((PatLifeDetailActivity) activity).getPageSource(), "patlife_share_fb_story", new JSONObject()));
                    break;
            }
        } else if (activity instanceof PatLifeHotActivity) {
            // The hot page logs the same three events under celeb_ keys instead of patlife_ keys.
            switch (shareCode) {
                case 1:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeHotActivity) activity).getPageName(), ((PatLifeHotActivity) activity).getPageSource(), "celeb_share_fb_story", new JSONObject()));
                    break;
                case 2:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeHotActivity) activity).getPageName(), ((PatLifeHotActivity) activity).getPageSource(), "celeb_share_fb_feed", new JSONObject()));
                    break;
                case 0:
                    eventTracker.trackExposure("celeb_share_fb_feed", "celeb_share_fb_story");
                    break;
            }
        }
    }

    /**
     * share single intent
     */
    // The bodies the AspectJ closures run (ShareTwitterClosure, DownloadImgClosure).
    static final void shareTwitterSdk_aroundBody2(Activity context, String imageUrl, String shareText, String shareLink, org.aspectj.lang.JoinPoint joinPoint) {
        shareTwitterSdk(context, imageUrl, shareText, shareLink);
    }

    static final void downLoadImg_aroundBody4(Activity baseAct, String imageUrl, String title, Intent share, int shareCode, org.aspectj.lang.JoinPoint joinPoint) {
        downLoadImg(baseAct, imageUrl, title, share, shareCode);
    }

    /**
     * Shows the loading dialog while the image loads. ShareIntentImageListener closes it when the
     * load ends; on success it attaches the image to the given intent and opens a chooser with
     * shareCode as the request code.
     */
    @NeedPermissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private static void downLoadImg(Activity baseAct, String imageUrl, String title, Intent share, int shareCode) {
        if (baseAct instanceof BaseAct) {
            ((BaseAct) baseAct).showLoadingDialog();
        }
        ImageRequestFactory.requestWithContext(baseAct, imageUrl).resize(200, 300).listener(new ShareIntentImageListener(baseAct, share, title, shareCode)).start();
    }

    /**
     * Shows the share sheet as a BottomSheetDialog whose view is filled by initShareView. No
     * points beans are passed, so Facebook and Pinterest shares started from this path use the
     * plain link, title and image.
     */
    private static void shareDialog(final Activity activity, String title, String imageUrl,
                                    String imageUrl2, String subject, String body, int shareCode,
                                    CallbackManager callbackManager, ShareUrlProvider linkProvider, ShareTargetListener targetListener,
                                    SharePage scene, ShareTrackListener trackListener, String[] headerTexts,
                                    ShareBeans.ShareProductInfo productInfo, String extraText, boolean isNewStyle,
                                    String suffix, float proportion, ShareCancelListener cancelListener,
                                    String highlightText) {
        // Logs a Firebase share event each time the sheet opens, before any target is chosen.
        AnalyticsTracker.logFirebaseEvent(activity, "share", null);

        final BottomSheetDialog shareDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        // The new style inflates share_dialog_layout, which has the image header and separate copy
        // and more buttons; otherwise share_list is used, and copy and more become list items.
        View shareView = LayoutInflater.from(activity).inflate(isNewStyle ? R.layout.share_dialog_layout : R.layout.share_list, null, false);
        initShareView(shareDialog, shareView, activity, title, imageUrl,
                imageUrl2, subject, body, shareCode, callbackManager, null,
                linkProvider, targetListener, scene, trackListener, headerTexts,
                productInfo, extraText, isNewStyle, suffix, proportion, cancelListener,
                highlightText);

        shareDialog.setContentView(shareView);
        // The behavior is looked up on the dialog's design_bottom_sheet container, so this line
        // has to come after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View v, float off) {

            }

            @Override
            public void onStateChanged(@NonNull View v, int state) {
                // When a swipe hides the sheet, the dialog is dismissed so its dismiss listener
                // runs, and the state is set back to collapsed.
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    shareDialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // Closing the sheet by any route also closes a BaseAct's loading dialog.
        shareDialog.setOnDismissListener(d -> {
            if (activity instanceof BaseAct) {
                ((BaseAct) activity).dismissDialog();
            }
        });
        shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The product popup is anchored to the header title inside the sheet, so it is
                // shown only once the sheet is showing, and only on product pages that have
                // product info.
                if (SharePage.prd_dtl == scene) {
                    if (productInfo != null) {
                        showProductSharePopup(activity, shareView, productInfo);
                    }
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Fills an inflated share view and wires its clicks. A null shareDialog means inline mode:
     * cancel finishes the activity, list cells wrap their content, and nothing is dismissed after
     * a tap. linkProvider must be non-null, because getShareActivities and the copy and more
     * actions call it. The method returns without effect when the activity is finishing or
     * destroyed.
     */
    private static void initShareView(@Nullable BottomSheetDialog shareDialog, View shareView, Activity activity,
                                      String title, String imageUrl, String imageUrl2, String subject,
                                      String body, int shareCode, CallbackManager callbackManager,
                                      List<ShareGetPointsBean> shareGetPointsBean, ShareUrlProvider linkProvider,
                                      ShareTargetListener targetListener, SharePage scene, ShareTrackListener trackListener,
                                      String[] headerTexts, ShareBeans.ShareProductInfo productInfo,
                                      String extraText, boolean isNewStyle, String suffix,
                                      float proportion, ShareCancelListener cancelListener,
                                      String highlightText) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Title and body are normalized once; the final copies that the lambdas below capture
        // carry these values, plus the suffix in new style.
        title = Util.normalizeText(title);
        body = Util.normalizeText(body);
        if (isNewStyle) {
            // The header is drawn before the suffix is appended, so it shows the bare title while
            // the shared text carries the suffix. For example, title "Hi" with suffix " #tag"
            // shows "Hi" and shares "Hi #tag". A null suffix changes nothing.
            handleShareNewHeaderView(shareView, title, imageUrl, imageUrl2, suffix, proportion, highlightText);
            if (null != suffix) {
                title = title + suffix;
            }
            if (null != suffix) {
                body = body + suffix;
            }
        } else {
            handleShareHeaderView(activity, shareView, headerTexts, scene, productInfo);
        }
        View cancel = shareView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            // Inline mode has no dialog to close, so cancel finishes the hosting activity. In
            // sheet mode cancel also notifies cancelListener; a swipe or an item tap closes the
            // sheet without that notice.
            if (shareDialog == null) {
                if (activity instanceof BaseAct) {
                    ((BaseAct) activity).finish();
                } else {
                    activity.finish();
                }
            } else {
                shareDialog.dismiss();
                if (null != cancelListener) {
                    cancelListener.onCancel();
                }
            }
        });
        SupportGridLayoutAnimaRecyclerView recyclerView = shareView.findViewById(R.id.rv_share);
        // The list holds only resolved app targets here; copy and more are appended below or wired
        // to separate buttons.
        List<ShareItem> appList = getShareActivities(activity, linkProvider, isNewStyle);
        String finalTitle = title;
        String finalBody = body;

        // The system option builds its link for ShareTarget.more and passes no ResolveInfo, so
        // shareNormal's chooser lists every app that accepts the text send.
        ShareTargetListener shareMoreAction = target -> shareNormal(activity, finalTitle, imageUrl, subject,
                finalBody, linkProvider.buildShareUrl(ShareTarget.more), shareCode, null);

        // Copy puts the ShareTarget.copy link on the clipboard and confirms with a toast; it does
        // not close the sheet itself.
        ShareTargetListener copyTarget = (t) -> {
            ClipboardUtil.copyToClipboard(linkProvider.buildShareUrl(ShareTarget.copy));
            ToastUtils.showToast(activity, activity.getString(R.string.success));
        };

        // In new style copy and more are fixed buttons outside the list. More closes the sheet
        // after starting the chooser, while copy leaves it open.
        if (isNewStyle) {
            View llOthers = shareView.findViewById(R.id.llOthers);
            llOthers.setVisibility(View.VISIBLE);
            View llCopy = shareView.findViewById(R.id.ll_copy);
            llCopy.setOnClickListener(view2 -> {
                if (targetListener != null) {
                    targetListener.onTargetSelected(ShareTarget.copy);
                }
                if (copyTarget != null) {
                    copyTarget.onTargetSelected(ShareTarget.copy);
                }
            });
            View llMore = shareView.findViewById(R.id.ll_more);
            llMore.setOnClickListener(view2 -> {

                if (targetListener != null) {
                    targetListener.onTargetSelected(ShareTarget.more);
                }
                if (shareMoreAction != null) {
                    shareMoreAction.onTargetSelected(ShareTarget.more);
                }

                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            });
        } else {
            // In the old style copy and more are appended after getShareActivities has sorted the
            // list, so they always come last, copy before more.
            appList.add(new ShareItem(R.drawable.ic_share_copy, activity.getString(R.string.share_copy_link),
                    copyTarget, ShareTarget.copy, false));
            appList.add(new ShareItem(R.drawable.ic_share_more, activity.getString(R.string.share_button_more),
                    shareMoreAction, ShareTarget.more, false));
        }


        // The adapter gets an array copy of appList while the click handler below indexes appList
        // itself; both line up because the list is not changed after this point.
        ShareAdapter adapter = new ShareAdapter(activity, appList.toArray(), shareDialog == null);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // Product pages give trackListener one zero counter per listed target, keyed
        // productdetail-<key>-btn, for example productdetail-whatsapp-btn. In old style the map
        // also has productdetail-copy-btn and productdetail-system-btn.
        if (scene != null) {
            switch (scene) {
                case prd_dtl:
                    if (trackListener == null) break;
                    HashMap<String, Long> trackMap = new HashMap<>();
                    for (int i = 0; i < appList.size(); i++) {
                        trackMap.put(String.format(
                                "productdetail-%1$s-btn"
                                , appList.get(i).target.key), 0L);
                    }
                    trackListener.onTrackMap(trackMap);
                    break;
                default:
                    break;
            }
        }

        // Order on tap: targetListener hears of the choice first, then the item's own action runs
        // or its app is mapped to a ShareTarget, and the sheet closes last.
        adapter.setOnItemClickListener(position -> {
            ShareItem item = appList.get(position);
            if (targetListener != null) {
                targetListener.onTargetSelected(item.target);
            }
            if (item.customAction != null) {
                item.customAction.onTargetSelected(item.target);
            } else if (item.resolveInfo != null) {
                // The ResolveInfo is mapped again with the same rule that set item.target, so both
                // name the same platform.
                ShareTarget target = getAppByRInfo(activity, item.resolveInfo);
                switch (target) {
                    case Facebook:
                        // Facebook gets a points bean here only when showInline supplied
                        // pointsBeans with a facebook entry; otherwise shareFacebook shares the
                        // plain link.
                        shareFaceBookAll(activity, finalTitle, item.shareLink, shareCode,
                                callbackManager, getBean(ShareTarget.Facebook, shareGetPointsBean),
                                imageUrl, extraText);
                        break;
                    case Pst:
                        sharePin(activity, imageUrl, finalTitle, item.shareLink,
                                getBean(ShareTarget.Pst, shareGetPointsBean));
                        break;
                    case Twitter:
                        shareTwitterSdk(activity, imageUrl, finalTitle, item.shareLink);
                        break;
                    case Igr:
                        shareWithInstagram(activity, imageUrl, item.resolveInfo);
                        break;
                    case WhatsApp:
                        shareWhatsApp(activity, finalTitle, imageUrl, subject, finalBody,
                                item.shareLink, shareCode);
                        break;
                    case Messenger:
                        // An empty Messenger link shows a toast and returns, which skips the
                        // dismiss below and leaves the sheet open.
                        if (TextUtils.isEmpty(item.shareLink)) {
                            ToastUtils.showToast(activity, SHARE_LINK_EMPTY_ERROR + ": " + item.shareLink);
                            return;
                        }
                        shareMessenger(activity, finalTitle, item.shareLink, shareCode, callbackManager);
                        break;
                    default:
                        // Any other target gets a plain text send aimed at that item's activity.
                        // Here subject fills shareNormal's title slot and the title fills its
                        // subject slot, so the text starts with the title and the chooser is
                        // titled with the subject.
                        shareNormal(activity, subject, imageUrl, finalTitle, finalBody,
                                item.shareLink, shareCode, item.resolveInfo);
                        break;
                }
            }
            // Inline mode stops here, since there is no dialog to dismiss.
            if (shareDialog == null) return;
            shareDialog.dismiss();
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Fills the new-style header with three parts. The main image is sized to the view's width and
     * can take an aspect proportion. The logo comes from imageUrl2, with a transparent placeholder
     * and error image. The title has its first occurrence of highlightText coloured.
     */
    private static void handleShareNewHeaderView(View shareView, String title, String imageUrl, String imageUrl2, String suffix, float proportion, String highlightText) {
        RoundCornerImageView image_ = shareView.findViewById(R.id.iv_share_icon);
        TextView info_ = shareView.findViewById(R.id.tv_share_info);
        // With no image URL the image view is hidden. A proportion of zero or less leaves the
        // view's own proportion in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageRequestFactory.displaySized(image_, imageUrl, image_.getWidth());
            if (proportion > 0) {
                image_.setProportion(proportion);
            }
        } else {
            image_.setVisibility(View.GONE);
        }

        ImageView mFlagIcon = shareView.findViewById(R.id.riv_logo);
        String url = imageUrl2;

        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .target(mFlagIcon)
                .url(url)
                .applyDefaults()
                .config(ImageDefaults.defaultConfig())
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .build();
        ImageLoaderManager.getInstance().loadImage(mFlagIcon.getContext(), imageRequest);

        SpannableString sp = new SpannableString(title);
        // Only the first match is coloured. For example, with title "Earn 20 coins" and
        // highlightText "20 coins", the start is 5, the length is 8 and the end is 13, so
        // characters 5 to 12 take the colour.
        if (!TextUtils.isEmpty(highlightText) && title.contains(highlightText)) {
            int size = title.indexOf(highlightText);
            int v = highlightText.length();
            int end = size + v;
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#D67D24")), size, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        info_.setText(sp);



    }


    /**
     * handle share view data
     */
    private static void handleShareHeaderView(Activity activity, View shareView,
                                              String[] headerTexts, SharePage scene,
                                              ShareBeans.ShareProductInfo productInfo) {
        //header is shown by default
        View inviteShareView = shareView.findViewById(R.id.invite_newcomer_test);
        inviteShareView.setVisibility(View.VISIBLE);

        //check if has reward info
        boolean hasRewardInfo = true;
        // The reward header needs exactly three texts with the first two non-empty. The third is
        // also required, except on product pages that have product info, where the layout is
        // restyled instead. For example, {"T","B",""} hides the header on other pages but shows it
        // on a product page with productInfo.
        if (headerTexts == null || headerTexts.length != 3) {
            //doesn`t have reward
            hasRewardInfo = false;
        } else {
            //check if has title and content
            if (TextUtils.isEmpty(headerTexts[0]) || TextUtils.isEmpty(headerTexts[1])) {
                hasRewardInfo = false;
            }
        }
        if (!hasRewardInfo) {
            inviteShareView.setVisibility(View.GONE);
        } else {
            //base texts
            inviteShareView.setVisibility(View.VISIBLE);
            TextView subTitle = shareView.findViewById(R.id.share_reward_subtitle);
            TextView titleTxt = shareView.findViewById(R.id.share_reward_title);
            TextView contentTxt = shareView.findViewById(R.id.share_reward_content);
            ImageView icon_ = shareView.findViewById(R.id.__icon);
            titleTxt.setText(Util.normalizeText(headerTexts[0]));
            contentTxt.setText(Util.normalizeText(headerTexts[1]));
            subTitle.setText(Util.normalizeText(headerTexts[2]));

            //handle UI for product scene
            if (SharePage.prd_dtl == scene) {
                // With product info, the icon is widened to 100 design dp and shows the product
                // float image, and the text margins are tightened to fit it.
                if (productInfo != null) {
                    //adjust base UI
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) icon_.getLayoutParams();
                    lp.width = ViewUtils.designDpToPx(100);
                    icon_.setLayoutParams(lp);
                    icon_.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_productdetail_share_float, null));
                    icon_.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    lp = (ConstraintLayout.LayoutParams) contentTxt.getLayoutParams();
                    lp.topMargin = ViewUtils.designDpToPx(10);
                    contentTxt.setLayoutParams(lp);
                    lp = (ConstraintLayout.LayoutParams) subTitle.getLayoutParams();
                    lp.topMargin = 0;
                    subTitle.setLayoutParams(lp);
                } else if (TextUtils.isEmpty(headerTexts[2])) {
                    inviteShareView.setVisibility(View.GONE);
                }
            } else {
                if (TextUtils.isEmpty(headerTexts[2])) {
                    inviteShareView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Centres the popup horizontally by treating it as 210 design dp wide, and lifts it 350 design
     * dp above the reward title with a negative y offset. For example, on a 1080 px screen where
     * 210 design dp is 630 px, x = (1080 - 630) / 2 = 225.
     */
    private static void showProductSharePopup(Context activity, View shareView,
                                              ShareBeans.ShareProductInfo productInfo) {
        PopupWindow popup = new ProductSharePopup(activity, productInfo);
        int locationX = (Util.getScreenWidth() - ViewUtils.designDpToPx(210)) / 2;
        int locationY = ViewUtils.designDpToPx(350);

        popup.showAsDropDown(shareView.findViewById(R.id.share_reward_title), locationX, -locationY);
    }

    /**
     * sort value : facebook whatsapp messenger twitter pinterest instagram other
     */
    private static int sortValue(Context context, ResolveInfo info) {
        // The sort key is the ShareTarget ordinal, so the list follows enum order: Facebook 0,
        // WhatsApp 1, Messenger 2.
        ShareTarget appByRInfo = getAppByRInfo(context, info);
        return appByRInfo.ordinal();
    }

    /**
     * Maps a resolved activity to a ShareTarget by package name: a prefix match for
     * com.facebook.katana and com.facebook.orca, an exact match for com.whatsapp. A null info, a
     * missing activityInfo or package, and every other package all give more, which
     * getShareActivities drops.
     */
    private static ShareTarget getAppByRInfo(Context context, ResolveInfo info) {
        if (info != null && info.activityInfo != null) {
            if (info.activityInfo.packageName != null) {
                if (info.activityInfo.packageName.startsWith("com.facebook.katana")) {
                    return ShareTarget.Facebook;
                } else if ("com.whatsapp".equals(info.activityInfo.packageName)) {
                    return ShareTarget.WhatsApp;
                } else if (info.activityInfo.packageName.startsWith("com.facebook.orca")) {
                    return ShareTarget.Messenger;
                } else if ("com.facebook.orca".equals(info.activityInfo.packageName)) {
                    return ShareTarget.copy;
                }
            }
        }
        return ShareTarget.more;
    }


    private static List<ShareItem> getShareActivities(Context context, ShareUrlProvider shareLinkBuilder, boolean isIcon2) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setType("image/*");
        List<ResolveInfo> appsList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        facebookNameList.clear();
        int size = appsList.size();
        // Walking backwards lets remove(i) run without shifting entries that are still to be
        // visited.
        for (int i = size - 1; i >= 0; --i) {
            ResolveInfo resolveInfo = appsList.get(i);
            ShareTarget appByRInfo = getAppByRInfo(context, resolveInfo);
            if (appByRInfo == ShareTarget.more) {
                appsList.remove(i);
            } else {
                String packageName1 = ShareTarget.Facebook.packageName;
                if (packageName1 != null && packageName1.equals(resolveInfo.activityInfo.packageName)) {
                    facebookNameList.add(resolveInfo.activityInfo.name);
                }
            }
        }
        //keep only one Facebook entry when the Facebook app offers several
        if (facebookNameList.size() > 1) {
            // Facebook entries other than the default share alias are removed while more than one
            // remains, and each removal drops one name from the count. With three activities A, B
            // and the alias, A and B go and the alias stays. With three and no alias, the first
            // two go and the last stays.
            Iterator<ResolveInfo> iterator = appsList.iterator();
            while (iterator.hasNext()) {

                ResolveInfo resolveInfo = iterator.next();
                String packageName1 = ShareTarget.Facebook.packageName;
                if (packageName1 != null && packageName1.equals(resolveInfo.activityInfo.packageName)) {
                    if (!"com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias".equals(resolveInfo.activityInfo.name)
                            && facebookNameList.size() > 1) {
                        iterator.remove();
                        facebookNameList.remove(0);
                    }
                }
            }
        }
        size = appsList.size();
        List<ShareItem> appList = new ArrayList<>();
        Hashtable<String, Boolean> addedSocialMap = new Hashtable<>();
        String shareLink;
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = appsList.get(i);
            ShareTarget shareTarget = getAppByRInfo(context, resolveInfo);
            // The Hashtable keyed by target key keeps only the first activity of each platform;
            // for example, two Messenger activities give one item.
            Boolean appValue = addedSocialMap.get(shareTarget.key);
            if (appValue == null || !appValue) {
                addedSocialMap.put(shareTarget.key, true);
                shareLink = shareLinkBuilder.buildShareUrl(shareTarget);
                appList.add(new ShareItem(resolveInfo, sortValue(context, resolveInfo), shareLink, shareTarget, isIcon2));
            }
        }
        // Subtracting the sort values cannot overflow because they are enum ordinals below ten.
        Collections.sort(appList, (r1, r2) -> r1.sortValue - r2.sortValue);
        return appList;
    }

    /**
     * PatLife hot and detail pages first let the user pick feed or story; other pages post to the
     * feed at once.
     */
    private static void shareFaceBookAll(Activity activity, String title, String shareLink, final int shareCode,
                                         CallbackManager callbackManager, ShareGetPointsBean shareBean, String imageUrl,
                                         String extraText) {
        if (activity instanceof PatLifeHotActivity || activity instanceof PatLifeDetailActivity) {
            showFaceBookShareStory(activity, title, shareLink, shareCode, callbackManager, shareBean, imageUrl,
                    extraText);
        } else {
            shareFacebook(activity, title, shareLink, shareCode, callbackManager, shareBean);
        }

    }


    /**
     * Shares to Facebook through ShareDialog. Without bean contents it shares a link with the
     * title as quote. With them it posts a photo built from the bean's image, body, link and
     * subject.
     */
    public static void shareFacebook(Activity activity, String title, String shareLink, final int shareCode,
                                     CallbackManager callbackManager, ShareGetPointsBean shareBean) {

        // Without bean contents the plain link must be non-empty; with them the bean's link must
        // be non-empty and its image non-null. Failing either check shows a toast and returns
        // before the SDK is touched.
        if (shareBean == null || shareBean.share_contents == null) {
            if (TextUtils.isEmpty(shareLink)) {
                ToastUtils.showToast(activity, SHARE_LINK_EMPTY_ERROR + ": " + shareLink);
                return;
            }
        } else {
            if (TextUtils.isEmpty(shareBean.share_contents.getLink()) || shareBean.share_contents.getImage() == null) {
                ToastUtils.showToast(activity, SHARE_LINK_EMPTY_ERROR + ": " + shareLink);
                return;
            }
        }

        // On first use the SDK is set up with the app's client token, read from resources; later
        // calls skip this step.
        if (!FacebookSdk.isInitialized()) {
            String fbToken = ObmezaApplication.getInstance().getResources().getString(R.string.fb_app_client_token);
            FacebookSdk.setClientToken(fbToken);
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }

        // A missing CallbackManager is replaced by a new one, so registerCallback always gets a
        // manager.
        if (null == callbackManager) callbackManager = CallbackManager.Factory.create();

        FacebookDialogBase shareDialog = new ShareDialog(activity);
        // The callback is registered with shareCode as its request code.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                // Success shows nothing on SharePostAct when there is no bean. When the Facebook
                // app is not installed and the result has no post id, the success is reported to
                // the user as a cancel.
                if (shareBean == null && (activity instanceof SharePostAct)) return;
                // Facebook app not installed and no post id: report as canceled
                if (!Util.isPackageInstalled(activity, "com.facebook.katana") && result.getPostId() == null) {
                    Toast.makeText(activity, activity.getString(R.string.facebook_share_canceled),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.facebook_share_success),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error both post a TextData carrying the activity's local class name
                // on RxBus, for subscribers to learn which screen's share ended.
                RxBus.getInstance().post(new TextData(activity.getLocalClassName()));
            }

            @Override
            public void onError(FacebookException e) {
                RxBus.getInstance().post(new TextData(activity.getLocalClassName()));
            }
        }, shareCode);
        // The same bean test as the guard decides the content: a link share, or a photo share
        // whose image and link come from the bean.
        if (shareBean == null || shareBean.share_contents == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(title).setContentUrl(Uri.parse(shareLink)).build();
            shareDialog.show(content);
        } else {
            SharePhoto sharePhoto = new SharePhoto.Builder().setImageUrl(Uri.parse(shareBean.share_contents.getImage())).
                    setCaption(shareBean.share_contents.body)
                    .setUserGenerated(true)
                    .build();
            SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto)
                    .setContentUrl(Uri.parse(shareBean.share_contents.getLink())).setRef(shareBean.share_contents.subject).build();
            shareDialog.show(sharePhotoContent);
        }


    }

    /**
     * Sends text to WhatsApp through a chooser limited to com.whatsapp. An empty subject falls
     * back to title. The subject extra is body unless body equals that subject, in which case it
     * is empty. The text is subject, a newline, then the link. For example, subject "", title
     * "Look", body "Look" and link L give subject extra "" and text "Look\nL".
     */
    public static void shareWhatsApp(Activity activity, String title, String imageUrl, String subject,
                                     String body, String shareLink, int shareCode) {
        Log.e(TAG, "shareWhatsApp: " + imageUrl + "\n" + subject + "\n" + shareLink);
        if (TextUtils.isEmpty(subject)) {
            subject = title;
        }
        Intent intent = new Intent();

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, body == null || !body.equals(subject) ? body : "");
        intent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + shareLink);
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.whatsapp");
        // shareCode is the request code the activity receives in onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, ""), shareCode);

    }

    /**
     * Plain text send used by the system option and by other apps. With info the intent is aimed
     * at that exact activity; without it the chooser lists every app that accepts the send.
     * Subject and text follow the same rules as in shareWhatsApp, and the chooser is titled with
     * title.
     */
    public static void shareNormal(Activity activity, String title, String imageUrl, String subject,
                                   String body, String shareLink, int shareCode, ResolveInfo info) {
        Intent intent = new Intent();
        if (info != null) {
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (TextUtils.isEmpty(subject)) {
            subject = title;
        }

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, body == null || !body.equals(subject) ? body : "");
        intent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + shareLink);
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(Intent.createChooser(intent, title), shareCode);
    }

    /**
     * 分享到messager
     */
    public static void shareMessenger(final Activity activity, String title,
                                      @NonNull String shareLink, final int shareCode, CallbackManager callbackManager) {
        // A missing CallbackManager is replaced by a new one. Cancel and error post the activity's
        // class name on RxBus; success does nothing.
        if (null == callbackManager) callbackManager = CallbackManager.Factory.create();
        FacebookDialogBase
                shareDialog = new MessageDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                // nothing
            }

            @Override
            public void onCancel() {
                RxBus.getInstance().post(new TextData(activity.getLocalClassName()));
            }

            @Override
            public void onError(FacebookException e) {
                RxBus.getInstance().post(new TextData(activity.getLocalClassName()));
            }
        }, shareCode);
        // The link content carries the title as quote and the activity's class name as page id.
        ShareLinkContent fbContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareLink))
                .setQuote(title).setPageId(activity.getClass().getName())
                .build();
        // When canShow refuses the content, nothing is shown and the user gets no message.
        if (shareDialog.canShow(fbContent)) {
            shareDialog.show(fbContent);
        }
    }

    /**
     * Only a BaseAct host gets the feed-or-story chooser; other activities get nothing. The
     * exposure is logged with code 0, the dialog is shown, and a ShareOptionClickListener carries
     * every share input to the option the user taps.
     */
    private static void showFaceBookShareStory(Activity activity, String title, String shareLink, int shareCode, CallbackManager callbackManager, ShareGetPointsBean shareBean, String imageUrl, String extraText) {
        if (activity instanceof BaseAct) {
            exposeShareEvent(new EventTracker((BaseAct) activity), activity, 0);
            FacebookShareChooseDialog dialog = new FacebookShareChooseDialog();
            dialog.show(((BaseAct) activity).getSupportFragmentManager(), "dialog");
            dialog.setShareListener(new ShareOptionClickListener(activity, extraText, imageUrl, title, shareLink, shareCode, callbackManager, shareBean));
        }
    }

    /**
     * Pins through PinIt. Without bean contents it uses the image URL, link and title. With them
     * it uses the bean's image and link, and the link again as description.
     */
    public static void sharePin(Activity activity, String imageUrl, String title, String shareLink, ShareGetPointsBean shareBean) {
        PinIt pinIt = new PinIt();
        if (shareBean == null || shareBean.share_contents == null) {
            pinIt.setImageUrl(imageUrl);
            pinIt.setUrl(shareLink);
            pinIt.setDescription(title);
        } else {
            pinIt.setImageUrl(shareBean.share_contents.getImage());
            pinIt.setUrl(shareBean.share_contents.getLink());
            pinIt.setDescription(shareBean.share_contents.getLink());
        }
        pinIt.setListener(new PinItListener() {
            // When the pin flow ends, product detail and web pages get onActivityResult with
            // request code 1008 and RESULT_OK, whatever the completed flag says.
            @Override
            public void onComplete(boolean completed) {
                super.onComplete(completed);
                if (activity instanceof ProductDetailActivity2) {
                    ((ProductDetailActivity2) activity).onActivityResult(1008,
                            Activity.RESULT_OK, null);
                }
                if (activity instanceof BaseWebAct) {
                    ((BaseWebAct) activity).onActivityResult(1008,
                            Activity.RESULT_OK, null);
                }
                if (activity instanceof SharePostAct) {
                }
            }
        });
        pinIt.doPinIt(activity);
    }


    /**
     * Reports whether any activity that accepts a text/plain send matches socialPlatform under the
     * caller's matcher. A null context, package manager or query result gives false. Entries
     * without activityInfo are skipped, and the first match ends the scan.
     */
    public static boolean socialSharePlatformExist(@Nullable Context context, @NonNull String mSocialPlatform, @NonNull ShareAppMatcher shareAppMatcher) {
        if (context == null) return false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        if (pm == null) return false;
        List<ResolveInfo> rList = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (rList == null) return false;
        for (ResolveInfo resolveInfo : rList) {
            if (resolveInfo == null || resolveInfo.activityInfo == null) continue;
            boolean isMatch = shareAppMatcher.matches(resolveInfo.activityInfo, mSocialPlatform);
            if (isMatch) return true;
        }
        return false;
    }

    /**
     * finds the points bean whose type matches the share target
     */
    private static ShareGetPointsBean getBean(ShareTarget shareTarget,
                                              List<ShareGetPointsBean> shareGetPointsBean) {
        // A null target or list gives null. Only Facebook, Pinterest, Twitter and Instagram have a
        // type string; other targets return null. The first bean whose type equals that string
        // wins; for example, Pst looks for "pinterest".
        if (shareTarget == null || shareGetPointsBean == null) return null;
        String type = null;
        switch (shareTarget) {
            case Facebook:
                type = "facebook";
                break;
            case Pst:
                type = "pinterest";
                break;
            case Twitter:
                type = "twitter";
                break;
            case Igr:
                type = "instagram";
                break;
        }
        if (type == null) return null;
        for (ShareGetPointsBean pointsBean : shareGetPointsBean) {
            if (type.equals(pointsBean.type)) return pointsBean;
        }
        return null;
    }

    private static final String TAG = CustomShareUtil.class.getSimpleName();

    /**
     * Told of the chosen target before the share runs; the copy and more actions use the same
     * type.
     */
    public interface ShareTargetListener {
        void onTargetSelected(ShareTarget target);
    }

    /**
     * Collects share inputs through fluent setters, with the activity fixed at construction.
     * setLinkProvider is required before show3, show or showInline. showInline also needs
     * setAnchorView, with a view that holds the share layout's ids.
     */
    public static class ShareDialogBuilder {
        private String title;
        private String imageUrl;
        private String imageUrl2;
        private String subject;
        private String body;
        /**
         * Request code given to the Facebook callbacks and to startActivityForResult; defaults to
         * 0.
         */
        private int shareCode = 0;
        private CallbackManager callbackManager;
        public ShareUrlProvider linkProvider;
        private ShareTargetListener targetListener;
        private ShareTrackListener trackListener;
        private final Activity activity;
        private SharePage scene;
        private String[] headerTexts;
        private ShareBeans.ShareProductInfo productInfo;
        private String extraText;
        private boolean isNewStyle;
        private String suffix;
        /**
         * Aspect proportion for the new-style header image; zero or less leaves the image view
         * unchanged.
         */
        private float proportion = 1.0f;
        private ShareCancelListener cancelListener;
        private String highlightText;
        /**
         * Only showInline passes these on; the bottom sheet path ignores them.
         */
        private List<ShareGetPointsBean> pointsBeans;
        private View anchorView;

        /**
         * Opens the bottom sheet; pointsBeans and anchorView play no part on this path.
         */
        public void show3() {
            shareDialog(activity, title, imageUrl,
                    imageUrl2, subject, body, shareCode, callbackManager, linkProvider,
                    targetListener, scene, trackListener, headerTexts, productInfo,
                    extraText, isNewStyle, suffix, proportion, cancelListener,
                    highlightText
            );

        }

        /**
         * Fills anchorView in place with no dialog. Product info and trackListener are passed as
         * null and the suffix as empty, so the shared text is not extended.
         */
        public void showInline() {
            initShareView(null, anchorView, activity, title, imageUrl,
                    imageUrl2, subject, body, shareCode, callbackManager, pointsBeans,
                    linkProvider, targetListener, scene, null, headerTexts,
                    null,
                    extraText, isNewStyle, "", proportion, cancelListener,
                    highlightText);
        }


        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setCancelListener(ShareCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public ShareDialogBuilder setCallbackManager(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
            return this;
        }

        public ShareDialogBuilder setHighlightText(String highlightText) {
            this.highlightText = highlightText;
            return this;
        }

        public ShareDialogBuilder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }


        /** The same as {@link #show3()}. */
        public void show() {
            show3();
        }

        public ShareDialogBuilder setImageUrl2(String imageUrl2) {
            this.imageUrl2 = imageUrl2;
            return this;
        }

        public ShareDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareDialogBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public ShareDialogBuilder setNewStyle(boolean newStyle) {
            isNewStyle = newStyle;
            return this;
        }

        public ShareDialogBuilder setTargetListener(ShareTargetListener targetListener) {
            this.targetListener = targetListener;
            return this;
        }

        public ShareDialogBuilder setPointsBeans(List<ShareGetPointsBean> pointsBeans) {
            this.pointsBeans = pointsBeans;
            return this;
        }

        public ShareDialogBuilder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public ShareDialogBuilder setShareCode(int shareCode) {
            this.shareCode = shareCode;
            return this;
        }

        public ShareDialogBuilder setLinkProvider(ShareUrlProvider linkProvider) {
            this.linkProvider = linkProvider;
            return this;
        }

        public ShareDialogBuilder setHeaderTexts(String[] headerTexts) {
            this.headerTexts = headerTexts;
            return this;
        }

        public ShareDialogBuilder setScene(SharePage scene) {
            this.scene = scene;
            return this;
        }

        public ShareDialogBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public ShareDialogBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }
    }

    /**
     * Platforms a share can go to; declaration order is the sort order of the list. The
     * constructor's sixth argument goes to shareSuffix, which the adapter shows as the item's
     * name, and the seventh goes to label. Only Facebook carries a package name, which
     * getShareActivities uses to spot its activities.
     */
    public enum ShareTarget {
        Facebook("facebook", "com.facebook.katana", R.drawable.ic_share_facebook, R.drawable.ic_share_facebook, "_share_facebook", "Facebook", "-share-facebook"),
        WhatsApp("whatsapp", null, R.drawable.ic_share_whatsapp, R.drawable.ic_share_whatsapp, "_share_whatsapp", "WhatsApp", "-share-whatsapp"),
        Messenger("messenger", null, R.drawable.ic_share_messenger, R.drawable.ic_share_messenger, "_share_messenger", "Messenger", "-share-messenger"),
        Twitter("twitter", null, R.drawable.share_twitter, R.drawable.share_twitter_new, "_share_twitter", "Twiter", "-share-twitter"),
        Pst("pinterest", null, R.drawable.share_pinterest, R.drawable.share_pinterest, "_share_pinterest", "Pinterest", "-share-pinterest"),
        Igr("instagram", null, R.drawable.ic_share_instagram, R.drawable.ic_share_instagram, "_share_instagram", "Instagram", "-share-instagram"),
        systemMsg("sms", null, R.drawable.share_message, R.drawable.share_sms_new, "_share_sms", "SMS", "-share-sms"),
        systemEmail("email", null, R.drawable.share_email, R.drawable.share_email_new, "_share_email", "Email", "-share-email"),
        copy("copy", null, R.drawable.share_copy, R.drawable.share_copy_new, "_share_copy", "Copy", "-share-copy"),
        more("system", null, R.drawable.share_more, R.drawable.share_more_new, "_share_system", "More", "-share-system");

        public final static String topicDetail = ActivityDummy.topicDetail.name();
        /**
         * The source parameter of built links, the dedup key in getShareActivities and part of the
         * product tracking keys.
         */
        public final String key;
        public final String statKey;
        public final String label;
        public final String shareSuffix;

        public final String packageName;
        public final int iconRes;
        /**
         * Icon shown when the item was built with useAltIcon, which getShareActivities sets in new
         * style.
         */
        public final int altIconRes;

        ShareTarget(String key, String packageName, int iconRes, int iconRes2, String statKey, String shareSuffix, String label) {
            this.key = key;
            this.packageName = packageName;
            this.iconRes = iconRes;
            altIconRes = iconRes2;
            this.statKey = statKey;
            this.label = label;
            this.shareSuffix = shareSuffix;
        }


        /**
         * Appends tracking parameters to urlString. Outfit pages get outfit_id, other pages
         * post_id; both get the current user id, pageType as share_position and this target's key
         * as source. For example, Facebook.buildShareUrl("outfitdetail", "<url>", 12, 0) gives
         * <url>?outfit_id=12&user_id=<uid>&share_position=outfitdetail&source=facebook. pageType
         * must be non-null.
         */
        public String buildShareUrl(String pageType, String urlString, long id, long unusedId) {
            String result = null;
            if (pageType.equals("outfitdetail")) {
                result = String.format(urlString + PARAMS_OUTFIT,
                        id + "", ObmezaApplication.getUid() + "", pageType, key);
            } else {
                result = String.format(urlString + PARAMS, id + "", ObmezaApplication.getUid() + "", pageType, key, ObmezaApplication.getUid() + "");
            }
            return result;
        }
    }

    /**
     * Called only when the cancel button closes a sheet shown as a dialog.
     */
    public interface ShareCancelListener {
        void onCancel();
    }

    /**
     * Shows ShareItems as icon-and-name cells from a fixed array and forwards taps as positions to
     * the listener that initShareView sets. wrapContent, set in inline mode, makes each cell as
     * wide as its content.
     */
    static final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        private final Object[] items;
        private ShareItemClickListener itemClickListener;
        private final Activity activity;
        private final boolean wrapContent;

        public ShareAdapter(Activity activity, Object[] list, boolean wrapContent) {
            this.activity = activity;
            this.items = list;
            this.wrapContent = wrapContent;
        }

        @Override
        public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {

            // Positions past the array, and entries that are not ShareItems, bind nothing.
            if (position >= items.length) return;
            if (items[position] instanceof ShareItem) {
                ShareItem item = (ShareItem) items[position];
                // Custom actions show their own label and icon; app entries show the target's
                // display name and its normal or alternate icon.
                if (item.customAction != null) {
                    holder.nameView.setText(item.label);
                    holder.iconView.setImageResource(item.iconRes);
                } else if (item.resolveInfo != null) {
                    holder.nameView.setText(item.target.shareSuffix);
                    holder.iconView.setImageResource(
                            item.useAltIcon ? item.target.altIconRes : item.target.iconRes);
                }

                // The click keeps the position bound here; the array never changes, so that
                // position stays valid.
                holder.cellView.setOnClickListener(view -> notifyItemClicked(position, view));
            }


        }

        private void notifyItemClicked(int position, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            // Every cell is rebound after the click listener has run.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share_list, viewGroup, false);
            // Inline mode replaces the layout's width with WRAP_CONTENT.
            if (wrapContent) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
            return new ShareViewHolder(view);
        }

        public interface ShareItemClickListener {
            void onItemClick(int position);
        }

        public void setOnItemClickListener(ShareItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null array counts as an empty list.
            return items == null ? 0 : items.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the cell's container, name and icon views; the container takes the click.
         */
        static class ShareViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView iconView;
            LinearLayout cellView;

            ShareViewHolder(View view) {
                super(view);
                cellView = view.findViewById(R.id.category_cell);
                nameView = view.findViewById(R.id.share_name);
                iconView = view.findViewById(R.id.share_image);
            }
        }
    }

    /**
     * Test supplied by the caller of socialSharePlatformExist, given each candidate activity and
     * the platform name.
     */
    public interface ShareAppMatcher {
        boolean matches(@NonNull ActivityInfo activityInfo,
                        @NonNull String socialPlatform);
    }

    /**
     * One cell: either an app entry with a ResolveInfo, link and sort value, or a custom action
     * with its own icon and label. The click handler checks customAction first, then resolveInfo.
     */
    private static class ShareItem {
        final ResolveInfo resolveInfo;
        final int iconRes;
        final String label;
        final ShareTargetListener customAction;
        final int sortValue;
        final String shareLink;
        final ShareTarget target;
        final boolean useAltIcon;

        public ShareItem(ResolveInfo resolveInfo, int sortValue, String shareLink,
                         ShareTarget target, boolean useAltIcon) {
            this.resolveInfo = resolveInfo;
            iconRes = 0;
            label = null;
            customAction = null;
            this.sortValue = sortValue;
            this.shareLink = shareLink;
            this.target = target;
            this.useAltIcon = useAltIcon;
        }

        /**
         * Custom entries have sort value 0 and no link; they are appended after sorting, so the
         * value plays no part in their order.
         */
        ShareItem(int iconRes, String label, ShareTargetListener customAction, ShareTarget target, boolean useAltIcon) {
            this.resolveInfo = null;
            this.iconRes = iconRes;
            this.label = label;
            this.customAction = customAction;
            sortValue = 0;
            shareLink = null;
            this.target = target;
            this.useAltIcon = useAltIcon;
        }
    }

    /**
     * Receives the product-page map of zero counters, once per sheet setup.
     */
    public interface ShareTrackListener {
        void onTrackMap(HashMap<String, Long> trackMap);
    }


}
