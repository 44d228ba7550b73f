/*
 * An option group row: a label, a value and a wrapping container that holds one inflated item per
 * OptionTree entry, each bound through an ItemGroup. The constructor inflates the layout and reads
 * attributes. Through the cart host found from the context, it also picks up the product id, page
 * name, exposure tracker and luna flag. setOptionViewContainer must come before setDataList,
 * fillPatAutoLinefeedViewGroup or refreshPatAutoLinefeedViewGroup, since those read firstLayer's
 * option cache. setDataList copies the entries and hands fillPatAutoLinefeedViewGroup to
 * OptionUtil as the builder; refreshPatAutoLinefeedViewGroup rebinds existing item views in place.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.ui.productdetail.ProductDetailProvider;
import com.sytavel.obmeza.ui.productdetail.holder.ItemGroup;

import app.shoppingcart.util.CartHelper;
import app.track.EventTracker;

import page.CartHost;
import page.PageUri;

import java.util.ArrayList;
import java.util.List;

public class GroupView_2 extends ConstraintLayout implements IOption {

   private final TextView label;
   private final TextView value;
   private final PatAutoLinefeedViewGroup patAutoLinefeedViewGroup;
   private final OptionUtil mOptionUtil;
   public final OptionViewAttributeParser.Props mProps;
   public final boolean inDialog;
   private final boolean mConsiderLuna;
   private LinearLayout optionViewContainer;
   /**
    * Copy of the last list passed to setDataList; the refresh reads it by child index.
    */
   private final List<OptionTree> mDataList = new ArrayList<>();
   private ColorView firstLayer;
   private boolean mLunaPage;
   private String pageName;
   public String hostInstanceId;
   public EventTracker mExposureMgr;

   private void exposure(String eventName, String index) {
      // Tracking is skipped when no exposure tracker was found.
      if (mExposureMgr == null) {
         return;
      }


      mExposureMgr.trackEvent(eventName, index);
   }


   public GroupView_2(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      // Must run before the lookups below, which find views in the inflated layout.
      init(context);
      label = findViewById(R.id.label);
      value = findViewById(R.id.value);
      patAutoLinefeedViewGroup = findViewById(R.id.patAutoLinefeedViewGroup);

      mOptionUtil = new OptionUtil();
      mProps = new OptionViewAttributeParser().parse(context, attrs);
      inDialog = mProps.mInOptionDialog;
      mConsiderLuna = mProps.mConsiderLuna;

      CartHost cartHost = CartHelper.findHost(context);
      if (cartHost == null) {
         // Without a cart host, the remaining fields stay at their defaults and the luna styling
         // is not applied.
         return;
      }

      FragmentActivity fragmentActivity = cartHost.getContext();
      if (fragmentActivity instanceof ProductDetailProvider) {
         hostInstanceId = ((ProductDetailProvider) fragmentActivity).getProductId();
      } else {
         hostInstanceId = "";
      }

      if (fragmentActivity instanceof BaseActivity) {
         mExposureMgr = ((BaseActivity) fragmentActivity).getExposureManager();
      } else {
         mExposureMgr = null;
      }

      if (fragmentActivity instanceof PageUri) {
         pageName = cartHost.getPageName();
      } else {
         pageName = "";
      }

      // The luna flag is read only when the host returned an activity.
      if (null != fragmentActivity) {
         mLunaPage = cartHost.isLunaPage();
      }
      lunaStyle();
   }

   /**
    * Rebuilds every option view. Each view is tagged with its ItemGroup so
    * refreshPatAutoLinefeedViewGroup can rebind it in place.
    */
   private void fillPatAutoLinefeedViewGroup(List<OptionTree> data, boolean isClick) {

      patAutoLinefeedViewGroup.removeAllViews();
      for (int dataIndex = 0, size = data.size(); dataIndex < size; dataIndex++) {
         OptionTree optionTree = data.get(dataIndex);
         View view = LayoutInflater.from(getContext()).inflate(R.layout.new_item_size, this, false);
         ItemGroup itemModel = new ItemGroup(this, view, mOptionUtil, inDialog, pageName, dataIndex);
         view.setTag(R.id.tag_save_view, itemModel);
         itemModel.onBind(optionTree, firstLayer.mOptionCache.groupTree);
         patAutoLinefeedViewGroup.addView(view);
         // Luna styling applies only when both the attribute and the host page allow it; otherwise
         // the default selected-state style is used.
         if (mConsiderLuna && mLunaPage) {
            ((TextView) view.findViewById(R.id.name)).setBackgroundResource(R.drawable.option_size_luna);
            ((TextView) view.findViewById(R.id.name)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.option_size_luna));
         } else {
            ((TextView) view.findViewById(R.id.name)).setBackgroundResource(R.drawable.sp_color_selected_new_style);
            ((TextView) view.findViewById(R.id.name)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sp_color_selected_new_style));
         }
      }
      String group = inDialog ? String.format("%s-new_option-group-%s", pageName, "001") : String.format("%s-new_option-group-%s", pageName, "001");
      // One exposure event is sent per non-empty build, not one per item.
      if (!data.isEmpty()) {
         exposure("product_detail_new_option", group);
      }

   }

   private OptionTree getItemData(int index) {
      // An out-of-range index returns null, which the refresh passes on to onBind.
      if (index < 0 || index >= mDataList.size()) return null;
      return mDataList.get(index);
   }

   private void init(Context context) {
      LayoutInflater.from(context).inflate(R.layout.layout_group, this, true);
   }

   public void refreshPatAutoLinefeedViewGroup() {
      for (int i = 0, size = patAutoLinefeedViewGroup.getChildCount(); i < size; i++) {
         View view = patAutoLinefeedViewGroup.getChildAt(i);
         if (null == view) {
            continue;
         }
         Object tag = view.getTag(R.id.tag_save_view);
         if (!(tag instanceof ItemGroup)) {
            continue;
         }
         ItemGroup itemGroup = (ItemGroup) tag;
         // Child i is rebound to entry i of mDataList, so the views must still match the list they
         // were built from.
         itemGroup.onBind(getItemData(i), firstLayer.mOptionCache.groupTree);
      }
   }

   @Override
   public boolean setDataList(List<OptionTree> datas, boolean isFirst, boolean isClick) {
      mDataList.clear();
      mDataList.addAll(datas);
      // The label is refreshed from the first group node's frontend option only when a group tree
      // is present.
      if (null != firstLayer.mOptionCache.groupTree) {
         Option_2.GroupData first = (Option_2.GroupData) firstLayer.mOptionCache.groupTree.nodeData;
         refreshLabelValue(first.frontendOption);
      }
      // Returns whatever OptionUtil.setDataList reports.
      return mOptionUtil.setDataList(datas, this::fillPatAutoLinefeedViewGroup, firstLayer.mOptionCache, true);

   }

   public void setOptionViewContainer(LinearLayout viewContainer, ColorView firstLayer) {
      optionViewContainer = viewContainer;
      // The container also goes to OptionUtil; firstLayer supplies the shared option cache.
      mOptionUtil.setVariable(viewContainer);
      this.firstLayer = firstLayer;
   }

   public void refreshLabelValue(Option node) {
   }

   private void lunaStyle() {
      // Only the label and value colours change here; item colours are set per item during
      // filling.
      if (mLunaPage && mConsiderLuna) {
         label.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_luna_white));
         value.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_luna_white));
      }
   }
}
