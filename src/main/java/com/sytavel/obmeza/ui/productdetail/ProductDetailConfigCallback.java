/*
 * Applies the product detail config response to the activity. It first stores the config on the
 * activity and rebinds the share button. If local config enables detail chat, it then wires one
 * chat entry point, chosen by chatbot state and layout flags. After that it sets the
 * multiple-points tips, shopping security and adapter layout. Shipping and instalment info are
 * bound only once load flag 2 is set. Last, it binds the rank bar as a fallback. All state is
 * shared through the activity's fields, and nothing runs once the activity is invalid.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.ProductDetailConfig;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import org.json.JSONObject;

import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class ProductDetailConfigCallback extends BaseObserver<ProductDetailConfig> {

    final ProductDetailActivity2 activity;

    ProductDetailConfigCallback(ProductDetailActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(ProductDetailConfig productDetailConfig) {
        if (activity.isActivityInvalid()) return;

        // The config is stored before bindShareButton runs and before the rank-bar check at the
        // end of this method, which reads activity.productConfig rather than the parameter.
        activity.productConfig = productDetailConfig;
        activity.bindShareButton();

        //chatbot
        if (AppLocalConfig.getInstance().isDetailChatBot()) {
            // This runs only inside the chatbot-enabled config branch. contactUsInfo is captured
            // as final so the click listeners below can read its chat_url when tapped.
            final OrderDetailResponse.ContactUsInfo contactUsInfo = productDetailConfig.getContact_us_info();
            final boolean isChatbot = activity.isChatBotEnabled();
            // Resets the floating chat view to GONE with the default service logo before any
            // branch decides what to wire. Both views are null-checked, and the reset is skipped
            // if either is null.
            if (activity.chatView != null && activity.chatLogo != null) {
                activity.chatView.setVisibility(View.GONE);
                activity.chatLogo.setImageResource(R.drawable.custom_service_35);
            }
            // Without contact info, no chat entry is wired and the views stay as reset above.
            if (contactUsInfo != null) {
                // This records a click event when the response arrives, before any user tap.
                activity.trackClick("product_detail_chat", "product_detail-chat-default-001", "product_detail-chat-default-001", new JSONObject());
                // Chatbot path, taken only when chatbot is enabled and chatView exists. Tapping
                // chatView opens the contact chat_url, passed through wrapChatUrl, in a WebView
                // whose entry page is this page.
                if (activity.isChatBotEnabled() && activity.chatView != null) {
                    activity.chatView.setOnClickListener(new View.OnClickListener() {
                        @CheckIfLoginAndLoginAndBackToContinue
                        @Override
                        public void onClick(View v) {
                            activity.trackClickWithPage("product_detail_chat", "product_detail-chat-default-001", "product_detail-chat-default-001", new JSONObject());
                            new WebViewLauncher(activity.getActivity()).setUrl(ProductDetailActivity2.wrapChatUrl(contactUsInfo.chat_url)).
                                    setEntryPage(activity.getPageUrl()).launchWebView();
                        }
                    });
                } else {
                    // Non-chatbot path, also taken when chatbot is enabled but chatView is null.
                    // It records the online-chat impression, then picks the chat placement by the
                    // V31 layout flag.
                    activity.pageTracker.trackImpression("product_detail_online_chat", "product_detail-detail-chat-001");
                    // V31 layout: the inline online-chat row and the chat button are hidden, and
                    // the bottom bar's chat button is shown instead. That button is labelled with
                    // available_time_v1 when it is non-empty, otherwise it keeps its default text.
                    if (activity.isNewDetailLayoutV31()) {
                        activity.binding.onlineChatLayout.setVisibility(View.GONE);
                        activity.binding.bottomChatLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(contactUsInfo.available_time_v1)) {
                            activity.bottomShareGroup.setChatButtonText(contactUsInfo.available_time_v1);
                        }
                        activity.bottomShareGroup.setChatButtonVisible(true);
                        activity.pageTracker.trackImpression("product_detail_chat", "product_detail-chat-default-001");
                        activity.bottomShareGroup.setOnChatClickListener(new View.OnClickListener() {
                            @CheckIfLoginAndLoginAndBackToContinue
                            @Override
                            public void onClick(View v) {
                                TrackDispatcher.trackClick(new TrackClickBean(activity, "product_detail_chat", "product_detail-chat-default-001", "product_detail-chat-default-001"));
                                new WebViewLauncher(activity.getActivity()).setUrl(ProductDetailActivity2.wrapChatUrl(contactUsInfo.chat_url)).
                                        setEntryPage(activity.getPageUrl()).launchWebView();
                            }
                        });
                    } else {
                        // Older layout: both chat containers are GONE and the bottom-bar chat
                        // button is hidden. Only the available-time text and the onlineChatLayout
                        // click handler are set here.
                        activity.binding.onlineChatLayout.setVisibility(View.GONE);
                        activity.binding.bottomChatLayout.setVisibility(View.GONE);
                        activity.bottomShareGroup.setChatButtonVisible(false);
                        if (!TextUtils.isEmpty(contactUsInfo.available_time)) {
                            activity.binding.chatAvailableTime.setText(contactUsInfo.available_time);
                            // The size-14 style with pat_black_2 colour is applied only when the
                            // V34 details flag is on, and only if available_time was set.
                            if (AppLocalConfig.getInstance().isProductDetailsAppV34()) {
                                TextStyleUtils.setStyle14Color(activity.binding.chatAvailableTime,R.color.pat_black_2);
                            }
                        }
                        // With chatbot disabled and V34 on, the title is cleared and the listener
                        // has no login annotation. In every other case, including chatbot enabled
                        // with a null chatView, the annotated listener below is used.
                        if (!activity.isChatBotEnabled() && AppLocalConfig.getInstance().isProductDetailsAppV34()) {
                            activity.binding.onlineChatTitle.setText("");
                            activity.binding.onlineChatLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TrackDispatcher.trackClick(new TrackClickBean(activity.getActivity(), "product_detail_online_chat", "product_detail-detail-chat-001"));
                                    new WebViewLauncher(activity.getActivity()).setUrl(ProductDetailActivity2.wrapChatUrl(contactUsInfo.chat_url)).
                                            setEntryPage(activity.getPageUrl()).launchWebView();
                                }
                            });
                        } else {
                            activity.binding.onlineChatLayout.setOnClickListener(new View.OnClickListener() {
                                @CheckIfLoginAndLoginAndBackToContinue
                                @Override
                                public void onClick(View v) {
                                    TrackDispatcher.trackClick(new TrackClickBean(activity.getActivity(), "product_detail_online_chat", "product_detail-detail-chat-001"));
                                    new WebViewLauncher(activity.getActivity()).setUrl(ProductDetailActivity2.wrapChatUrl(contactUsInfo.chat_url)).
                                            setEntryPage(activity.getPageUrl()).launchWebView();
                                }
                            });
                        }
                    }
                }
            }
        }
        // Tips are shown only for non-empty text; otherwise the view is set GONE, so text from an
        // earlier response is not left visible.
        if (productDetailConfig != null && !TextUtils.isEmpty(productDetailConfig.getMultiple_points_tips())) {
            activity.binding.multiplePointsTips.setVisibility(View.VISIBLE);
            activity.binding.multiplePointsTips.setText(productDetailConfig.getMultiple_points_tips());
        } else {
            activity.binding.multiplePointsTips.setVisibility(View.GONE);
        }

        activity.bindShoppingSecurity(productDetailConfig.getObmeza_brand());

        // The layout update is skipped while productAdapter is null.
        if (activity.productAdapter != null) {
            activity.productAdapter.updateLayout(productDetailConfig.getLayout());
        }

        // Brand shipping info and instalment info bind only when hasLoadFlags3(2) is true. They
        // also read currentProduct, productDetail and the all-selected state from the activity.
        if (activity.hasLoadFlags3(2)) {
            activity.binding.shippingView.bindBrandInfo(productDetailConfig.getObmeza_brand(), activity.currentProduct, activity.isAllSelected());

            activity.bindInstalmentInfo(activity.productDetail, productDetailConfig);
        }

        // The rank bar is a fallback, shown only when productDetail exists, has neither event bar,
        // and the stored config carries a top-list tag.
        if (activity.productDetail != null && activity.productDetail.getPDetailEventBar() == null && activity.productDetail.getPDetailEventBar2() == null && activity.productConfig.getTop_list_tag() != null) {
            activity.bindRankBar(activity.productConfig.getTop_list_tag());
        }
    }

    @Override
    public void onErrors(Throwable e) {
        activity.isActivityInvalid();
    }
}
