package com.sytavel.obmeza;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.databinding.ActivityPatEditTextBinding;

/**
 * Resolves a layout id plus its root view tag to the concrete ViewDataBinding subclass for that
 * layout. It also keeps a table of variable-id names. Each layout constant, its tag literal and
 * its binding class must stay in step, or inflating that layout throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Layout ids run contiguously from 1 to 50, one per layout, and each is used as a case label in
   * createBindingForLayout. A new layout needs an unused value here and a matching case there.
   * Reusing a value would not compile, because of the duplicate case label.
   */
  private static final int LAYOUT_ACCOUNTDIALOGADDKID = 1;

  private static final int LAYOUT_ACCOUNTDIALOGCHOOSEKIDBIRTHDAY = 2;

  private static final int LAYOUT_ACTIVITYADDKIDGUIDE = 3;

  private static final int LAYOUT_ACTIVITYADDKIDSUCCESS = 4;

  private static final int LAYOUT_ACTIVITYADDKIDTRANSLUCENT = 5;

  private static final int LAYOUT_ACTIVITYBROWSINGHISTORY = 6;

  private static final int LAYOUT_ACTIVITYDEMOLIST = 7;

  private static final int LAYOUT_ACTIVITYINVITEFRIENDQRCODE = 8;

  private static final int LAYOUT_ACTIVITYNEWCATEGORYSECONDDETAIL = 9;

  private static final int LAYOUT_ACTIVITYNEWCOMERFAVORITE = 10;

  private static final int LAYOUT_ACTIVITYPATEDITTEXT = 11;

  private static final int LAYOUT_ACTIVITYPAYMENTINFO = 12;

  private static final int LAYOUT_ACTIVITYPLANLIST = 13;

  private static final int LAYOUT_ACTIVITYPRODUCTNEWCATEGORY4 = 14;

  private static final int LAYOUT_ACTIVITYRECOMMENDEDSIZE = 15;

  private static final int LAYOUT_ADDRESSACTIVITYAUTOADDRESS = 16;

  private static final int LAYOUT_ADDRESSACTIVITYCOUNTRYCHOOSE = 17;

  private static final int LAYOUT_ADDRESSACTIVITYSHIPPINGINFO = 18;

  private static final int LAYOUT_ADDRESSACTIVITYSHIPPINGINFONEW = 19;

  private static final int LAYOUT_ADDRESSFRAGMENTSHIPPINGINFO = 20;

  private static final int LAYOUT_ADDRESSFRAGMENTSHIPPINGINFONEW = 21;

  private static final int LAYOUT_ADDRESSWIDGETAUTOADDRESS = 22;

  private static final int LAYOUT_ADDRESSWIDGETEDITTEXT = 23;

  private static final int LAYOUT_ADDRESSWIDGETKOREACUSTOMSCODE = 24;

  private static final int LAYOUT_ADDRESSWIDGETOPTION = 25;

  private static final int LAYOUT_CATEGORYDETAILCOLORTEXTITEM = 26;

  private static final int LAYOUT_CATEGORYDETAILMENUITEM = 27;

  private static final int LAYOUT_CATEGORYDETAILSIZETEXTITEM = 28;

  private static final int LAYOUT_CATEGORYDETAILSORTORSIZEVIEW = 29;

  private static final int LAYOUT_CATEGORYGRID = 30;

  private static final int LAYOUT_CATEGORYITEMSECONDHEADERAD = 31;

  private static final int LAYOUT_CATEGORYLABEL = 32;

  private static final int LAYOUT_CATEGORYRECYCLEITEMCATEGORY = 33;

  private static final int LAYOUT_CATEGORYRECYCLEITEMSECONDEXPAND = 34;

  private static final int LAYOUT_CATEGORYRECYCLEITEMSECONDGRID = 35;

  private static final int LAYOUT_CATEGORYRECYCLEITEMSECONDLIST = 36;

  private static final int LAYOUT_CATEGORYSEARCHHISTORYWORD4 = 37;

  private static final int LAYOUT_CATEGORYSHIMMERLOADINGLAYOUT = 38;

  private static final int LAYOUT_CATEGORYWIDGETSECONDHEADER = 39;

  private static final int LAYOUT_CHECKOUTACTIVITYCHECKOUT4 = 40;

  private static final int LAYOUT_CHECKOUTACTIVITYCHECKOUTV97 = 41;

  private static final int LAYOUT_CHECKOUTACTIVITYSELECTDELIVERY = 42;

  private static final int LAYOUT_CHECKOUTCVV = 43;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTCOUNTRYCHOOSE = 44;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVV = 45;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVVINTRO = 46;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTLOQATEAUTOADDRESS = 47;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTPAYWEBVIEW = 48;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTSELECTADDRESS = 49;

  /**
   * 50 is the highest layout id. Any id above it, or below 1, reaches the null return in
   * createBindingForLayout.
   */
  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTSHIPPINGINFO = 50;

  /**
   * Maps integer variable ids to variable names, from 0 through 25. Each id appears once. A
   * repeated key passed to put would replace the earlier name instead of adding a second one.
   */
  private static class BrIdNames {
    /**
     * The initial capacity of 26 equals the number of put calls below, so the array is sized for
     * exactly these entries. Adding names beyond 26 still works but makes the array grow.
     */
    static final SparseArray<String> variableNames = new SparseArray<String>(26);

    static {
      // Id 0 is reserved for "_all" ahead of the named variables. The named variables occupy ids 1
      // through 25 in alphabetical order.
      variableNames.put(0, "_all");
      variableNames.put(1, "countdownStyle");
      variableNames.put(2, "darkMode");
      variableNames.put(3, "data");
      variableNames.put(4, "entrance");
      variableNames.put(5, "fold");
      variableNames.put(6, "hideArrowIcon");
      variableNames.put(7, "inLunaStyle");
      variableNames.put(8, "inV34Style");
      variableNames.put(9, "no_test");
      variableNames.put(10, "price");
      variableNames.put(11, "quantityText");
      variableNames.put(12, "radio_button");
      variableNames.put(13, "row1");
      variableNames.put(14, "row2");
      variableNames.put(15, "row3");
      variableNames.put(16, "selected");
      variableNames.put(17, "shipping_fee");
      variableNames.put(18, "sku");
      variableNames.put(19, "skuQuantity");
      variableNames.put(20, "tag1");
      variableNames.put(21, "tag2");
      variableNames.put(22, "tag3");
      variableNames.put(23, "tag4");
      variableNames.put(24, "tag5");
      variableNames.put(25, "test");
    }
  }

  /**
   * Builds the binding object for one inflated layout. layoutId selects the binding class, and tag
   * must be the exact tag string expected for that layout. A known id with the wrong tag throws.
   * An id outside 1..50 falls through to null. For example, id 11 with tag
   * "layout/activity_pat_edit_text_0" returns an ActivityPatEditTextBinding, while id 11 with a
   * null tag throws with "Received: null".
   */
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Each case corresponds to one LAYOUT_ constant. All constants are distinct, so at most one
    // case can match a given id. Every case ends in a return or a throw, so none of them falls
    // through into the next.
    switch(layoutId) {
      case LAYOUT_ACCOUNTDIALOGADDKID: {
        // The tag must match the whole literal exactly, including the trailing "_0". The literal
        // is the receiver of equals, so a null tag never causes a NullPointerException. It simply
        // fails the match and reaches the throw below.
        if ("layout/account_dialog_add_kid_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.KidInfoBinding(component, view);
        }
        // This throws rather than returning null, so a view whose tag does not match its layout id
        // fails loudly. Only an unknown layout id yields null. The received tag is concatenated
        // into the message, so null appears as the text "null".
        throw new IllegalArgumentException("The tag for account_dialog_add_kid is invalid. Received: " + tag);
      }
      case LAYOUT_ACCOUNTDIALOGCHOOSEKIDBIRTHDAY: {
        if ("layout/account_dialog_choose_kid_birthday_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.DatePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for account_dialog_choose_kid_birthday is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDKIDGUIDE: {
        if ("layout/activity_add_kid_guide_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.KidInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_kid_guide is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDKIDSUCCESS: {
        if ("layout/activity_add_kid_success_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SuccessFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_kid_success is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDKIDTRANSLUCENT: {
        if ("layout/activity_add_kid_translucent_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.RootOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_kid_translucent is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBROWSINGHISTORY: {
        if ("layout/activity_browsing_history_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.BrowsingHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browsing_history is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEMOLIST: {
        if ("layout/activity_demo_list_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.RecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_demo_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYINVITEFRIENDQRCODE: {
        if ("layout/activity_invite_friend_qrcode_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.PosterInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friend_qrcode is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWCATEGORYSECONDDETAIL: {
        if ("layout/activity_new_category_second_detail_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SecondListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_category_second_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWCOMERFAVORITE: {
        if ("layout/activity_new_comer_favorite_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.LoadingPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_comer_favorite is invalid. Received: " + tag);
      }
      // This is the only case whose binding class is referenced through the import rather than by
      // its fully qualified name. The behavior is the same as every other case.
      case LAYOUT_ACTIVITYPATEDITTEXT: {
        if ("layout/activity_pat_edit_text_0".equals(tag)) {
          return new ActivityPatEditTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pat_edit_text is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPAYMENTINFO: {
        if ("layout/activity_payment_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPLANLIST: {
        if ("layout/activity_plan_list_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FullscreenContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPRODUCTNEWCATEGORY4: {
        if ("layout/activity_product_new_category_4_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_new_category_4 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECOMMENDEDSIZE: {
        if ("layout/activity_recommended_size_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommended_size is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSACTIVITYAUTOADDRESS: {
        if ("layout/address_activity_auto_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_auto_address is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSACTIVITYCOUNTRYCHOOSE: {
        if ("layout/address_activity_country_choose_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_country_choose is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSACTIVITYSHIPPINGINFO: {
        if ("layout/address_activity_shipping_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FgContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_shipping_info is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSACTIVITYSHIPPINGINFONEW: {
        if ("layout/address_activity_shipping_info_new_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_shipping_info_new is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSFRAGMENTSHIPPINGINFO: {
        if ("layout/address_fragment_shipping_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.AddressFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_fragment_shipping_info is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSFRAGMENTSHIPPINGINFONEW: {
        if ("layout/address_fragment_shipping_info_new_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.AddressEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for address_fragment_shipping_info_new is invalid. Received: " + tag);
      }
      // From this layout on, several widget and item layouts use the array-taking constructor. The
      // others pass view directly.
      case LAYOUT_ADDRESSWIDGETAUTOADDRESS: {
        if ("layout/address_widget_auto_address_0".equals(tag)) {
          // This binding class is built from an array holding the single root view, not from the
          // bare view. The same array form is used for the other widget and item layouts that wrap
          // view in new View[]{...}. If a case is switched between the two forms, the call must
          // still match the constructor that the binding class actually declares.
          return new com.sytavel.obmeza.databinding.FinderBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for address_widget_auto_address is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSWIDGETEDITTEXT: {
        if ("layout/address_widget_edittext_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.EditTextWithTitleBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for address_widget_edittext is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSWIDGETKOREACUSTOMSCODE: {
        if ("layout/address_widget_korea_customs_code_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.EditTextWithTitleBinding2(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for address_widget_korea_customs_code is invalid. Received: " + tag);
      }
      case LAYOUT_ADDRESSWIDGETOPTION: {
        if ("layout/address_widget_option_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.InputFieldBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for address_widget_option is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYDETAILCOLORTEXTITEM: {
        if ("layout/category_detail_color_text_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryDetailColorTextItemBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_detail_color_text_item is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYDETAILMENUITEM: {
        if ("layout/category_detail_menu_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.TextOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_detail_menu_item is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYDETAILSIZETEXTITEM: {
        if ("layout/category_detail_size_text_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.ImageTextBindingImpl(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_detail_size_text_item is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYDETAILSORTORSIZEVIEW: {
        if ("layout/category_detail_sort_or_size_view_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryDetailSortOrSizeViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_detail_sort_or_size_view is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYGRID: {
        if ("layout/category_grid_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.InnerCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_grid is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYITEMSECONDHEADERAD: {
        if ("layout/category_item_second_header_ad_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.AdItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_item_second_header_ad is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYLABEL: {
        if ("layout/category_label_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SingleTextBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for category_label is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYRECYCLEITEMCATEGORY: {
        if ("layout/category_recycle_item_category_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_category is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYRECYCLEITEMSECONDEXPAND: {
        if ("layout/category_recycle_item_second_expand_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_second_expand is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYRECYCLEITEMSECONDGRID: {
        if ("layout/category_recycle_item_second_grid_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_second_grid is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYRECYCLEITEMSECONDLIST: {
        if ("layout/category_recycle_item_second_list_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_second_list is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYSEARCHHISTORYWORD4: {
        if ("layout/category_search_history_word_4_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SimpleIconTextBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_search_history_word_4 is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYSHIMMERLOADINGLAYOUT: {
        if ("layout/category_shimmer_loading_layout_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.ShimmerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_shimmer_loading_layout is invalid. Received: " + tag);
      }
      case LAYOUT_CATEGORYWIDGETSECONDHEADER: {
        if ("layout/category_widget_second_header_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.LinearTextBinding2(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_widget_second_header is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTACTIVITYCHECKOUT4: {
        if ("layout/checkout_activity_checkout4_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_activity_checkout4 is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTACTIVITYCHECKOUTV97: {
        if ("layout/checkout_activity_checkout_v9_7_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_activity_checkout_v9_7 is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTACTIVITYSELECTDELIVERY: {
        if ("layout/checkout_activity_select_delivery_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.DeliveryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_activity_select_delivery is invalid. Received: " + tag);
      }
      // This layout also uses the array-of-views constructor, unlike the surrounding checkout
      // dialog cases.
      case LAYOUT_CHECKOUTCVV: {
        if ("layout/checkout_cvv_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.InputFieldBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_cvv is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTCOUNTRYCHOOSE: {
        if ("layout/checkout_dialog_checkout_country_choose_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutDialogHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_country_choose is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVV: {
        if ("layout/checkout_dialog_checkout_input_card_cvv_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutCardEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_input_card_cvv is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVVINTRO: {
        if ("layout/checkout_dialog_checkout_input_card_cvv_intro_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.OkTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_input_card_cvv_intro is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTLOQATEAUTOADDRESS: {
        if ("layout/checkout_dialog_checkout_loqate_auto_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_loqate_auto_address is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTPAYWEBVIEW: {
        if ("layout/checkout_dialog_checkout_pay_webview_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutHeaderBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_pay_webview is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTSELECTADDRESS: {
        if ("layout/checkout_dialog_checkout_select_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutDialogBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_select_address is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKOUTDIALOGCHECKOUTSHIPPINGINFO: {
        if ("layout/checkout_dialog_checkout_shipping_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutDialogBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_shipping_info is invalid. Received: " + tag);
      }
    }
    // This is reached only when layoutId matches none of the cases above, because every case
    // either returns or throws. Callers must therefore expect null for an unrecognized id.
    return null;
  }
}
