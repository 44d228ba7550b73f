/*
 * Shows the delivery options of a checkout that arrives as JSON, and lets the user switch to
 * another option. launch serializes the CheckoutResponse into the "data" extra. onCreate parses it
 * back and falls back to an empty response on bad JSON. It then calls initView, which reorders
 * delivery_mode and attaches deliveryAdapter, and that adapter builds one row per option. A row
 * tap reaches selectDelivery. A footer line opens a dialog saying how much more the cart needs for
 * free delivery, and a header icon opens the shipping info page.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckoutResponse;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.rxEvents.DeliveryChangeEvent;
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher;
import com.sytavel.obmeza.utils.StringUtil;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

/**
 * Shows the checkout's delivery options. Tapping an option that is not already selected posts a
 * DeliveryChangeEvent carrying its delivery_method and closes the screen.
 */
public class SelectShippingAct extends BaseAct {

    /**
     * Bound by SelectShippingAct_ViewBinding. The adapter inflates rows against this list, and
     * onCreate adds the footer hint to it.
     */
    @BindView(R.id.lv_delivery)
    ListView lv_delivery;

    /**
     * The screen's own deserialized copy of the checkout, so reordering delivery_mode here leaves
     * the caller's object untouched. It is set in onCreate, is never null after that, and is read
     * by the adapter on every call.
     */
    CheckoutResponse checkout;
    /**
     * Footer hint, created once in onCreate. The null check there keeps a second TextView from
     * being built.
     */
    TextView freeDeliveryHint;

    /**
     * Serializes the whole checkout with a fresh Gson into the "data" extra, which is the key
     * onCreate reads back.
     */
    public static void launch(Context context, CheckoutResponse checkout) {
        Intent intent = new Intent(context, SelectShippingAct.class);
        intent.putExtra("data", new Gson().toJson(checkout));
        context.startActivity(intent);
    }

    /**
     * Must run after checkout is set, because the adapter reads checkout.delivery_mode as soon as
     * it is attached.
     */
    private void initView() {
        // Move the "Standard" delivery option to the top of the list
        for (int i = 0; i < checkout.delivery_mode.size(); i++) {
            DeliveryBean item = checkout.delivery_mode.get(i);
            if ("Standard".equalsIgnoreCase(item.delivery_method)) {
                checkout.delivery_mode.remove(i);
                checkout.delivery_mode.add(0, item);
                break;
            }
        }

        lv_delivery.setAdapter(deliveryAdapter);
    }

    /**
     * Built when the activity is constructed, before checkout exists. Each method reads checkout
     * at call time, so checkout only has to be set before setAdapter.
     */
    private final BaseAdapter deliveryAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null option list counts as zero rows rather than failing.
            ArrayList<DeliveryBean> mods = checkout.delivery_mode;
            return mods == null ? 0 : mods.size();
        }

        @Override
        public DeliveryBean getItem(int position) {
            return checkout.delivery_mode.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position. After initView, position 0 is the Standard option
            // when one exists.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh listener per call captures this row's current position, so a recycled view
            // reports the option it now shows, not the one it showed before.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDelivery(v, position);
                }
            };

            DeliveryViewHolder holder;
            // Only new rows are inflated and looked up. Recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                SelectShippingAct.this.getActivity();
                // Inflating against the list without attaching gives the row list-appropriate
                // layout params, and the ListView adds the row itself.
                convertView = SelectShippingAct.this.getLayoutInflater().inflate(R.layout.ir_delivery, lv_delivery, false);
                holder = new DeliveryViewHolder();
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.deliveryTypeText = (TextView) convertView.findViewById(R.id.tv_delivery_type);
                holder.shippingTimeText = (TextView) convertView.findViewById(R.id.tv_shipping_time);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                convertView.setTag(holder);
            } else {
                holder = (DeliveryViewHolder) convertView.getTag();
            }
            DeliveryBean deliveryBean = checkout.delivery_mode.get(position);

            // The check mark shows only on the option the checkout marks as selected.
            if (deliveryBean.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            holder.shippingTimeText.setText(deliveryBean.delivery_days);
            // A fee that parses to zero, such as "0" or "0.00", shows the free label with the
            // method's name. Any other fee shows the delivery_cost text exactly as received.
            if (Double.parseDouble(deliveryBean.shipping_fee) == 0) {
                holder.deliveryTypeText.setText(getString(R.string.tv_delivery_type_free, deliveryBean.delivery_method));
            } else {
                holder.deliveryTypeText.setText(deliveryBean.delivery_cost);
            }
            // The listener goes on the content layout, whose id rl_content is the only id
            // selectDelivery acts on.
            holder.contentLayout.setOnClickListener(onClickListener);

            return convertView;
        }
    };

    private class DeliveryViewHolder {
        ImageView selectIcon;
        TextView deliveryTypeText;
        TextView shippingTimeText;
        RelativeLayout contentLayout;
    }

    /**
     * Clicks from any view other than rl_content are ignored. Tapping the option whose is_selected
     * is 1 does nothing. Any other option posts its delivery_method on the RxBus and closes the
     * screen, leaving the actual change to whoever handles DeliveryChangeEvent.
     */
    public void selectDelivery(View v, int position) {
        switch (v.getId()) {
            case R.id.rl_content:
                if (checkout.delivery_mode.get(position).is_selected == 1L) {
                    return;
                }
                RxBus.getInstance().post(new DeliveryChangeEvent(checkout.delivery_mode.get(position).delivery_method));
                finish();
                break;
        }
    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.lo_delivery;
    }

    /**
     * 加载中布局被点击事件
     */
    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutHelper.onLoadingLayoutClick(this, view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays. It is
        // added before the base class sets the screen up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        getHeaderView().setTitle(R.string.shipping_method);

        getHeaderView().setRightImg(R.drawable.vector_smart);
        getHeaderView().setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener() {
            @Override
            public void onClick() {
                // The info icon does nothing when the checkout carries no shipping_info_url.
                // Otherwise it opens that URL and passes this page's fixed URI as the source.
                if (!TextUtils.isEmpty(checkout.cart_info.shipping_info_url)) {
                    SelectShippingAct.this.getActivity();
                    ShippingInfoWebLauncher shippingInfoWebLauncher = new ShippingInfoWebLauncher(SelectShippingAct.this);
                    shippingInfoWebLauncher.setUrl(checkout.cart_info.shipping_info_url);
                    shippingInfoWebLauncher.setSourcePage(SelectShippingAct.this.getPageUri());
                    shippingInfoWebLauncher.launch();
                }
            }
        });
        // A missing extra makes Gson return null, and malformed JSON is caught here. Both cases
        // end in the empty CheckoutResponse below.
        try {
            String json = getIntent().getStringExtra("data");
            checkout = new Gson().fromJson(json, CheckoutResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (checkout == null) {
            checkout = new CheckoutResponse();
        }
        initView();
        if (this.freeDeliveryHint == null) {
            getActivity();
            final TextView textView = this.freeDeliveryHint = new TextView(this);
            // Fixed gray-blue text color. The underline flag on the paint makes the centered,
            // full-width hint read as a link.
            textView.setTextColor(0xff9ba5a7);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setPaddingRelative(20, 10, 20, 10);
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


            textView.setText(getString(R.string.Get_free_delivery));
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is rebuilt on every tap, so its text reflects the checkout as it
                    // is at that moment.
                    DialogBuilder dialog = new DialogBuilder();
                    SelectShippingAct.this.getActivity();
                    dialog.setLayout(SelectShippingAct.this, R.layout.dlg_addmoreforfreedelivery);
                    dialog.setViewHolderListener(new CustomViewDialog.SoldOutDialogListener() {
                        @Override
                        public void bind(CustomViewDialog holder) {
                            CharSequence content;
                            // A remaining amount of zero or less means the threshold is met, so
                            // the plain free-shipping text is shown.
                            if (checkout.cart_info.need_for_free <= 0) {
                                content = getString(R.string.You_have_Free_Shipping);
                            } else {
                                String delivery_method = null;
                                // If several options are marked selected, the loop keeps the last
                                // one's method. With none selected, the method word is left out of
                                // the sentence.
                                for (int i = 0; i < checkout.delivery_mode.size(); i++) {
                                    if (checkout.delivery_mode.get(i).isSelected()) {
                                        delivery_method = checkout.delivery_mode.get(i).delivery_method;
                                    }
                                }
                                // The pieces are joined into HTML so that only the amount is
                                // colored. For example, with need_for_free 5 and symbol "$", the
                                // symbol followed by 5's string form appears in color, followed by
                                // the selected method name and a space before the delivery text.
                                content = Html.fromHtml(
                                        getString(R.string.add) +
                                                StringUtil.colorText(ObmezaApplication.getCurrencySymbol() + checkout.cart_info.need_for_free, "#f87c87") +
                                                getString(R.string.space_more_to_get_free_space) +
                                                (delivery_method == null ? "" : delivery_method + " ") +
                                                getString(R.string.delivery));
                            }
                            holder.setText(R.id.tv_content, content);
                        }
                    });
                    dialog.build().show();
                }
            });

        }
        // Adds the footer only when the list has none, so the hint appears once below the rows.
        if (lv_delivery.getFooterViewsCount() == 0) {
            lv_delivery.addFooterView(freeDeliveryHint);
        }

    }


    @Override
    public String getPageUri() {
        // Fixed URI, passed as the source page when the shipping info page is opened.
        return "obmeza://undefined";
    }
}
