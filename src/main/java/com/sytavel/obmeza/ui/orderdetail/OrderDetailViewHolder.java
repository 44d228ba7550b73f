/*
 * Binds one package of an order, held in a LogisticsBean, into a row of the order detail list, and
 * takes order-wide values such as number, date, currency and cancel deadline from the shared
 * OrderDetailResponse. onBindViewHolder fills the header and the countdown, then calls
 * bindTracking, which sets the tracking text, folds the track list and moves the five-step status
 * bar through updateStatusSteps, and finally builds the product list in expanded or collapsed
 * form. Fold and show-more state live on the bean itself. bindTracking moves track entries past
 * the second into trackInfoFold, showMoreTracks moves them back and nulls that list, and
 * toggleExpand flips isExpand and asks the parent adapter to rebind the row.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LogisticsBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.TrackInfoBean;
import com.sytavel.obmeza.dialog.NotReceivedDialog;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.widget.CountDownTextView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration;

public class OrderDetailViewHolder extends BasicViewHolder<LogisticsBean> {
	@BindView(R.id.tv_order_number)
	TextView tv_order_number;
	@BindView(R.id.tv_order_date)
	TextView tv_order_date;
	@BindView(R.id.hrv)
	RecyclerView hrv;
	@BindView(R.id.vrv)
	RecyclerView vrv;
	@BindView(R.id.tv_fold)
	TextView tv_fold;
	@BindView(R.id.ll_fold)
	LinearLayout ll_fold;
	@BindView(R.id.ll_product)
	LinearLayout ll_product;
	@BindView(R.id.tv_tracking)
	TextView tv_tracking;
	@BindView(R.id.tv_local_hotline)
    TextView tv_local_hotline;
	@BindView(R.id.ll_local_hotline)
    LinearLayout ll_local_hotline;
	@BindView(R.id.rv_tracks)
	RecyclerView rv_tracks;
	@BindView(R.id.tv_show_more)
	TextView tv_show_more;
	@BindView(R.id.ll_tracking)
	LinearLayout ll_tracking;
	@BindView(R.id.divide_v)
	View divide_v;
	@BindView(R.id.tv_logistics_title)
	TextView tvLogisticsTitle;
	@BindView(R.id.view_package_track_status)
	ViewGroup view_package_track_status;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.iv_placed)
	ImageView ivPlaced;
	@BindView(R.id.tv_placed)
	TextView tvPlaced;
	@BindView(R.id.iv_processing)
	ImageView ivProcessing;
	@BindView(R.id.tv_processing)
	TextView tvProcessing;
	@BindView(R.id.iv_packing)
	ImageView ivPacking;
	@BindView(R.id.tv_packing)
	TextView tvPacking;
	@BindView(R.id.iv_intransit)
	ImageView ivIntransit;
	@BindView(R.id.tv_intransit)
	TextView tvIntransit;
	@BindView(R.id.iv_delivered)
	ImageView ivDelivered;
	@BindView(R.id.tv_delivered)
	TextView tvDelivered;
	@BindView(R.id.tv_count_down_tips)
	CountDownTextView countDownTextView;
	@BindView(R.id.ll_count_down)
	LinearLayout ll_count_down;

	/**
	 * The list this row lives in; its adapter gives the item count for the order number suffix and
	 * is told to rebind a row when its products are folded or unfolded.
	 */
	private final RecyclerView parentList;
	//for the entire order.
	private final OrderDetailResponse orderDetail;
	/**
	 * Created once per holder so that removeItemDecoration in onBindViewHolder finds the same
	 * instance it added on an earlier bind.
	 */
	private final DividerItemDecoration divider;

	/**
	 * Returns the Details of the first delivered track entry with the text inside its first
	 * bracket pair made clickable (opening a NotReceivedDialog) and coloured blue. Returns null
	 * when the list is empty, when no delivered entry has Details, or when that entry has no
	 * usable bracket pair. Example: for "Box (Report)" the brackets sit at 4 and 11, so the click
	 * span covers 5..11 ("Report") and the colour span covers 4..12 ("(Report)").
	 */
	private SpannableString buildDeliveredDetailsSpan(List<TrackInfoBean> trackInfo) {
		if (trackInfo == null || trackInfo.isEmpty()) {
			return null;
		}
		int infoSize = trackInfo.size();
		for (int i=0; i< infoSize; i++) {
			TrackInfoBean trackItem = trackInfo.get(i);
			if (trackItem != null && "delivered".equals(trackInfo.get(i).checkpoint_status) && trackItem.Details != null) {
				SpannableString spanText = new SpannableString(trackItem.Details);
				int endIndex = -1;
				int startIndex = -1;
				// ASCII brackets are tried first; the full-width brackets are searched only when
				// no "(" is present.
				if (trackItem.Details.indexOf("(") != -1 ) {
					startIndex = trackItem.Details.indexOf("(");
					endIndex = trackItem.Details.indexOf(")");
				} else {
					startIndex = trackItem.Details.indexOf("（");
					endIndex = trackItem.Details.indexOf("）");
				}
				UnderlinedClickableSpan clickSpan = new UnderlinedClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						new NotReceivedDialog(getContext()).show();
					}
				};
				// A missing bracket, or a closing bracket that comes before the opening one,
				// returns null at once; later delivered entries are not tried.
				if (startIndex < 0 || startIndex >= endIndex) {
					return null;
				}
				spanText.setSpan(clickSpan, startIndex+1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue));
				spanText.setSpan(colorSpan, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return spanText;
			}
		}
		return null;
	}

	/**
	 * Fills the tracking section and the status steps for one package; parent supplies the context
	 * for fonts and layout managers, and the status update runs even when there are no track
	 * entries.
	 */
	private void bindTracking(View parent, LogisticsBean item) {
		ArrayList<TrackInfoBean> trackInfo = item.trackInfo;
		if (trackInfo == null || trackInfo.size() == 0) {
            ll_tracking.setVisibility(View.GONE);
        } else {
            ll_tracking.setVisibility(View.VISIBLE);
            // Carrier and tracking number are joined with " / " when both are present, the
            // non-empty one is shown alone, and the none string is shown when both are empty.
            if (TextUtils.isEmpty(item.express) && TextUtils.isEmpty(item.tracking_number)) {
                tv_tracking.setText(R.string.none);
            } else if (TextUtils.isEmpty(item.express) || TextUtils.isEmpty(item.tracking_number)) {
                tv_tracking.setText(TextUtils.isEmpty(item.express) ? item.tracking_number : item.express);
            } else {
                tv_tracking.setText(item.express + " / " + item.tracking_number);
            }
            if (!TextUtils.isEmpty(item.tail_courier_phone)) {
                tv_local_hotline.setText("("+item.tail_courier_phone+")");
                ll_local_hotline.setVisibility(View.VISIBLE);
            } else {
                ll_local_hotline.setVisibility(View.GONE);
            }

			// Folds the list to its first two entries by moving the rest, in order, onto the end
			// of trackInfoFold. This changes the bean, so the fold survives recycling, and once
			// showMoreTracks has nulled trackInfoFold no folding happens on later binds. Example:
			// 5 entries leave 2 in trackInfo and add 3 to trackInfoFold.
			if (item.trackInfoFold != null) {
				while (item.trackInfo.size() > 2) {
					TrackInfoBean removed = item.trackInfo.remove(2);
					item.trackInfoFold.add(removed);
				}
				tv_show_more.setVisibility(item.trackInfoFold.isEmpty() ? View.GONE : View.VISIBLE);
			} else {
				tv_show_more.setVisibility(View.GONE);
			}
			tv_show_more.setOnClickListener(click -> showMoreTracks(item, click));

            // Built after folding, so only the entries visible now are searched for a delivered
            // entry.
            SpannableString spannable = buildDeliveredDetailsSpan(item.trackInfo);
			rv_tracks.setLayoutManager(new LinearLayoutManager(parent.getContext()));
			rv_tracks.setAdapter(new CommonAdapter<TrackInfoBean>(parent.getContext(), R.layout.ir_tracking, item.trackInfo) {
				@Override
				protected void convert(ViewHolder holder, TrackInfoBean logisticsBean, int position) {
				    //StatusDescription and Details are merged into one line when both are present.
                    ((TextView)holder.p(R.id.tv_state)).setMovementMethod(null);
                    // The movement method was cleared just above so that a recycled row which last
                    // showed the clickable span does not keep link handling. The span is used only
                    // when there is no StatusDescription, the row is delivered and a span was
                    // built.
                    if(!TextUtils.isEmpty(logisticsBean.StatusDescription) && !TextUtils.isEmpty(logisticsBean.Details)){
                        holder.setText(R.id.tv_state, logisticsBean.StatusDescription + " - " + logisticsBean.Details);
                    } else if (!TextUtils.isEmpty(logisticsBean.StatusDescription)) {
                        holder.setText(R.id.tv_state, logisticsBean.StatusDescription);
                    } else if (spannable != null && "delivered".equals(logisticsBean.checkpoint_status)) {
                        ((TextView)holder.p(R.id.tv_state)).setText(spannable);
                        ((TextView)holder.p(R.id.tv_state)).setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.setText(R.id.tv_state, logisticsBean.Details);
                    }
					holder.setText(R.id.tv_track_time, logisticsBean.Date);
					//use different style to mark the newest info.
					holder.p(R.id.dot).setSelected(position == 0);
					// Every row draws its connecting line except the last, which draws it only
					// while more entries are hidden behind show-more.
					boolean showLine = true;
					if (position == getItemCount() - 1) {
						showLine = tv_show_more.getVisibility() == View.VISIBLE;
					}
					holder.s(R.id.line_item, showLine);
				}
			});
		}

		// The status is compared in lower case and mapped to a step: placed 0, processing and
		// pre_ship 1, outwarehouse, counted and shipped 3, delivered 4, and any other value 2.
		// Cancelled and empty statuses leave the step views as they are.
		String status = item.current_status;
		if (!TextUtils.isEmpty(status)) {
			status = status.toLowerCase(Locale.US);
			switch (status) {
				case "cancelled":
					break;
				case "placed":
					updateStatusSteps(0, parent);
					break;
				case "processing":
				case "pre_ship":
					updateStatusSteps(1, parent);
					break;
				case "outwarehouse":
				case "counted":
				case "shipped":
					updateStatusSteps(3, parent);
					break;
				case "delivered":
					updateStatusSteps(4, parent);
					break;
				default:
					updateStatusSteps(2, parent);
					break;
			}
		}

	}

	/**
	 * Hides the button, appends the folded entries after the visible ones and nulls trackInfoFold
	 * so bindTracking will not fold again, then redraws the track list. The rows still receive the
	 * delivered span that was built from the folded list at bind time.
	 */
	private void showMoreTracks(LogisticsBean bean, View view) {
		view.setVisibility(View.GONE);
		final ArrayList<TrackInfoBean> foldTracks = bean.trackInfoFold;
		if (foldTracks == null) {
			return;
		}
		bean.trackInfo.addAll(foldTracks);
		bean.trackInfoFold = null;
		RecyclerView.Adapter adapter = rv_tracks.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void hideCountDown() {
		ll_count_down.setVisibility(View.GONE);
	}

	/**
	 * Toggles the product list of this package between expanded and folded.
	 */
	private void toggleExpand(LogisticsBean item, int position, View view) {
		// The flag lives on the bean so it survives recycling; the rebind at the given position
		// redraws the row in its new form.
		item.isExpand = !item.isExpand;
		parentList.getAdapter().notifyItemChanged(position);
	}

	/**
	 * Marks steps 0 through index as reached: their icons are selected and their labels use the
	 * semi font in bold, while later steps get the regular font. Example: index 1 selects Placed
	 * and Processing and sets the progress to 150.
	 */
	private void updateStatusSteps(@Size(min = 0, max = 4) int index, View view) {
		// each step covers 100 of progress; the bar stops in the middle of the current step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The animated overload needs API level N; older devices set the value directly.
			progressBar.setProgress(index * 100 + 50, true);
		} else {
			progressBar.setProgress(index * 100 + 50);
		}

		ivPlaced.setSelected(index >= 0);
		ivProcessing.setSelected(index >= 1);
		ivPacking.setSelected(index >= 2);
		ivIntransit.setSelected(index >= 3);
		ivDelivered.setSelected(index >= 4);

		tvPlaced.setTypeface(Typeface.create(ResourcesCompat.getFont(view.getContext(), index >= 0 ? R.font.app_font_semi : R.font.app_font_regular), index >= 0 ? Typeface.BOLD : Typeface.NORMAL));
		tvProcessing.setTypeface(Typeface.create(ResourcesCompat.getFont(view.getContext(), index >= 1 ? R.font.app_font_semi : R.font.app_font_regular), index >= 1 ? Typeface.BOLD : Typeface.NORMAL));
		tvPacking.setTypeface(Typeface.create(ResourcesCompat.getFont(view.getContext(), index >= 2 ? R.font.app_font_semi : R.font.app_font_regular), index >= 2 ? Typeface.BOLD : Typeface.NORMAL));
		tvIntransit.setTypeface(Typeface.create(ResourcesCompat.getFont(view.getContext(), index >= 3 ? R.font.app_font_semi : R.font.app_font_regular), index >= 3 ? Typeface.BOLD : Typeface.NORMAL));
		tvDelivered.setTypeface(Typeface.create(ResourcesCompat.getFont(view.getContext(), index >= 4 ? R.font.app_font_semi : R.font.app_font_regular), index >= 4 ? Typeface.BOLD : Typeface.NORMAL));

	}

	public OrderDetailViewHolder(@NonNull RecyclerView recyclerView, OrderDetailResponse order) {
		// Inflated with attachToRoot false because the RecyclerView attaches the row itself.
		super(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.ir_orderdetail, recyclerView, false));
		this.parentList = recyclerView;
		//the whole order info.
		this.orderDetail = order;

		this.divider = new DividerItemDecoration(recyclerView.getContext(), R.drawable.list_divider_light);
	}

	@Override
	public void onBindViewHolder(int position, LogisticsBean item) {
		// With a single package the order number is shown plain; otherwise the 1-based position is
		// appended, so position 1 of three rows shows " (2)".
		if (parentList.getAdapter().getItemCount() == 1) {
			tv_order_number.setText(itemView.getContext().getString(R.string.order_) + orderDetail.order_number);
		} else {
			tv_order_number.setText(itemView.getContext().getString(R.string.order_) + orderDetail.order_number + " (" + (position + 1) + ")");
		}
		tv_order_date.setText(DateUtils2.formatDate(orderDetail.order_created_at));
		//the cancel info should only be showed on the TOP, for only one.
		if (position == 0 && "placed".equalsIgnoreCase(item.current_status) && orderDetail.order_will_cancelled_at > (orderDetail.server_current_time <= 0 ? (System.currentTimeMillis() / 1000) : orderDetail.server_current_time)) {
			countDownTextView.setFormatText(R.string.order_will_be_cancelled_in_);
			countDownTextView.setDeadline(orderDetail.order_will_cancelled_at * 1000, orderDetail.server_current_time * 1000, () -> hideCountDown());
			ll_count_down.setVisibility(View.VISIBLE);
		} else {
			// The deadline is reset on this path as well, with zeros and no callback, because
			// holders are reused across positions.
			countDownTextView.setDeadline(0, 0, null);
			ll_count_down.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(item.logistics_title)) {
			tvLogisticsTitle.setText(item.logistics_title);
			tvLogisticsTitle.setVisibility(View.VISIBLE);
		} else {
			tvLogisticsTitle.setVisibility(View.GONE);
		}
		// The step view is hidden for cancelled packages, but bindTracking still runs to fill the
		// track list.
		view_package_track_status.setVisibility(item.isCancelled() ? View.GONE : View.VISIBLE);
		bindTracking(view_package_track_status, item);

		ArrayList<OrderItemBean> products = item.products;
		if (products == null || products.size() == 0) {
			ll_product.setVisibility(View.GONE);
		} else {
			ll_product.setVisibility(View.VISIBLE);
			// Expanded shows every product as a full vertical row with a divider; collapsed shows
			// only thumbnails in a horizontal strip.
			if (item.isExpand) {
				divide_v.setVisibility(View.VISIBLE);
				vrv.setVisibility(View.VISIBLE);
				hrv.setVisibility(View.GONE);
				vrv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
				// Removing the decoration first keeps it from being added again on each
				// rebind.
				vrv.removeItemDecoration(divider);
				vrv.addItemDecoration(divider);
				vrv.setAdapter(new CommonAdapter<OrderItemBean>(itemView.getContext(), R.layout.ir_order_product_indetails, item.products) {
					@Override
					protected void convert(ViewHolder holder, OrderItemBean item, int position) {
						// Here item is the product, which shadows the package passed to
						// onBindViewHolder.
						ImageLoader.loadImage(holder.p(R.id.riv_product), item.icon, ImageOptions.DEFAULT, CommonUtils.dp2px(40));
						holder.setText(R.id.tv_name, item.product_name);
						holder.setText(R.id.tv_options, Option.getOptionString(item.option));
						holder.setText(R.id.tv_quantity, itemView.getContext().getString(R.string.qty) + ":" + item.quantity);
						// Falls back to a price without currency when there is no order response.
						if(orderDetail !=null) {
							holder.setText(R.id.tv_price, CommonUtils.formatPriceWithCurrency(item.single_price, orderDetail.currency_info));
						} else {
							holder.setText(R.id.tv_price, CommonUtils.formatPrice(item.single_price));
						}


						TextView textView = ((TextView) holder.p(R.id.tv_tag));
						String activityTag = item.getActivityTag();
						if (!TextUtils.isEmpty(activityTag)) {
							textView.setText(activityTag);
							textView.setVisibility(View.VISIBLE);
						} else {
							textView.setVisibility(View.GONE);
						}

					}
				});
			} else {
				divide_v.setVisibility(View.GONE);
				vrv.setVisibility(View.GONE);
				hrv.setVisibility(View.VISIBLE);
				LinearLayoutManager h = new LinearLayoutManager(itemView.getContext());
				h.setOrientation(RecyclerView.HORIZONTAL);
				hrv.setLayoutManager(h);
				hrv.setAdapter(new CommonAdapter<OrderItemBean>(itemView.getContext(), R.layout.ir_order_product_indetails_horizontal, item.products) {
					@Override
					protected void convert(ViewHolder holder, OrderItemBean item, int position) {
						ImageLoader.loadImage(holder.p(R.id.riv_product), item.icon, ImageOptions.DEFAULT, CommonUtils.dp2px(40));
					}
				});

			}
			// The label names the action a tap on ll_fold will take: Fold while expanded, Unfolded
			// while collapsed.
			if(item.isExpand) {
				tv_fold.setText(R.string.Fold);
                tv_fold.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_round_down_gray, 0);
            } else {
				tv_fold.setText(R.string.Unfolded);
                tv_fold.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_round_up_gray, 0);
            }

			// The position is captured at bind time; toggleExpand uses it to rebind this row.
			ll_fold.setOnClickListener(view -> toggleExpand(item, position, view));
		}

	}
}
