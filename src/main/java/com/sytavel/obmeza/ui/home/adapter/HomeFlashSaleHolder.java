/*
 * Renders a home-page flash sale module as a RecyclerView row: a title, a status or countdown line
 * for the sale's front event, and a horizontal strip of product cards that ends in a "view more"
 * footer. onBindViewHolder copies the module's products into the list the inner adapter reads,
 * sets the title and reports exposure of the two view-more entries. Attaching builds the
 * countdown, and detaching or recycling cancels it. Clicks on a product, the footer, the title or
 * the countdown all go through openFlashSale, which either follows the module's action link with
 * ids filled in or opens FlashSaleActivity for the front event. When the strip stops scrolling,
 * refresh reports the visible products, and an account refresh event on the bus redraws the cards
 * until the activity is destroyed.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import event.AccountRefreshEvent;
import event.CountdownEndEvent;
import com.sytavel.obmeza.rxEvents.FlashSaleRefreshEvent;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.FlashSale;
import com.sytavel.obmeza.ui.home.module.FrontEvent;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.Value;
import com.sytavel.obmeza.ui.newflashsale.FlashSaleActivity;
import com.sytavel.obmeza.ui.view.DetachedConstraintLayout;
import com.sytavel.obmeza.ui.view.DetachedListenerUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.OutlineUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import common.lib.base.core.image.ImageOptions;
import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.RxFragmentActivity;

public class HomeFlashSaleHolder extends BasicViewHolder<ModuleInfo<FlashSale>> implements ModuleRefreshListener {
	@BindView(R.id.tv_title) TextView tv_title;
	@BindView(R.id.countdown) TextView countdown;
	@BindView(R.id.recycle_id) RecyclerView recycle;
	/**
	 * Last bound sale, compared by identity in onBindViewHolder so that rebinding the same object
	 * does nothing.
	 */
	private FlashSale flashSale;
	/**
	 * At most one live timer. It is set only in the ongoing case of updateCountdown and cleared on
	 * detach, on recycle or before the next update.
	 */
	private CountDownTimer countDownTimer;
	private final LinearLayoutManager layoutManager;
	/**
	 * The inner CommonAdapter reads this list, so bind clears and refills it in place rather than
	 * replacing the reference.
	 */
	private final List<ProductPojo> products;
	private final HeaderAndFooterWrapper<?> adapter;
	/**
	 * Null until the first bind; openFlashSale returns early while it is null.
	 */
	private ModuleInfo<FlashSale> moduleInfo;

	@SuppressLint("CheckResult")
	public HomeFlashSaleHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_homefeature_flashsale, parent, false));
		View innerContainer = itemView.findViewById(R.id.inner_container);
		// Rounds the card's outline. The detach listener below also cancels the timer whenever the
		// inner container leaves the window, alongside the holder's own detach callback.
		innerContainer.setOutlineProvider(OutlineUtils.roundOutline(innerContainer, R.dimen.px_10, 4369));
		if (innerContainer instanceof DetachedConstraintLayout) {
			DetachedConstraintLayout constraint = (DetachedConstraintLayout) innerContainer;
			constraint.setOnDetachedFromWindowListener(new DetachedConstraintLayout.OnDetachedFromWindowListener() {
				@Override public void onDetachedFromWindow() {
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
				}

				@Override public void onAttachedFromWindow() {
					// Re-attaching does not restart the timer here; onViewAttachedToWindow does
					// that.
					DetachedListenerUtils.onAttachedFromWindow(this);
				}
			});
		}

		recycle.addItemDecoration(new EdgeOffsetDecoration(getContext(), dp(10), dp(5), dp(10), 0));
		// The layout manager is kept so that refresh can read the visible range.
		recycle.setLayoutManager(layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		final Context context = getContext();
		final int l = R.layout.ir_home_flashsale;
		products = new ArrayList<>();
		CommonAdapter<ProductPojo> ca = new CommonAdapter<ProductPojo>(context, l, products) {
			// Binds one product card and builds an accessibility description from the price, the
			// old price when shown and the sold progress. Any part not shown stays an empty
			// string.
			@Override protected void convert(ViewHolder holder, ProductPojo p, int position) {
				ImageLoader.load(holder.getView(R.id.riv_icon), p.getImageUrl(), ImageOptions.DEFAULT, CommonUtils.imageSize(120));
				String priceDescription, msrpDescription, progressDescription;
				priceDescription = msrpDescription = progressDescription = "";
				String price = CommonUtils.formatPrice(p.price);
				priceDescription = "new price " + price;
				holder.setText(R.id.tv_price, price);
				// The old price appears only when it is non-empty and numerically higher than the
				// price. For example, store_price "19.90" against price "9.90" shows it, while
				// "9.90" against "9.90" hides it.
				if (!TextUtils.isEmpty(p.store_price) && Float.parseFloat(p.store_price) > Float.parseFloat(p.price)) {
					holder.setText(R.id.tv_msrp, CommonUtils.formatPrice(p.store_price.trim()));
					msrpDescription = "old price " + CommonUtils.formatPrice(p.store_price.trim());
					holder.setVisible(R.id.tv_msrp, true);
				} else {
					holder.setVisible(R.id.tv_msrp, false);
				}
				int progress = p.getSoldProgress();
				// A negative progress hides both the percentage text and the bar.
				if (progress >= 0) {
					progressDescription = "progress " + progress + "percent";
					holder.setText(R.id.tv_pb, progress + "%");
					holder.setVisible(R.id.tv_pb, true);
					LayerDrawable layerDrawable;
					// Bar drawable by band: 0–20 uses the first, 21–80 the second and anything
					// above 80 the third, so 85 picks sp_home_flash_sale_3.
					if (progress >= 0 && progress <= 20) {
						layerDrawable = (LayerDrawable) getDrawable(R.drawable.sp_home_flash_sale_1);
					} else if (progress > 20 && progress <= 80) {
						layerDrawable = (LayerDrawable) getDrawable(R.drawable.sp_home_flash_sale_2);
					} else {
						layerDrawable = (LayerDrawable) getDrawable(R.drawable.sp_home_flash_sale_3);
					}
					ProgressBar progressbar = (ProgressBar) holder.getView(R.id.progress);
					progressbar.setProgressDrawable(layerDrawable);
					progressbar.setProgress(progress);
					holder.setVisible(R.id.progress, true);
				} else {
					holder.setVisible(R.id.tv_pb, false);
					holder.setVisible(R.id.progress, false);
				}
				final String format = "Product name: %s, %s,%s,%s";
				String contentDescription = String.format(format, p.name, priceDescription, msrpDescription, progressDescription);
				holder.itemView.setContentDescription(contentDescription);
			}
		};
		ca.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The wrapper holds only a footer, so product positions match between the two
				// adapters and index products directly. TrackUtils.itemPosition receives a 1-based
				// number, so the first card is 1.
				ProductPojo product = products.get(position);
				if (product != null) {
					openFlashSale(TrackUtils.itemPosition(position + 1), product.product_id);
				}
			}

			@Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		// The wrapper appends a single footer after the products. Clicking the footer opens the
		// sale with product id 0.
		adapter = new HeaderAndFooterWrapper<>(ca);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ir_flashsale_more, recycle, false);
		view.setContentDescription("view more products");
		view.setOnClickListener(this::onViewMoreClick);
		adapter.addFootView(view);
		recycle.setAdapter(adapter);

		// Exposure is reported only once scrolling settles, not on every scroll frame.
		recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					refresh();
				}
			}
		});
		// The title and the countdown share one listener that opens the sale as the header entry.
		View.OnClickListener l2 = this::onHeaderMoreClick;
		tv_title.setOnClickListener(l2);
		countdown.setOnClickListener(l2);
		subscribeRefreshEvents(getContext());
	}

	private void onHeaderMoreClick(View view) {
		openFlashSale("header_view_more", 0);
	}

	private void updateCountdown(FrontEvent frontEvent) {
		if (frontEvent == null) {
			return;
		}
		// Times are parsed as UTC in the stored pattern, and a missing or unparsable time stays 0.
		// With end at 0 the sale counts as over; with start at 0 and a future end it counts as
		// ongoing.
		long current = System.currentTimeMillis();
		SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		sp.setTimeZone(TimeZone.getTimeZone("UTC"));
		long start = 0, end = 0;
		try {
			start = sp.parse(frontEvent.getStart_at()).getTime();
		} catch (Exception ignore) {
		}
		try {
			end = sp.parse(frontEvent.getEnd_at()).getTime();
		} catch (Exception ignore) {
		}
		// The status is written back onto the front event: -1 when end is at or before now, 1 when
		// now is before start, otherwise 0.
		if (end <= current) {
			//over
			frontEvent.status = -1;
		} else if (current < start) {
			//notbegin
			frontEvent.status = 1;
		} else {
			//going
			frontEvent.status = 0;
		}
		// Any earlier timer is cancelled first, so a rebind or reattach never leaves two timers
		// writing to the same text.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		switch (frontEvent.status) {
			case -1:
				countdown.setText(R.string.ended);
				break;
			case 1:
				// The start time is shown in the device's time zone on a 12-hour clock. For
				// example, "00:30" becomes "12:30am", "12:00" becomes "12:00pm" and "13:05"
				// becomes "1:05pm".
				sp.applyPattern("HH:mm");
				sp.setTimeZone(TimeZone.getDefault());
				String time = sp.format(start);
				int hour = Integer.parseInt(time.substring(0, time.indexOf(':')));
				String unit = hour >= 12 ? "pm" : "am";
				time = (hour % 12 == 0 ? 12 : hour % 12) + time.substring(time.indexOf(':')) + unit;
				countdown.setText(getString(R.string.start_at_everyday, time));
				break;
			case 0: {
				countdown.setText(null);
				// The run time is the time left plus 500 ms, ticking every second. For example, 10
				// 000 ms left runs for 10 500 ms.
				countDownTimer = new CountDownTimer(end - current + 500, 1000) {
					@Override public void onTick(long millisUntilFinished) {
						countdown.setText(String.format("%s %s", getString(R.string.On_Going_ends_in), DateUtils2.formatCountdown(getContext(), millisUntilFinished, false, true)));
					}

					// On expiry the home page posts CountdownEndEvent and other pages post
					// FlashSaleRefreshEvent, which relies on moduleInfo being bound.
					@Override public void onFinish() {
						if (moduleInfo.exu.page.isHomePage()) {
							RxBus.getDefault().post(new CountdownEndEvent());
						} else {
							RxBus.getDefault().post(new FlashSaleRefreshEvent());
						}
					}
				}.start();
			}
			break;
		}
	}

	/**
	 * Wraps one position's JSON under its name, builds the positions payload with ref type "3" and
	 * reports it as an exposure for the module's page. The parameter ref is reused to hold the
	 * built payload.
	 */
	private void reportModuleView(String positionName, JSONObject ref) {
		Map<String, Object> pos = new HashMap<>();
		pos.put(positionName, ref);
		ref = TrackUtils.buildPositions(pos, TrackUtils.refType("3"));
		TrackUtils.trackExposure(moduleInfo.exu.page.getPageName(), moduleInfo.exu.page.getPageSource(), ref);
	}

	/**
	 * Converts the module's position content to JSON. Only a non-zero reference id adds ref_id and
	 * ref type "3"; with id 0 the content is returned without them.
	 */
	private JSONObject buildPositionJson(Object o, long referenceId) {
		JSONObject posJsonObj = CommonUtils.toJSONObject(o);
		if (referenceId != 0) {
			try {
				posJsonObj.put("ref_id", referenceId);
				posJsonObj.put("type", TrackUtils.refType("3"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return posJsonObj;
	}

	/**
	 * If the action value has a url or a positive id, the action uri is decoded and, for
	 * flash-sale links, given product_id and event_id before the click is tracked and the link is
	 * handed to DeepLinkUtils. Otherwise the front event's id opens FlashSaleActivity directly,
	 * and with no front event nothing happens.
	 */
	private void openFlashSale(@NonNull String position, long productId) {
		if (moduleInfo == null) return;
		if (flashSale == null) return;
		String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
		Action action = flashSale.getAction();
		Value value = action != null ? action.getValue() : null;
		if (value != null && (!TextUtils.isEmpty(value.getUrl()) || value.getId() > 0)) {
			long event_id = value.getId();
			String url = action.getUri();
			try {
				// A decoding failure is printed and the undecoded uri is kept.
				if (url != null) url = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
			} catch (IOException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			// Ids are merged only into flash-sale links. A product id of 0, as from the view-more
			// entries, leaves any existing product_id as it is.
			if (url != null && (url.contains("flash-sale") || url.contains("flash_sale"))) {
				url = replaceQueryParam(url, "product_id=", productId);
				url = replaceQueryParam(url, "event_id=", event_id);
			}
			JSONObject position_content = buildPositionJson(moduleInfo.getPosition_content(), event_id);
			EventTracker.track(new TrackEvent(moduleInfo.exu.page.getPageName(), moduleInfo.exu.page.getPageSource(), positionName, position_content));
			DeepLinkUtils.handleActionWithJson(itemView.getContext(), url, moduleInfo.exu.page.getPageSource(), positionName, position_content);
		} else {
			FrontEvent frontEvent = flashSale.getFront_event();
			if (frontEvent == null) return;
			long event_id = frontEvent.getId();
			JSONObject position_content = buildPositionJson(moduleInfo.getPosition_content(), event_id);
			EventTracker.track(new TrackEvent(moduleInfo.exu.page.getPageName(), moduleInfo.exu.page.getPageSource(), positionName, position_content));
			FlashSaleActivity.launch(this.getContext(), event_id, productId, moduleInfo.exu.page.getPageName(), positionName, position_content);
		}
	}

	/**
	 * A value of 0 or less returns the url unchanged. An existing pair has its value replaced up
	 * to the next '&' or the end, e.g. "?event_id=7&x=1" with 42 becomes "?event_id=42&x=1". A
	 * missing pair is appended, after '?' when the url has no query part and with no '&' directly
	 * after a trailing '?'.
	 */
	private String replaceQueryParam(String url, String pair, long value) {
		StringBuilder replaced = new StringBuilder(url);
		if (value > 0) {
			// The search is a plain substring match, and only the first occurrence of pair is
			// replaced.
			if (url.contains(pair)) {
				int start = url.indexOf(pair);
				int end = url.indexOf("&", start);
				if (end < 0) {
					end = url.length();
				}
				replaced.replace(start, end, pair + value);
			} else {
				if (url.endsWith("?")) {
					replaced.append(pair + value);
				} else if (!url.contains("?")) {
					replaced.append("?" + pair + value);
				} else {
					replaced.append("&" + pair + value);
				}
			}
		}
		return replaced.toString();
	}

	/**
	 * The context must be a RxFragmentActivity, and the subscription ends when that activity is
	 * destroyed.
	 */
	@SuppressLint("CheckResult") private void subscribeRefreshEvents(Context context) {
		RxBus.getDefault().toObservable(AccountRefreshEvent.class)
				.compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(this::refreshAdapter);
	}

	/**
	 * Goes through the wrapper adapter, so every card and the footer are redrawn.
	 */
	private void refreshAdapter(AccountRefreshEvent accountRefreshEvent) throws Exception {
		if (recycle.getAdapter() != null) {
			recycle.getAdapter().notifyDataSetChanged();
		}
	}

	private void onViewMoreClick(View view) {
		openFlashSale("view_more", 0);
	}

	/**
	 * Builds one exposure entry per visible product, keyed by the position name of its index. Each
	 * JSON carries the product id as ref_id with ref type "1", and all entries are then reported
	 * with type "1".
	 */
	@Override public void refresh() {
		Map<String, Object> params = new HashMap<>();
		int start = layoutManager.findFirstVisibleItemPosition();
		int end = layoutManager.findLastVisibleItemPosition();
		// Nothing is laid out yet, so there is nothing to report.
		if (start < 0) return;
		if (end < 0) return;
		// The last index is capped at the last product so that the footer is skipped. With 5
		// products and items 3 to 5 visible, only 3 and 4 are reported.
		end = Math.min(end, flashSale.getFront_products().size() - 1);
		JSONObject jsonObject;
		for (int index = start; index <= end; index++) {
			jsonObject = CommonUtils.toJSONObject(moduleInfo.getPosition_content());
			try {
				jsonObject.put("ref_id", flashSale.getFront_products().get(index).product_id);
				jsonObject.put("type", TrackUtils.refType("1"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String name = moduleInfo.getPositionName(index, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
			params.put(name, jsonObject);
		}
		moduleInfo.exu.trackExposure(params, "1");
	}

	/**
	 * The countdown is rebuilt on every attach, so a row scrolled back into view shows the current
	 * status rather than an old one.
	 */
	@Override public void onViewAttachedToWindow() {
		FrontEvent frontEvent = flashSale != null ? flashSale.getFront_event() : null;
		updateCountdown(frontEvent);
		super.onViewAttachedToWindow();
	}

	@Override public void onViewDetachedFromWindow() {
		// Cancelling here stops ticks from writing into a view that is off screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onViewDetachedFromWindow();
	}

	@Override public void onViewRecycled() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onViewRecycled();
	}

	@Override public void onBindViewHolder(int adapterPosition, ModuleInfo<FlashSale> data) {
		FlashSale sale = data.mapping.data;
		// Binding the same sale object again returns at once, so the data, the title and the
		// exposure reports below run once per new sale.
		if (flashSale == sale) return;
		flashSale = sale;
		moduleInfo = data;
		flashSale.getMargin().setPaddingRelative(itemView, DENSITY);
		products.clear();
		List<ProductPojo> list = sale.getFront_products();
		if (list != null) products.addAll(list);
		adapter.notifyDataSetChanged();
		tv_title.setText(sale.getTitle());

		// The footer entry's reference id is the action value's id when that value has a positive
		// id or a url, where a url-only value gives 0. Without an action it is the front event's
		// id. An action with no usable value leaves it at 0.
		Action action = flashSale.getAction();
		long viewmore_referenceId = 0;
		if (action != null) {
			Value value = action.getValue();
			if (value != null && (value.getId() > 0 || !TextUtils.isEmpty(value.getUrl()))) {
				viewmore_referenceId = value.getId();
			}
		} else {
			FrontEvent frontEvent = flashSale.getFront_event();
			if (frontEvent != null) {
				viewmore_referenceId = frontEvent.getId();
			}
		}

		// Report FlashSale Header's view more button
		FrontEvent frontEvent = flashSale.getFront_event();
		String position = "view_more";
		String positionName = data.getPositionName(position, data.getModuleName(), data.getMenuIndex());
		JSONObject viewmore_jsonObject = buildPositionJson(data.getPosition_content(), viewmore_referenceId);
		reportModuleView(positionName, viewmore_jsonObject);

		// Report FlashSale Header's header view more button
		Action action2 = flashSale.getAction();
		position = "header_view_more";
		positionName = data.getPositionName(position, data.getModuleName(), data.getMenuIndex());
		// The header entry uses only the action value's id, falling back to 0 when there is no
		// action or value, in which case no ref_id is added.
		JSONObject header_viewmore_jsonObject = buildPositionJson(data.getPosition_content(), action2 != null && action2.getValue() != null ? action2.getValue().getId() : 0);
		reportModuleView(positionName, header_viewmore_jsonObject);
	}
}
