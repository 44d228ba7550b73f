/*
 * Shows one order's details and the actions the server allows on it. onCreate reads the order id
 * and type from the intent, subscribes to RxBus events, and then calls initViews, which gives a
 * DataMappingDisplayView one executor for the order and one for recommendations and starts the
 * first load. When the order arrives, dealWithDataIo copies order-level fields onto the logistics
 * entries and products and adds a detail row and an optional footer row. It then binds the bottom
 * buttons, and any address popup, on the UI thread. The button actions call the order service or
 * open other screens. RxBus events, the address popup and the add-to-cart dialog all lead back to
 * dataDisplayView.getData(), and the needCancelDialog flag carries a pending dialog request from a
 * reload to the next bindButtons call.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LogisticsBean;
import com.sytavel.obmeza.bean.OrderAddCartResponse;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.orderdetail.dialog.ChangeAddressResultDialog;
import com.sytavel.obmeza.ui.orderdetail.holder.OrderDetailViewHolder;
import com.sytavel.obmeza.ui.orderdetail.holder.OrderFooterVH;
import com.sytavel.obmeza.ui.orderdetail.holder.OrderRecommendTitle;
import com.sytavel.obmeza.ui.orderdetail.network.OrderRecommendExecutor;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.utils.SignedUrlBuilder;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import page.PageTrackable;

import event.RefundedEvent;
import event.AddressChangedEvent;
import event.ReviewSubmittedEvent;
import event.ProductLikeEvent;
import event.TimedCount;
import event.ToggleState;

import api2.ApiServices;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import navigation.CartNavigator;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.util.TopActUtil;

public class OrderDetailActivity extends BaseAct implements PageTrackable, BaseActivity, OrderDetailListener {

	public static final String[] ORDER_ID_PARAM = new String[]{"order_id"};

	/**
	 * Read from the "id" extra in readIntentExtras and onNewIntent, with 0 when the extra is
	 * absent. The detail request, the page url, the tracking payloads and every order service call
	 * here use it. It is package-private so ConfirmReceiptCallback can read it.
	 */
	long orderId;
	/**
	 * Read from the BUNDLE_KEY_IS_OLD_ORDER extra, with 0 as the default, and sent as the second
	 * argument of getOrderDetail.
	 */
	public int orderType;

	/**
	 * When true, the next bindButtons shows the cancel/add-to-cart dialog and then clears the
	 * flag. dealAddress2 sets it on success, and a ToggleState event whose isEnabled() is false
	 * sets it as well.
	 */
	private boolean needCancelDialog = false;
	private DataMappingDisplayView dataDisplayView;
	private ConstraintLayout cancelOrderLayout;
	private Button cancelOrderButton;
	/**
	 * Bottom-bar buttons, looked up in initViews. bindButtons sets their visibility and listeners
	 * again on every load.
	 */
	PatStateButton refundButton;
	PatStateButton confirmOrderButton;
	/**
	 * Views in the list header that initViews inflates from the header stub. onSuccess shows and
	 * styles them only when the response has refund_progress.
	 */
	View refundBanner;
	PatStateButton refundBackButton;
	ImageView refundIcon;
	TextView refundText;
	ImageView refundArrow;
    /**
     * Created in onCreate. The tracking helpers skip the event when it is null.
     */
    private EventTracker tracker;
    /**
     * Delays the add-to-cart toast. onDestroy removes all its pending callbacks.
     */
    private Handler handler = new Handler();

	/**
	 * Returns quietly when the order or its buttons are null. When edit_address_click is 1, the
	 * server is first asked whether the edit is allowed, and only a successful check opens
	 * EditAddressReasonActivity. Any other value shows edit_address_message as an error toast.
	 */
	private void handleEditAddress(OrderDetailResponse orderDetail) {
    	if(orderDetail == null) return;
    	OrderDetailResponse.Buttons buttons = orderDetail.getButtons();
    	if(buttons == null) return;
    	if(buttons.edit_address_click == 1){
            checkOperationAndNavigate("edit_address",orderDetail.order_id,orderDetail);
        }else{
            ToastUtils.showErrorToast(getActivity(),buttons.edit_address_message);
        }
	}

	/**
	 * This OrderDetailListener callback goes straight into the edit-address flow for the given
	 * order.
	 */
	@Override
	public void onOrderDetailLoaded(OrderDetailResponse order) {
		handleEditAddress(order);
	}

	@Override
	public EventTracker getTracker() {
		return tracker;
	}

	@Override
	public String getPageUrl() {
		return "obmeza://order/detail/" + orderId;
	}

	/**
	 * Reads the same three extras that handleAction and start put into the intent. The "refunded"
	 * flag is not stored; it only causes a RefundedEvent to be posted.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) return;

		orderId = getIntent().getLongExtra("id", 0L);
		orderType = getIntent().getIntExtra("BUNDLE_KEY_IS_OLD_ORDER",0);
		if (getIntent().getBooleanExtra("refunded", false)) {
			RxBus.getInstance().post(new RefundedEvent());
        }
	}

	/**
	 * Runs from the yes button of the cancel/add-to-cart dialog and asks the server to put the
	 * cancelled order's items back into the cart. On success the cart opens at once. On error only
	 * the loading dialog is closed.
	 */
	private void addCartFromCancel() {
		showLoadingDialog();
		// Binding to DESTROY drops the request when the activity is destroyed. The
		// isActivityDestroyed checks guard callbacks that arrive before that point.
		ApiServices.getOrderService().addCartFromCancelOrder(orderId)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(ApiServices.mainThreadTransformer())
				.subscribe(new BaseObserver<OrderAddCartResponse>(this) {
					@Override
					public void onResponse(OrderAddCartResponse response) {
					    if (isActivityDestroyed()) return;
						dismissDialog();
                        // The server message appears 1200 ms later on the current top activity.
                        // After openCart, that can be the cart rather than this screen.
                        handler.postDelayed(new Runnable() {
							@Override
							public void run() {
                                ToastUtils.showToast(TopActUtil.getTopActivity(), response.message);
							}
						}, 1200);
                        CartNavigator.openCart(OrderDetailActivity.this, getPageUrl(), true, null);
                    }

					@Override
					public void onErrors(Throwable e) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                    }
                });
    }

	/**
	 * True only when the order has buttons and edit_address_show is 1.
	 */
	private boolean hasEditAddressButton(OrderDetailResponse orderDetail) {
        if(orderDetail == null) return false;
        OrderDetailResponse.Buttons buttons = orderDetail.getButtons();
        if(buttons == null) return false;
        return buttons.edit_address_show  == 1;
    }

	/**
	 * Runs on the UI thread after each detail load. It sets the visibility and listeners of every
	 * control again from the new response, so a reload that withdraws an action also hides its
	 * button.
	 */
	private void bindButtons(OrderDetailResponse orderDetailResponse) {
	    hasEditAddressButton(orderDetailResponse);
		// The chat icon in the header appears only when contact_us_info exists and is_show_chat is
		// 1. Otherwise it is hidden.
		if (orderDetailResponse.contact_us_info != null && orderDetailResponse.contact_us_info.is_show_chat == 1) {
			getCommonHeaderView().setRightImg(R.drawable.custom_service_35);
			getCommonHeaderView().setRightViewVisiable(View.VISIBLE);
			getCommonHeaderView().setOnClickRightViewListener(() -> openChat(orderDetailResponse));
		} else {
			getCommonHeaderView().setRightViewVisiable(View.GONE);
		}

        boolean reviewEnable = orderDetailResponse.getButtons() != null && orderDetailResponse.getButtons().show_review_btn == 1;
        // Covers both cancel and refund, because both share cancelOrderButton below.
        boolean cancelOrRefundEnable = orderDetailResponse.getButtons() != null && (orderDetailResponse.getButtons().cancel_show == 1 || orderDetailResponse.getButtons().refund_show == 1);
		boolean refundEnable = orderDetailResponse.getButtons() != null && orderDetailResponse.getButtons().refund_button != null;
        boolean confirmReceiveEnabled = orderDetailResponse.getButtons() != null && orderDetailResponse.getButtons().confirm_button_show == 1;

		// Each of the four flags requires getButtons() to be non-null. The else branch is
		// therefore reached only with buttons present, and the unguarded getButtons() calls inside
		// it depend on that.
		if (!reviewEnable && !cancelOrRefundEnable && !refundEnable && !confirmReceiveEnabled) {
            cancelOrderLayout.setVisibility(View.GONE);
        } else {
            cancelOrderLayout.setVisibility(View.VISIBLE);

            Button reviewOrderButton = findViewById(R.id.write_a_review);
            if (reviewEnable) {
                // One payload object serves the exposure event and the click event, so both report
                // the order id taken from the response.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("order_id", orderDetailResponse.order_id);
                } catch (JSONException ignored) {}
                reviewOrderButton.setVisibility(View.VISIBLE);
                trackExposure("order_details_write_review", "order_details-write_review-default-001", "show_order_details_review-001", jsonObject);
                reviewOrderButton.setOnClickListener(v -> onReviewClick(jsonObject, orderDetailResponse, v));
            } else
                reviewOrderButton.setVisibility(View.GONE);

            // cancel_show takes precedence. When it is 1 the shared button cancels the order;
            // otherwise refund_show 1 turns the same button into a refund button. For example,
            // cancel_show 1 with refund_show 1 shows only Cancel.
            if (orderDetailResponse.getButtons().cancel_show == 1) {
                cancelOrderButton.setText(getString(R.string.cancel_order));
                cancelOrderButton.setOnClickListener(v -> onCancelClick(orderDetailResponse, v));
                trackExposure("order_details_cancel_button", "order_details-cancel_button-default-001", "show_cancel_button", new JSONObject());
                cancelOrderButton.setVisibility(View.VISIBLE);
            } else if (cancelOrRefundEnable) {
                cancelOrderButton.setText(getString(R.string.refund));
                cancelOrderButton.setOnClickListener(v -> onRefundClick(orderDetailResponse, v));
                trackExposure("order_details_refund_button", "order_details-refund_button-default-001", "show_refund_button", new JSONObject());
                cancelOrderButton.setVisibility(View.VISIBLE);
            } else
                cancelOrderButton.setVisibility(View.GONE);

			// A separate refund button driven by the refund_button object, which supplies both its
			// title and the deep link opened on click. The exposure event is sent on every bind.
			if (refundEnable) {
				refundButton.setVisibility(View.VISIBLE);
				refundButton.setText(orderDetailResponse.getButtons().refund_button.getTitle());
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("order_id", orderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (tracker != null) {
					tracker.trackEventSimple(String.format("%s_return_refund", getPageName()), String.format("%s-return_refund-default-001", getPageName()), jsonObject);
				}
				refundButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("order_id", orderId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						TrackDispatcher.trackClick(new TrackClickBean(getActivity(), String.format("%s_return_refund", getPageName()),
								String.format("%s-return_refund-default-001", getPageName()), jsonObject));
						DeepLinkUtils.handleAction(getActivity(), orderDetailResponse.getButtons().refund_button.getUrl());
					}
				});
			} else {
				refundButton.setVisibility(View.GONE);
			}

            // This button only opens the confirmation dialog. The request itself is sent from that
            // dialog's yes button.
            if (confirmReceiveEnabled) {
                confirmOrderButton.setVisibility(View.VISIBLE);
                confirmOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmReceiptDialog();
                    }
                });
            } else {
                confirmOrderButton.setVisibility(View.GONE);
            }
		}

		if (dataDisplayView.getList() != null) {
            dataDisplayView.getList().scrollBy(0, 0);
        }
        // The flag is cleared right after the dialog is shown, so a later reload does not show the
        // dialog again.
        if (needCancelDialog) {
            showCancelAddBagDialog();
            needCancelDialog = false;
        }
    }

	/**
	 * Asks the order service whether the action is allowed for this order and the logged-in user,
	 * and navigates only when that check succeeds. The action edit_address, matched ignoring case,
	 * opens EditAddressReasonActivity. Any other action opens CancelOrderActivity with the action
	 * as its type, along with the order's products and currency info. On error only the loading
	 * dialog is closed.
	 */
	private void checkOperationAndNavigate(String action,long orderId,OrderDetailResponse orderDetailResponse){
        ApiServices.getOrderService().checkOperation(action, orderId,ObmezaApplication.getLoginResponse().getUserInfo().user_id,0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    public void onResponse(String response) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                        if("edit_address".equalsIgnoreCase(action)) {
                            EditAddressReasonActivity.start(OrderDetailActivity.this, orderId);
                        } else {
                            Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
                            intent.putExtra("type", action);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("products", orderDetailResponse.products);
                            intent.putExtra("currency_info", orderDetailResponse.currency_info);
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                    }
                });
    }

	/**
	 * Deep-link entry point. For a guest it returns Boolean false rather than an intent, so
	 * callers must check the returned type. order_id and BUNDLE_KEY_IS_OLD_ORDER are copied only
	 * when they consist entirely of digits. refunded becomes true only for the exact string "1".
	 * For example, order_id 42 with refunded "0" yields id 42L and refunded false.
	 */
	@Keep
	public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String action, String title, String url) {
		if (ObmezaApplication.isGuest()) return false;

		String orderId = params.get("order_id");
		if (orderId != null && orderId.matches("[0-9]+")) intent.putExtra("id", Long.parseLong(orderId));
		String type = params.get("BUNDLE_KEY_IS_OLD_ORDER");
		if(type != null && type.matches("[0-9]+")) intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", Integer.parseInt(type));
        String refunded = params.get("refunded");
        if (!StringUtils.isEmpty(refunded)) intent.putExtra("refunded", "1".equals(refunded));
		return intent;
	}

	/**
	 * Asks whether to put the cancelled items back into the cart. Back and outside touches cannot
	 * close the dialog, so one of the two buttons must be chosen: yes adds the items to the cart,
	 * no reloads the detail.
	 */
	private void showCancelAddBagDialog() {
	    if (isActivityDestroyed()) return;
	    trackExposure("order_details_cancel_add_bag_dialog", "order_details-cancel_add_bag_dialog-default-001", "exposure-order-addbag-pw", new JSONObject());
		Dialog dialog = new TwoButtonAlertDialog.TwoButtonAlertBuilder()
				.setContext(this)
				.setLayoutRes(R.layout.dlg_alert_2)
				.setTitle(getString(R.string.cancel_order_add_to_cart_title))
				.setMessage(getString(R.string.cancel_order_add_to_cart_content))
				.setContentColor(getColor(R.color.gray_f969696))
				.setTitleColor(getColor(R.color.main_text_color))
				.setPositiveButton(getString(R.string.cancel_order_add_to_cart_btn1), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						trackClick("order_details_cancel_add_bag_dialog_ok_button", "order_details-cancel_add_bag_dialog-ok_button-001", "order-add-bag-click", new JSONObject());
						addCartFromCancel();
					}
				}).setNegativeButton(getString(R.string.cancel_order_add_to_cart_btn2), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						trackClick("order_details_cancel_add_bag_dialog_no_button", "order_details-cancel_add_bag_dialog-no_button-001", "order-no-add-click", new JSONObject());
						dataDisplayView.getData();
					}
				}).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Shows the page's loading state before reloading. The event handlers call
	 * dataDisplayView.getData() directly and skip this step.
	 */
	@Override
	public void getData() {
        showLoading();
		dataDisplayView.getData();
	}

	/**
	 * Shows the server's address-change result. Cancel reports choice 1 and confirm reports choice
	 * 2 through dealAddress2, and each path then reloads.
	 */
	private void showAutoAddressPopup(OrderDetailResponse.AutoAddressPopup popup){
	    if(popup == null) return;
	    ChangeAddressResultDialog resultDialog = new ChangeAddressResultDialog(this,popup);
	    resultDialog.show();
	    resultDialog.setListener(new ChangeAddressResultDialog.ChangeAddressCallback() {
            @Override
            public void onCancel() {
                dealAddress2(true);
            }

            @Override
            public void onConfirm() {
                dealAddress2(false);
            }
        });
    }

    /**
     * Sends an exposure event through tracker, and does nothing when tracker is null.
     */
    private void trackExposure(String eventId, String pageEventId, String eventName, JSONObject params) {
		if (tracker == null) return;
		tracker.trackEventWithObject(eventId, pageEventId, eventName, params);
	}

	/**
	 * Sends the click event through TrackDispatcher, using the object returned by
	 * tracker.getTracker(). It does nothing when tracker is null.
	 */
	private void trackClick(String eventId, String pageEventId, String eventName, JSONObject params) {
		if (tracker == null) return;
		TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), eventId, pageEventId, eventName, params));
	}

	/**
	 * Returns the result of SignedUrlBuilder.buildSignedUrl for the given url. openChat uses it to
	 * build the chat page url.
	 */
	public static String decodeChatUrl(String originUrl) {
		return SignedUrlBuilder.buildSignedUrl(originUrl);
	}

	@Override
	public int getLayoutId() {
		return R.layout.orderdetail_activity_order_detail;
	}

	@Override
	public String getPageTitle2() {
		return "";
	}

	/**
	 * Executor that loads the order itself. isPageEnded returns true and getNetApi ignores its
	 * paging arguments, so the order is a single page. orderId and orderType are read when each
	 * request is made, which is what lets onNewIntent load a different order.
	 */
	private NetworkExecutor<OrderDetailResponse> createNetworkExecutor() {
		return new NetworkExecutor<OrderDetailResponse>() {
			@Override
			public boolean isPageEnded() {
				return true;
			}

			@Override
			public io.reactivex.Observable<OrderDetailResponse> getNetApi(int page, int orderBy, long catId) {
				return ApiServices.getOrderService().getOrderDetail(orderId,orderType);
			}

			private OrderDetailViewHolder createDetailViewHolder(OrderDetailResponse orderDetailResponse, RecyclerView parent, int type) {
				return new OrderDetailViewHolder(parent, orderDetailResponse);
			}

			private OrderFooterVH createFooterViewHolder(RecyclerView parent, int type) {
				return new OrderFooterVH(parent, OrderDetailActivity.this);
			}

			// Copies the order's type, delivery mode and is_old_order onto each logistics entry
			// and its products, skipping null entries, so every item carries these order-level
			// values.
			@Override
			public void dealWithDataIo(@NonNull OrderDetailResponse response, @NonNull List<Mapping> list) {
				if (response.logistics != null) {
					for (LogisticsBean logistic : response.logistics) {
						if (logistic == null) continue;
						logistic.order_type = response.type;
						logistic.order_delivery_mode = response.delivery_mode;
						if (logistic.products != null) {
							for (OrderItemBean product : logistic.products) {
								if (product == null) continue;
								product.is_old_order = response.is_old_order;
							}
						}
					}
				}

				// The detail row always comes first. The footer row follows only when order_id is
				// non-zero.
				list.add(new Mapping(response, (parent, type) -> createDetailViewHolder(response, parent, type)));
				if (response.order_id != 0) {
					list.add(new Mapping(response, this::createFooterViewHolder));
				}
				// bindButtons and the popup touch views, so they are posted to the UI thread. Both
				// are skipped when getActivity() returns null.
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bindButtons(response);
						if (response.address_popup != null) {
							showAutoAddressPopup(response.address_popup);
						}
					}
				});
			}

			@Override
			public NetworkBridge.Result<OrderDetailResponse> getResultCallBack() {
				return new NetworkBridge.Result<OrderDetailResponse>() {
					@Override
                    public void onSuccess(OrderDetailResponse data, List<Mapping> mapping) {
                        // Each result callback returns early once the activity is destroyed.
                        // Otherwise it closes the loading dialog before passing the result on to
                        // dataDisplayView.
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                        showEmpty();
                        // The refund banner is shown only when refund_progress is present and is
                        // hidden otherwise. Only the "refunded" status switches the background,
                        // text and arrow to the green colours. Tapping the banner tracks the click
                        // and opens refund_progress's url.
                        if (data != null && data.refund_progress != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("order_id", orderId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (tracker != null) {
                                tracker.trackEventSimple(String.format("%s_top_message", getPageName()),
                                        String.format("%s-top-message-001", getPageName()), jsonObject);
                            }
                            refundBanner.setVisibility(View.VISIBLE);
                            refundBackButton.setRadius(0F);
                            if ("refunded".equals(data.refund_progress.getCurrent_status())) {
                                refundBackButton.setNormalBackgroundColor(ContextCompat.getColor(getActivity(), R.color.pat_green_2));
                                refundText.setTextColor(ContextCompat.getColor(getActivity(), R.color.pat_green_1));
                                refundArrow.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_green_1));
                            }
                            refundText.setText(data.refund_progress.getTitle());
                            ImageLoaderManager.getInstance().loadWithPlaceholder(getActivity(), refundIcon, data.refund_progress.getIcon(), ViewUtils.designDpToPx(26f));
                            refundBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("order_id", orderId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    TrackDispatcher.trackClick(new TrackClickBean(getActivity(), String.format("%s_top_message", getPageName()),
                                            String.format("%s-top-message-001", getPageName()), jsonObject));
                                    DeepLinkUtils.handleAction(getActivity(), data.refund_progress.getUrl());
                                }
                            });
                        } else {
                            refundBanner.setVisibility(View.GONE);
                        }
						dataDisplayView.onSuccess(data, mapping);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                        // An ApiException is shown with its own code and message. Any other
                        // throwable goes to the generic error display.
                        if (throwable instanceof ApiException) {
                            showErrorCode(((ApiException) throwable).getErrorCode(), ((ApiException) throwable).getErrorMessage());
                        } else {
                            showError(throwable);
                        }
                        dataDisplayView.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                        dataDisplayView.onComplete();
                    }
                };
            }
        };
    }

    private NetworkExecutor<Recommend> createRecommendExecutor() {
        return OrderRecommendExecutor.create(dataDisplayView, orderId, this);
    }

    /**
     * dataDisplayView must be found and given its executors before the header stub is inflated and
     * getData starts the first load. The bottom buttons are looked up after getData starts;
     * bindButtons, which uses them, runs only once the detail response arrives.
     */
    private void initViews() {
        dataDisplayView = findViewById(R.id.content);
        dataDisplayView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The divider is 1 design dp tall and inset by 18 design dp on each side over a white
            // full-width line.
            private final int lineHeight = ViewUtils.designDpToPx(1f);
            private final int insetWidth = ViewUtils.designDpToPx(18f);
            private final ColorDrawable background = new ColorDrawable(ContextCompat.getColor(OrderDetailActivity.this, R.color.pat_black_3));

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                if (holder instanceof OrderFooterVH || holder instanceof OrderRecommendTitle) {
                    outRect.set(0, lineHeight, 0, 0);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final int childCount = parent.getChildCount();
                final Rect clip = new Rect();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    if (child == null) continue;
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                    if (holder instanceof OrderFooterVH || holder instanceof OrderRecommendTitle) {
                        // white full-width line, then an inset divider on top of it
                        clip.set(0, child.getTop() - lineHeight, parent.getRight(), child.getTop());
                        background.setBounds(clip);
                        background.setColor(Color.WHITE);
                        background.draw(c);

                        // inset narrows the rect by insetWidth on both the left and the right. For
                        // example, with a right edge of 1080 px and insetWidth of 54 px, the grey
                        // line runs from 54 to 1026 px.
                        clip.inset(insetWidth, 0);
                        background.setBounds(clip);
                        // The colour is set again for each child because the same drawable was
                        // turned white just above.
                        background.setColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.pat_black_3));
                        background.draw(c);
                    }
                }
            }
        });

        // The order executor comes first and the recommendation executor second. The
        // recommendation executor receives orderId by value, so onCreate must read the intent
        // before this call.
        dataDisplayView.setSourceExecutor(createNetworkExecutor(), createRecommendExecutor());
        ViewStub stub = dataDisplayView.getViewStubHeader();
        stub.setLayoutResource(R.layout.item_order_detail_header);
        View orderDetailHeader = stub.inflate();
        refundBanner = orderDetailHeader.findViewById(R.id.return_out);
        refundBackButton = orderDetailHeader.findViewById(R.id.return_back);
        refundIcon = orderDetailHeader.findViewById(R.id.return_icon);
        refundText = orderDetailHeader.findViewById(R.id.return_text);
        refundArrow = orderDetailHeader.findViewById(R.id.return_arrow);
        getData();

        cancelOrderLayout = findViewById(R.id.cl_cancel_order);
        cancelOrderButton = findViewById(R.id.btn_cancel_order);
        refundButton = findViewById(R.id.refund_button);
        confirmOrderButton = findViewById(R.id.btn_confirm_order);
    }

    @SuppressLint("CheckResult")
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(AddressChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onAddressChangedEvent);
        RxBus.getInstance().toObservable(ReviewSubmittedEvent.class).compose(bindToLifecycle()).subscribe(this::onReviewSubmittedEvent);
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(this::onProductLikeEvent);
        RxBus.getInstance().toObservable(ToggleState.class).compose(bindToLifecycle()).subscribe(this::onReviewDataEvent);
        RxBus.getInstance().toObservable(TimedCount.class).compose(bindToLifecycle()).subscribe(this::onOrderRefreshEvent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().setTitle(R.string.order_detail);
        }
        tracker = new EventTracker(this);
        readIntentExtras();
		subscribeRxBus();
		initViews();
    }

    private void onAddressChangedEvent(AddressChangedEvent addressChangedEvent) throws Exception {
        dataDisplayView.getData();
    }

    private void onReviewSubmittedEvent(ReviewSubmittedEvent reviewSubmittedEvent) throws Exception {
        dataDisplayView.getData();
    }

    private void onProductLikeEvent(ProductLikeEvent productLikeEvent) throws Exception {
        dataDisplayView.onRcvProductLikeEvent(productLikeEvent);
    }

    /**
     * A disabled ToggleState requests the cancel/add-to-cart dialog after the reload, and an
     * enabled one clears any pending request. For example, isEnabled() false sets the flag, and
     * the next bindButtons shows the dialog once.
     */
    private void onReviewDataEvent(ToggleState dataEvent) throws Exception {
        if (dataEvent == null) return;
        needCancelDialog = !dataEvent.isEnabled();
        dataDisplayView.getData();
    }

    private void onOrderRefreshEvent(TimedCount orderRefreshEvent) throws Exception {
        if (orderRefreshEvent == null) return;
        dataDisplayView.getData();
    }

    @Override
	protected void onDestroy() {
		CountdownManager countdownManager = CountdownManager.getInstance(null);
        if (countdownManager != null)
            countdownManager.removeTasksByTag("COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_DETAIL");
		dataDisplayView.unsubscribe();
		super.onDestroy();
        handler.removeCallbacksAndMessages(null);
	}

	/**
	 * The click is tracked with the shared payload. For an order already reviewed, review_toast is
	 * shown centred if it is not empty. Otherwise the list of this order's unrated items opens.
	 */
	private void onReviewClick(JSONObject jsonObject, OrderDetailResponse orderDetailResponse, View v) {
        trackClick("order_details_write_review", "order_details-write_review-default-001", "click_order_details_review-001", jsonObject);
        if (orderDetailResponse.reviewed == 1) {
            if (!StringUtils.isEmpty(orderDetailResponse.review_toast)) {
                Toast toast = Toast.makeText(OrderDetailActivity.this, orderDetailResponse.review_toast, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else
            OrderNotRatedSkuListActivity.OrderNotRatedSkuListLauncher.start(this, orderDetailResponse.order_id, orderDetailResponse.is_old_order, -1);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent's order id and type are read, so the reload below fetches the order it asks for.
		setIntent(intent);
		orderId = intent.getLongExtra("id", 0L);
		orderType = intent.getIntExtra("BUNDLE_KEY_IS_OLD_ORDER",0);
		if (intent.getBooleanExtra("refunded", false)) {
			RxBus.getInstance().post(new RefundedEvent());
        }
		// Shows the loading state and reloads through the detail executor, which reads the orderId
		// and orderType just set.
		this.getData();
	}

    @Override
    public String getPageName() {
        return "order_details";
    }

    @Override
    public String buildPitPosition(int section, int storePosition, long product_id) {
        // position in the event id is 1-based
        return String.format("order_details-recommended-default-%s", EventParams.formatThreeDigits(storePosition + 1));
    }

    /**
     * Returns early when Util.isDebouncedShort(500) is true. Otherwise the cancel goes through the
     * same server check as editing the address.
     */
    private void onCancelClick(OrderDetailResponse orderDetailResponse, View view) {
	    if ( Util.isDebouncedShort(500) )return;
        checkOperationAndNavigate("cancel",orderDetailResponse.order_id,orderDetailResponse);
    }

    /**
     * Returns early when Util.isDebouncedShort(500) is true. Unlike cancel, refund opens
     * CancelOrderActivity directly with type "refund" and skips the server check.
     */
    private void onRefundClick(OrderDetailResponse orderDetailResponse, View view) {
        if ( Util.isDebouncedShort(500) )return;
        Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
        intent.putExtra("type", "refund");
        intent.putExtra("order_id", orderDetailResponse.order_id);
        intent.putExtra("products", orderDetailResponse.products);
        intent.putExtra("currency_info", orderDetailResponse.currency_info);
        getActivity().startActivity(intent);
    }

    /**
     * Reachable only through the header icon, which bindButtons shows only when contact_us_info
     * exists. chat_url is therefore read from that same response.
     */
    private void openChat(OrderDetailResponse orderDetailResponse) {
        new WebViewLauncher(getActivity())
                            .setUrl(OrderDetailActivity.decodeChatUrl(orderDetailResponse.contact_us_info.chat_url))
                            .setEntryPage(getPageUrl())
                            .launchWebView();
    }

    /**
     * Returns without effect unless getContext() is a BaseAct. The dialog uses the dlg_universal_3
     * layout at 0.8 of the width, with empty title and message. bindConfirmDialog wires its
     * buttons.
     */
    private void showConfirmReceiptDialog() {
        if (!(getContext() instanceof BaseAct)) return;
        BaseAct baseAct = (BaseAct) getContext();
        new PopupDialogs().showDialogWithoutListener(
                baseAct,
                new DialogBuilder()
                        .setLayout(baseAct, R.layout.dlg_universal_3)
                        .setWidthRatio(0.8f)
                        .setPageUrl(baseAct.getPageUrl())
                        .setTitle("")
                        .setMessage(""),
                dialog -> bindConfirmDialog(baseAct, dialog), 1000);
    }

    private static void dismissDialogOnClick(CustomViewDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The yes button is wired only when the layout contains it. The no button only closes the
     * dialog. The -1 result is returned to PopupDialogs.
     */
    private int bindConfirmDialog(BaseAct baseAct, CustomViewDialog dialog) {
        if (dialog.findViewById(R.id.btn_yes) != null) {
            dialog.findButton(R.id.btn_yes).setOnClickListener((v) -> confirmReceipt(baseAct, dialog, v));
        }
        dialog.findButton(R.id.btn_no).setOnClickListener((v) -> dismissDialogOnClick(dialog, v));
        return -1;
    }

    /**
     * The clicked button becomes unclickable before the request is sent, so a second tap cannot
     * send another request. ConfirmReceiptCallback re-enables it on error, or closes the dialog
     * and posts the reload event on success. baseAct serves both as the observer's context and as
     * the activity whose state it checks.
     */
    private void confirmReceipt(BaseAct baseAct, CustomViewDialog dialog, View view) {
	    view.setClickable(false);
		ApiServices.getOrderService().getConfirmReceipt(orderId)
				.compose(baseAct.bindToLifecycle())
				.compose(ApiServices.mainThreadTransformer())
				.subscribe(new ConfirmReceiptCallback(this, baseAct, baseAct, view, dialog));
    }

	/**
	 * Sends 1 when userClick is true (the popup's cancel) and 2 otherwise (confirm), and reloads
	 * in both cases. Only success also sets needCancelDialog, so the reload that follows ends with
	 * the cancel/add-to-cart dialog.
	 */
	public void dealAddress2(boolean userClick){
        showLoadingDialog();
        ApiServices.getOrderService().dealAddress(orderId,userClick ? 1L : 2L)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onResponse(String response) {
                        if(isActivityDestroyed())return ;
                        dismissDialog();
                        needCancelDialog = true;
                        dataDisplayView.getData();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if(isActivityDestroyed())return ;
                        dismissDialog();
                        dataDisplayView.getData();
                    }
                });
    }

    /**
     * Every value in flags is added to the intent. From an Activity the screen starts for a result
     * with requestCode; from any other context it starts normally and requestCode is not used. The
     * id and BUNDLE_KEY_IS_OLD_ORDER extras match what readIntentExtras reads, while
     * LaunchPitPosition is not read anywhere in this class.
     */
    public static void start(Context context, long orderId, int isOldOrder, String launchPitPosition, int requestCode, int... flags) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		if (flags.length > 0) {
			for (int flag : flags) {
				intent.addFlags(flag);
			}
		}
        intent.putExtra("id", orderId);
		intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", isOldOrder);
        intent.putExtra("LaunchPitPosition", launchPitPosition);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}


}
