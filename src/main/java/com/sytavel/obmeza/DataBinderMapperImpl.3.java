package com.sytavel.obmeza;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.databinding.DialogIAmEmailOwnerBinding;
import com.sytavel.obmeza.databinding.RecyclerDialogBinding;
import com.sytavel.obmeza.databinding.AddressEditBinding;
import com.sytavel.obmeza.databinding.InputDialogBinding;
import com.sytavel.obmeza.databinding.MbwayAccountBinding;
import com.sytavel.obmeza.databinding.CheckoutInputBinding;
import com.sytavel.obmeza.databinding.HeaderViewBinding;
import com.sytavel.obmeza.databinding.FragmentContainerBinding;
import com.sytavel.obmeza.databinding.TitleInputBinding;
import com.sytavel.obmeza.databinding.InputIdDialogBinding;
import com.sytavel.obmeza.databinding.IconTextBinding;
import com.sytavel.obmeza.databinding.ViewStubContainerBinding;
import com.sytavel.obmeza.databinding.PopupDialogBindingImpl;
import com.sytavel.obmeza.databinding.VoucherLayoutBinding;
import com.sytavel.obmeza.databinding.ShippingInfoBinding;
import com.sytavel.obmeza.databinding.DialogApplyPatPointBinding;
import com.sytavel.obmeza.databinding.DialogPointWalletMergeBinding;
import com.sytavel.obmeza.databinding.RecyclerConfirmBinding;
import com.sytavel.obmeza.databinding.PaymentOptionBinding;
import com.sytavel.obmeza.databinding.ConfirmDialogBinding2;
import com.sytavel.obmeza.databinding.PaymentMethodItemBinding;
import com.sytavel.obmeza.databinding.SearchInputBinding;
import com.sytavel.obmeza.databinding.EditTextWithCountBinding;
import com.sytavel.obmeza.databinding.SummaryDialogBinding;
import com.sytavel.obmeza.databinding.PaymentCardBinding;
import com.sytavel.obmeza.databinding.InputFieldBinding2;
import com.sytavel.obmeza.databinding.NotifyDialogBinding;
import com.sytavel.obmeza.databinding.IdealBankBinding;
import com.sytavel.obmeza.databinding.GoodsBrandItemBindingImpl;
import com.sytavel.obmeza.databinding.PaymentOptionBindingImpl;
import com.sytavel.obmeza.databinding.YesNoDialogBindingImpl;
import com.sytavel.obmeza.databinding.TipBarBinding;
import com.sytavel.obmeza.databinding.ArrowHintBinding;
import com.sytavel.obmeza.databinding.LinkRowBinding;
import com.sytavel.obmeza.databinding.CouponTipBinding;
import com.sytavel.obmeza.databinding.InputDialogBindingImpl;
import com.sytavel.obmeza.databinding.ImageGuidelineBinding;
import com.sytavel.obmeza.databinding.LinearTextBinding4;
import com.sytavel.obmeza.databinding.ActionSheetBinding;
import com.sytavel.obmeza.databinding.PromotionDialogBinding;
import com.sytavel.obmeza.databinding.CheckoutSkuListVersion97Binding;
import com.sytavel.obmeza.databinding.CheckoutWidgetSkuListBinding;
import com.sytavel.obmeza.databinding.DlgChooseGenderBinding2;
import com.sytavel.obmeza.databinding.TipDialogBinding;
import com.sytavel.obmeza.databinding.ConstraintTextBinding2;
import com.sytavel.obmeza.databinding.VoucherWalletBinding;
import com.sytavel.obmeza.databinding.PreferencesBinding;
import com.sytavel.obmeza.databinding.NotifyMessageBinding;
import com.sytavel.obmeza.databinding.AddressRowBinding;
import com.sytavel.obmeza.databinding.CouponCodeBinding3;

/**
 * Maps internal layout ids 51 through 100 to generated binding classes, checking the root view's
 * tag before building each one. The binding class for an id is fixed by its case, not derived from
 * the layout name; case 84, for example, builds a TipBarBinding for dialog_checkout_voucher.
 * Renaming a layout or a binding class means editing the matching case body and tag string
 * together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one inflated root view. internalId selects the case, and tag is the
   * root view's tag as read by the caller. Returns null when internalId falls outside 51 through
   * 100. Throws IllegalArgumentException when the id is known but the tag does not name that id's
   * layout. Neither component nor view is checked here; both go to the binding constructor
   * unchanged.
   */
  private final ViewDataBinding createBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    // Ids run from 51 to 100 with no gaps. Each case either returns a new binding or throws, so no
    // case falls through into the next one.
    switch(internalId) {
      case 51: {
        // The literal is the receiver of equals, so a null tag or a tag that is not a String fails
        // the match and reaches the throw below instead of causing a NullPointerException. The
        // match is exact: the "layout/" prefix and the "_0" suffix must both be present. A tag
        // naming any other layout fails, even one whose view would otherwise fit.
        if ("layout/checkout_dialog_checkout_sku_list_0".equals(tag)) {
          return new RecyclerDialogBinding(component, view);
        }
        // The message appends the received tag, so a view with no tag shows up as "Received:
        // null". That tells an untagged view apart from a view tagged for a different layout.
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_sku_list is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/checkout_dialog_saudi_input_id_number_0".equals(tag)) {
          return new CheckoutInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_saudi_input_id_number is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/checkout_dialog_saudi_input_id_number_cancel_0".equals(tag)) {
          return new InputIdDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_saudi_input_id_number_cancel is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/checkout_dialog_voucher_0".equals(tag)) {
          return new VoucherLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_voucher is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/checkout_fragment_plan_list_0".equals(tag)) {
          return new RecyclerConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_fragment_plan_list is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/checkout_item_payment4_0".equals(tag)) {
          return new PaymentMethodItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_item_payment4 is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/checkout_item_payment_v9_7_0".equals(tag)) {
          return new PaymentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_item_payment_v9_7 is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/checkout_item_sku_image_4_0".equals(tag)) {
          return new GoodsBrandItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_item_sku_image_4 is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/checkout_row_2_4_0".equals(tag)) {
          // This binding, like every other case built from new View[]{view}, takes an array of
          // root views, so the single view is wrapped into a one-element array. Passing the bare
          // view would not select the same constructor. Each case must keep whichever form its
          // binding class declares.
          return new ArrowHintBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_row_2_4 is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/checkout_sku_list2_4_0".equals(tag)) {
          return new ImageGuidelineBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_sku_list2_4 is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/checkout_sku_list_v9_7_0".equals(tag)) {
          return new CheckoutSkuListVersion97Binding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_sku_list_v9_7 is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/checkout_tip_0".equals(tag)) {
          return new ConstraintTextBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_tip is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/checkout_widget_address4_0".equals(tag)) {
          return new AddressRowBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_address4 is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/checkout_widget_address_v9_7_0".equals(tag)) {
          return new AddressEditBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_address_v9_7 is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/checkout_widget_dialog_header_0".equals(tag)) {
          // HeaderViewBinding, like every case that passes the bare view, takes a single root
          // view. Moving a layout from this form to the array form, or back, means changing its
          // constructor call in this switch as well.
          return new HeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_dialog_header is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/checkout_widget_item_service2_0".equals(tag)) {
          return new IconTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_item_service2 is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/checkout_widget_item_shipping_providers_0".equals(tag)) {
          return new ShippingInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_item_shipping_providers is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/checkout_widget_payment4_0".equals(tag)) {
          return new PaymentOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment4 is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/checkout_widget_payment_input_cvv_0".equals(tag)) {
          return new InputFieldBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment_input_cvv is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/checkout_widget_payment_input_cvv4_0".equals(tag)) {
          return new SearchInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment_input_cvv4 is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/checkout_widget_payment_v9_7_0".equals(tag)) {
          // PaymentOptionBindingImpl here and PaymentOptionBinding in case 68 are distinct classes
          // serving different layouts, so one cannot stand in for the other in either case.
          return new PaymentOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment_v9_7 is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/checkout_widget_shipping_method4_0".equals(tag)) {
          return new LinkRowBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_shipping_method4 is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/checkout_widget_shipping_method_v9_7_0".equals(tag)) {
          return new LinearTextBinding4(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_shipping_method_v9_7 is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/checkout_widget_sku_list_0".equals(tag)) {
          return new CheckoutWidgetSkuListBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_sku_list is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/checkout_widget_wallet_voucher_0".equals(tag)) {
          return new VoucherWalletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_wallet_voucher is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/code_view_0".equals(tag)) {
          return new CouponCodeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for code_view is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/coupon_code_edit_text_0".equals(tag)) {
          return new InputDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_code_edit_text is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/custom_activity_fragment_flutter_0".equals(tag)) {
          return new FragmentContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_activity_fragment_flutter is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/db_product_detail_plan_0".equals(tag)) {
          return new ViewStubContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_product_detail_plan is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/dialog_apply_pat_point_0".equals(tag)) {
          return new DialogApplyPatPointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_apply_pat_point is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/dialog_bind_email_to_facebook_account_0".equals(tag)) {
          return new ConfirmDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bind_email_to_facebook_account is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/dialog_cart_discount_summary_0".equals(tag)) {
          return new SummaryDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cart_discount_summary is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/dialog_checkout_bank_list_0".equals(tag)) {
          return new IdealBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_checkout_bank_list is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/dialog_checkout_voucher_0".equals(tag)) {
          return new TipBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_checkout_voucher is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/dialog_edit_customized_size_name_0".equals(tag)) {
          // InputDialogBindingImpl here and InputDialogBinding in case 77 are likewise separate
          // classes for separate layouts. Swapping them would build the wrong binding for the
          // view.
          return new InputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_customized_size_name is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/dialog_full_screen_push_0".equals(tag)) {
          return new PromotionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_screen_push is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/dialog_germany_street_number_0".equals(tag)) {
          return new TipDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_germany_street_number is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/dialog_half_push_0".equals(tag)) {
          return new NotifyMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_half_push is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/dialog_i_am_email_owner_0".equals(tag)) {
          return new DialogIAmEmailOwnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_i_am_email_owner is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/dialog_mbway_account_phone_0".equals(tag)) {
          return new MbwayAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mbway_account_phone is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/dialog_open_a_website_0".equals(tag)) {
          return new TitleInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_open_a_website is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/dialog_order_confirmation_black_friday_0".equals(tag)) {
          return new PopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_confirmation_black_friday is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/dialog_point_wallet_merge_0".equals(tag)) {
          return new DialogPointWalletMergeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_point_wallet_merge is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/dialog_review_score_low_0".equals(tag)) {
          return new EditTextWithCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_review_score_low is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/dialog_sms_push_0".equals(tag)) {
          return new NotifyDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sms_push is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/dialog_vertical_button_0".equals(tag)) {
          return new YesNoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vertical_button is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/dialog_voucher_0".equals(tag)) {
          return new CouponTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voucher is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/dlg_choose_avatar_0".equals(tag)) {
          return new ActionSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_choose_avatar is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/dlg_choose_gender_0".equals(tag)) {
          return new DlgChooseGenderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_choose_gender is invalid. Received: " + tag);
      }
      case 100: {
        if ("layout/dlg_choose_preference_0".equals(tag)) {
          return new PreferencesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_choose_preference is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 51 through 100, because every case above either returns or
    // throws. A null result tells the caller this table has no binding for the id, and the tag is
    // never examined.
    return null;
  }

}
