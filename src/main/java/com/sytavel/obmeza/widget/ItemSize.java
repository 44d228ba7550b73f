/*
 * Binds one size option to a list item view and handles its click. onBind stores the OptionTree,
 * then sets the background, enabled state and text colours from stock, the selected state against
 * the current selection, and the label text. A click posts an OptionPick on RxBus, asks the parent
 * SizeView_2 to refresh, select the size and update its label, and sends a click-tracking event
 * whose location carries the 1-based item index.
 */
package com.sytavel.obmeza.widget;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.SizeOption;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;

import event.OptionPick;

public class ItemSize {
  private final SizeView_2 parent;
  /**
   * Replaced by every onBind; the click listener reads it at click time, so a reused view reports
   * the option it currently shows.
   */
  private OptionTree mItemData;
  private final View itemView;
  private final SlashTextView name;
  public final boolean inDialog;
  private final OptionUtil mOptionUtil;
  private final boolean mLunaStyle;
  private final EventTracker mExposureMgr;
  private final boolean mShowChildrenButNotNextGeneration;

  public ItemSize(
      SizeView_2 parent,
      View itemView,
      OptionUtil optionUtil,
      boolean inDialog,
      String pageName,
      int index,
      boolean lunaStyle,
      boolean showChildrenButNotNextGeneration) {
    this.parent = parent;
    this.itemView = itemView;
    mOptionUtil = optionUtil;
    name = itemView.findViewById(R.id.name);
    this.inDialog = inDialog;
    mExposureMgr = parent.mExposureMgr;
    mLunaStyle =lunaStyle;
    mShowChildrenButNotNextGeneration = showChildrenButNotNextGeneration;
    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mItemData == null) return;
            // broadcast the picked option
            RxBus.getInstance()
                .post(new OptionPick(mItemData, parent.inDialog, parent.mOptionCache.productId));
            parent.refreshPatAutoLinefeedViewGroup();
            parent.onSizeSelected(mItemData);
            // nodeData must be a SizeOption.SizeData here, or the cast throws.
            parent.refreshLabelValue(((SizeOption.SizeData) mItemData.nodeData).frontendOption);
            // index is captured from the constructor, so the tracked position stays fixed for this
            // holder even when onBind gives it another option.
            String formatedIndex = TrackParamsUtil.formatThreeDigits(index+1);
            String location = inDialog? String.format("%s-new_option-size-%s",pageName,formatedIndex): String.format("%s-new_option-size-%s", pageName,formatedIndex);
            trackClickEvent("product_detail_new_option", location);
          }
        });
  }

  /**
   * Uses the tree's own stock check only when children are not shown alone and the cache has no
   * combo; otherwise the sku stock of this size must be above zero, so 0 or less counts as out of
   * stock.
   */
  private boolean hasStock(OptionTree itemOption,SizeOption.SizeData sizeData){
    boolean hasCombo = parent.mOptionCache.combo != null;
    if(!mShowChildrenButNotNextGeneration && !hasCombo){
      return itemOption.hasStock();
    }else{
      return sizeData.skuInfo.stock > 0;
    }
  }

  /**
   * Only the non-luna dialog case disables the item view when out of stock; luna style and the
   * non-dialog case keep it clickable and change only colours and the disabled look.
   */
  private void setEnabled(OptionTree itemOption,SizeOption.SizeData sizeData) {
    boolean hasStock = hasStock(itemOption,sizeData);
      if(mLunaStyle){
       if(!hasStock){
          name.setTextColor(ContextCompat.getColorStateList(parent.getContext(),R.color.option_size_out_of_stock_luna));
        }else{
         name.setTextColor(ContextCompat.getColorStateList(parent.getContext(),R.color.option_size_luna));
       }
       itemView.setEnabled(true);
       name.setLineColorNewStyle(
           Color.WHITE,Color.BLACK);
        name.setDisableState(!hasStock);
      }else{
          if (inDialog) {
            name.setTextColor(
                ContextCompat.getColorStateList(
                    parent.getContext(), R.color.sp_color_selected_new_style));
            name.setLineColorNewStyle(Color.WHITE,Color.BLACK);
            itemView.setEnabled(hasStock);
            if (!hasStock) {
              // Replaces the colour state list set just above with a single colour for
              // out-of-stock sizes.
              name.setTextColor(
                  ContextCompat.getColor(parent.getContext(), R.color.pat_black_1_40percent));
            }
          } else {
            name.setLineColorNewStyle(Color.WHITE,Color.BLACK);
            if (!hasStock) {
              name.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.pat_black_1));
            } else {
              name.setTextColor(
                  ContextCompat.getColorStateList(
                      parent.getContext(), R.color.sp_color_selected_new_style));
            }
            itemView.setEnabled(true);
          }
          // Runs after both non-luna branches, so these colours replace the white and black set
          // inside them.
          name.setLineColorNewStyle(
              ContextCompat.getColor(parent.getContext(), R.color.pat_black_3),
              ContextCompat.getColor(parent.getContext(), R.color.pat_black_1));
          name.setDisableState(!hasStock);
      }
  }

  /**
   * Selected only when the selection's option_value_id equals this size's; the selection's
   * nodeData must also be SizeData.
   */
  private void setSelected(SizeOption.SizeData  sizeData,OptionTree selection){
    if (selection == null) {
      itemView.setSelected(false);
      return;
    } else {
      itemView.setSelected(((SizeOption.SizeData) selection.nodeData).option_value_id == sizeData.option_value_id);
    }
  }

  private void trackClickEvent(String eventId,String location){
    // Skipped when the parent supplied no exposure manager.
    if(mExposureMgr == null)return;
    TrackClickBean trackClickBean = new TrackClickBean(mExposureMgr.getTracker(),eventId,location );
    TrackDispatcher.trackClick(trackClickBean);
  }

  public void onBind(OptionTree itemOption,OptionTree selection) {
    mItemData = itemOption;
    // mItemData is replaced even when null, so a later click does nothing.
    if(mItemData == null)return;
    SizeOption.SizeData sizeData = (SizeOption.SizeData)itemOption.nodeData;
    setBackground(itemOption,sizeData,selection);
    setEnabled(itemOption,sizeData);
    setSelected(sizeData,selection);
    Option option = sizeData.frontendOption;
    // Shows the country value unless StringUtils.isEmpty reports it empty, otherwise the plain
    // option_value.
    name.setText(StringUtils.isEmpty(option.option_country_value)? option.option_value: option.option_country_value);
  }


  /**
   * Luna style uses one drawable whatever the stock; otherwise out-of-stock sizes get a grey
   * background.
   */
  public void setBackground(OptionTree itemOption,SizeOption.SizeData sizeData,OptionTree selection) {
      if(mLunaStyle){
        name.setBackgroundResource(R.drawable.option_size_luna);
      }else{
        if (hasStock(itemOption,sizeData)) {
          name.setBackgroundResource(R.drawable.sp_color_selected_new_style);
        } else {
          name.setBackgroundResource(R.drawable.sel_gray_2);
        }
      }

  }
}
