/*
 * A bottom-sheet variant of the delivery selector that shows the same options but lets the user
 * move the selection inside the list. The choice is committed only when the save button is tapped.
 * Selection state lives in each DeliveryBean's is_selected flag plus three fields; getView fills
 * in initialIndex and selectedIndex as rows are drawn. onDeliveryClicked swaps the flags and
 * redraws the list. The save button posts a DeliveryChangeEvent only when the drawn selection
 * differs from the initial one, and otherwise just closes. start and finish both apply slide
 * animations, and onCreate turns the window into a bottom panel before loading data.
 */
package com.sytavel.obmeza.ui.checkout.abtest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckoutResponse;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.rxEvents.DeliveryChangeEvent;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import display.ThemeColors;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

import com.selvenor.rxbus.RxBus;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * 配送方式弹窗
 *
 */
public class SelectDeliveryActivityB extends BaseAct {

    @BindView(R.id.lv_delivery)
    ListView mLvDelivery;

    /**
     * Commits the selection; its colors come from the theme in initView.
     */
    @BindView(R.id.btn_delivery_save)
    StateButton mBtnDeliverySave;

    private CheckoutResponse checkoutData;

    private TextView footerView;

    /**
     * Stays -1 until getView draws a selected row before any user change; after that it is never
     * rewritten.
     */
    private int initialIndex = -1;  // 初始选中的 index
    /**
     * Stops later redraws from moving initialIndex once a tap has landed on a row other than the
     * initial one.
     */
    private boolean userChangedSelection = false;   // 用户是否点击改变了默认选项
    /**
     * Written only by getView, so it reflects the selected rows drawn so far; onDeliveryClicked
     * reads it to clear the previous choice.
     */
    private int selectedIndex = -1;         // 最终选中的 index

    private final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public DeliveryBean getItem(int i) {
            return checkoutData.delivery_mode.get(i);
        }

        @Override
        public int getCount() {
            return checkoutData.delivery_mode == null ? 0 : checkoutData.delivery_mode.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View aView, ViewGroup viewGroup) {

            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeliveryClicked(view, i);
                }
            };

            DeliveryViewHolder h;
            if (aView == null) {
                aView = self().getLayoutInflater().inflate(R.layout.checkout_recycle_item_delivery_b, mLvDelivery, false);
                h = new DeliveryViewHolder();
                h.icon = aView.findViewById(R.id.iv_select);
                h.typeText = aView.findViewById(R.id.tv_delivery_type);
                h.timeText = aView.findViewById(R.id.tv_shipping_time);
                h.root = aView.findViewById(R.id.rl_content);
                h.tipText = aView.findViewById(R.id.tv_shipping_tip);
                aView.setTag(h);
            } else h = (DeliveryViewHolder) aView.getTag();

            DeliveryBean item = null;
            if (checkoutData != null && checkoutData.delivery_mode != null &&
                    i >= 0 && i < checkoutData.delivery_mode.size()) item = checkoutData.delivery_mode.get(i);

            // Drawing a row also updates state: a selected row sets selectedIndex and, before any
            // user change, initialIndex.
            if (item != null) {
                if (item.isSelected()) {
                    h.icon.setImageResource(R.drawable.item_address_b_selected);
                    selectedIndex = i;

                    if (initialIndex == -1 && !userChangedSelection) {
                        // 读取用户最初选中的选项
                        initialIndex = i;
                    }
                } else {
                    h.icon.setImageResource(R.drawable.item_address_b_normal);
                }
                h.timeText.setText(item.delivery_days);
                // Same fee rule as the single-tap screen: a fee that parses to zero shows the free
                // label, and any other fee shows delivery_cost as HTML.
                if (Double.parseDouble(item.shipping_fee) == 0) {
                    h.typeText.setText(CommonUtils.fromHtml(getString(R.string.tv_delivery_type_free, item.delivery_method)));
                } else {
                    h.typeText.setText(CommonUtils.fromHtml(item.delivery_cost));

                }
                if ("Economic".equals(item.delivery_method)) {
                    h.tipText.setVisibility(View.VISIBLE);
                    h.tipText.setText(item.economic_des);
                } else {
                    h.tipText.setVisibility(View.GONE);
                }
            }

            // Taps on the inner rl_content reach onDeliveryClicked, which ignores every other view
            // id.
            h.root.setOnClickListener(l);
            return aView;
        }
    };


    private class DeliveryViewHolder {
        ImageView icon;
        TextView typeText;
        TextView timeText;
        TextView tipText;
        RelativeLayout root;
    }


    /**
     * The right icon closes the sheet. The left text is hidden and a question icon opens
     * cart_info's shipping info URL when it is non-empty.
     */
    private void setupHeaderView() {
        CommonHeaderView vHeader = getHeaderView();
        if (vHeader == null) return;
        vHeader.setTitle(R.string.new_shipping_method);

        vHeader.setRightImg(R.drawable.close_address_b);
        vHeader.setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        vHeader.setLeftTextVisible(false);
        vHeader.setIcon(R.drawable.delivery_icon_question);
        vHeader.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(checkoutData.cart_info.shipping_info_url)) {
                    InviteShareDialog dialog = new InviteShareDialog(self());
                    dialog.setUrl(checkoutData.cart_info.shipping_info_url);
                    dialog.setSource(getPageUrl());
                    dialog.open();
                }
            }
        });
    }

    private void setupWindow() {
        // On every API level except Build.VERSION_CODES.O the screen is locked to portrait; on O
        // the orientation request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Window window = getWindow();
        if (window == null) return;

        // 设置 Window 背景
        window.setBackgroundDrawableResource(R.drawable.sp_white_up_corner10);

        // 设置 Window 宽高
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Without window attributes, the window is left with its default size and position.
        if (layoutParams == null) return;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and content height, placed at the bottom, give the sheet shape.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.DISPLAY_CLIP_VERTICAL;
        window.setAttributes(layoutParams);

        // The container window, when there is one, gets the same size and gravity.
        if (null != window.getContainer()) {
            window.getContainer().setAttributes(layoutParams);
        }

        // 设置 Window 在底部
        window.setGravity(Gravity.BOTTOM);

        // 设置点击外部关闭
        setFinishOnTouchOutside(true);
    }

    /**
     * Takes an Activity, not a Context, because overridePendingTransition is called on it right
     * after startActivity.
     */
    public static void start(Activity context, CheckoutResponse data) {
        Intent i = new Intent(context, SelectDeliveryActivityB.class);
        i.putExtra("data", new Gson().toJson(data));
        context.startActivity(i);
        // 设置页面切换动画
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void loadCheckoutData() {
        try {
            checkoutData = new Gson().fromJson(getIntent().getStringExtra("data"), CheckoutResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (checkoutData == null) checkoutData = new CheckoutResponse();
    }

    private void initView() {
        // Moves the first non-null option named "Standard", ignoring case, to the top, so list
        // positions shift before the adapter reads them.
        for (int i = 0; i < checkoutData.delivery_mode.size(); i++) {

            DeliveryBean item = checkoutData.delivery_mode.get(i);

            if (item != null && "Standard".equalsIgnoreCase(item.delivery_method)) {
                checkoutData.delivery_mode.remove(i);
                checkoutData.delivery_mode.add(0, item);
                break;
            }
        }

        mLvDelivery.setAdapter(adapter);

        if (footerView == null) {
            footerView = new TextView(self());
            footerView.setTextColor(0xff9ba5a7);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextSize(15f);
            footerView.setPaddingRelative(20, 10, 20, 10);
            footerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            footerView.setText("");
            footerView.setTextDirection(TextView.TEXT_DIRECTION_LOCALE);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // Adds the footer only when the list has none, so a repeat call does not stack footers.
        if (mLvDelivery.getFooterViewsCount() == 0) mLvDelivery.addFooterView(footerView);

        mBtnDeliverySave.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
        mBtnDeliverySave.setPressedBackgroundColor(ThemeColors.getPressedColor(this));
        mBtnDeliverySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if row 1 was selected at open and the user tapped row 2, the redraw
                // sets selectedIndex to 2 and row 2's method is posted. If the user taps back to
                // row 1, selectedIndex equals initialIndex and the sheet closes with no event.
                if (selectedIndex == -1 || selectedIndex == initialIndex) {
                    finish();
                    return;
                }
                DeliveryBean delivery = checkoutData.delivery_mode.get(selectedIndex);
                if (null == delivery) {
                    return;
                }
                RxBus.getDefault().post(new DeliveryChangeEvent(delivery.delivery_method));
                finish();
            }
        });
    }

    /**
     * Marks the tapped option selected, clears the one at selectedIndex, and redraws the list; the
     * redraw then moves selectedIndex to the new row. Nothing is posted until save is tapped.
     */
    public void onDeliveryClicked(View view, int i) {
        if (view.getId() != R.id.rl_content) {
            return;
        }

        if (null == checkoutData) return;
        if (null == checkoutData.delivery_mode) return;

        // 获取选中项的配送方式
        DeliveryBean delivery = checkoutData.delivery_mode.get(i);
        if (null == delivery) {
            return;
        }

        // 判断是否重复选中？
        if (delivery.is_selected == 1) {
            return;
        }
        delivery.is_selected = 1;

        int tmp = selectedIndex;    // 临时标记上一个选中的 index
        // selectedIndex is still the old row here, because it only moves when notifyDataSetChanged
        // triggers getView.
        if (tmp != -1) {
            DeliveryBean _delivery = checkoutData.delivery_mode.get(tmp);
            _delivery.is_selected = 0;
        }

        // 如果用户的选中选项被改变，则标记为被改变
        if (initialIndex == -1 || i != initialIndex) {
            userChangedSelection = true;
        }

        adapter.notifyDataSetChanged();

        // Tracking happens per tap, before any save, with one event for each of the three known
        // methods.
        if ("Economic".equals(delivery.delivery_method)) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-ec", new JSONObject()));
        }

        if ("Standard".equals(delivery.delivery_method)) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-sd", new JSONObject()));
        }

        if ("Express".equals(delivery.delivery_method)) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-es", new JSONObject()));
        }
    }

    /**
     * The same slide animation runs for every way the sheet closes: close icon, outside tap and
     * save.
     */
    @Override
    public void finish() {
        super.finish();
        // 设置退出动画
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so that the window is secure from its first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setupWindow();
        // The header's bg view is made transparent and pushed 18dp down inside the rounded sheet.
        View content = getHeaderView().findViewById(R.id.bg);
        if (content != null) {
            content.setBackgroundColor(0x00000000);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils.dp2px(this, 18), 0, 0);
            content.setLayoutParams(layoutParams);
        }

        loadCheckoutData();
        setupHeaderView();
        initView();

        // Sends one exposure report each time the sheet is created, after the list is set up.
        HashMap<String, Object> extra = new HashMap<String, Object>();
        extra.put("checkout-shipping-pw-001", "");
        JSONObject data = TrackUtils.buildParams(extra, "6");
        TrackUtils.report(getPageUrl(), getLanguage2(), data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkout_activity_select_delivery_b;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://checkout";
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.onLoadingLayoutClick(this, v);
    }

    @Nullable
    public boolean isDialogStyle() {
        return true;
    }


}
