/*
 * Turns an inflated layout's root view into its binding object, and answers the reverse lookups
 * the binding runtime asks for. getDataBinder maps the incoming layout id to a code from 1 to 350
 * through INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to carry a tag. It then hands the
 * code to one of seven switch methods, chosen by (code - 1) / 50. Each switch case compares the
 * tag with its "layout/<name>_0" literal and either constructs the binding or throws
 * IllegalArgumentException. The View[] overload serves the 39 codes whose bindings accept several
 * root views, getLayoutId turns a tag back into a layout id through LayoutIdLookup, and
 * convertBrIdToString names variable ids through BrIdNames; all tables are static, filled once and
 * only read afterwards.
 */
package com.sytavel.obmeza;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;
import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import com.sytavel.obmeza.databinding.ActivityPatEditTextBinding;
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
import com.sytavel.obmeza.databinding.ConfirmDialogBinding;
import com.sytavel.obmeza.databinding.HeightWeightInputBinding;
import com.sytavel.obmeza.databinding.BannerBinding;
import com.sytavel.obmeza.databinding.OldTitleBinding;
import com.sytavel.obmeza.databinding.SaveButtonBinding;
import com.sytavel.obmeza.databinding.HomeCategoryBinding;
import com.sytavel.obmeza.databinding.CouponCodeBinding;
import com.sytavel.obmeza.databinding.CountDownDialogBinding;
import com.sytavel.obmeza.databinding.ProductListBinding;
import com.sytavel.obmeza.databinding.HomeBinding;
import com.sytavel.obmeza.databinding.ImageTitleBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding5;
import com.sytavel.obmeza.databinding.FrameOnlyBinding;
import com.sytavel.obmeza.databinding.ImageButtonsBinding;
import com.sytavel.obmeza.databinding.LinearLayoutBinding;
import com.sytavel.obmeza.databinding.WebTextBinding;
import com.sytavel.obmeza.databinding.PreWebBinding;
import com.sytavel.obmeza.databinding.HomeBannerBinding;
import com.sytavel.obmeza.databinding.DialogPrivacyBinding;
import com.sytavel.obmeza.databinding.SwipeRecyclerBinding2;
import com.sytavel.obmeza.databinding.HomeMainBinding;
import com.sytavel.obmeza.databinding.BannerIndicatorBinding;
import com.sytavel.obmeza.databinding.BenefitsDialogBinding;
import com.sytavel.obmeza.databinding.AddressEditBindingImpl;
import com.sytavel.obmeza.databinding.FrameContainerBindingImpl;
import com.sytavel.obmeza.databinding.TabLayoutBindingImpl;
import com.sytavel.obmeza.databinding.ReviewFormBindingImpl;
import com.sytavel.obmeza.databinding.OrderListBindingImpl;
import com.sytavel.obmeza.databinding.CategoryTabsBindingImpl;
import com.sytavel.obmeza.databinding.OrderConfirmationBinding;
import com.sytavel.obmeza.databinding.ProductItemBinding5;
import com.sytavel.obmeza.databinding.CountInputBinding;
import com.sytavel.obmeza.databinding.SizeRecommendBinding;
import com.sytavel.obmeza.databinding.HomeBinding2;
import com.sytavel.obmeza.databinding.CrossProductsBinding2;
import com.sytavel.obmeza.databinding.HomeSearchBinding;
import com.sytavel.obmeza.databinding.DataMappingDisplayBinding;
import com.sytavel.obmeza.databinding.EditTextUnitBinding;
import com.sytavel.obmeza.databinding.LinearContainerBinding3;
import com.sytavel.obmeza.databinding.FilterCategoryItem4Binding;
import com.sytavel.obmeza.databinding.FragmentReviewReportBinding;
import com.sytavel.obmeza.databinding.HomeItemCuteImageBinding;
import com.sytavel.obmeza.databinding.HomeRecycleItemErrorBinding;
import com.sytavel.obmeza.databinding.PullDownDialogBinding;
import com.sytavel.obmeza.databinding.PatPointScoreBinding;
import com.sytavel.obmeza.databinding.SingleContainerBinding;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding6;
import com.sytavel.obmeza.databinding.ConfirmDialogBinding3;
import com.sytavel.obmeza.databinding.SingleViewBinding;
import com.sytavel.obmeza.databinding.AlarmSwitchBinding;
import com.sytavel.obmeza.databinding.HotZoneBinding;
import com.sytavel.obmeza.databinding.FlipperBinding;
import com.sytavel.obmeza.databinding.TabPagerBinding;
import com.sytavel.obmeza.databinding.NameInputBinding;
import com.sytavel.obmeza.databinding.CouponRuleBinding;
import com.sytavel.obmeza.databinding.HotZoneBinding2;
import com.sytavel.obmeza.databinding.ContentTextBinding;
import com.sytavel.obmeza.databinding.AdaptiveTabBinding;
import com.sytavel.obmeza.databinding.HeightWeightBinding;
import com.sytavel.obmeza.databinding.BannerBinding3;
import com.sytavel.obmeza.databinding.VideoCoverBinding;
import com.sytavel.obmeza.databinding.CouponBindingImpl;
import com.sytavel.obmeza.databinding.StatusStepBindingImpl;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding2;
import com.sytavel.obmeza.databinding.HomeHeaderBinding;
import com.sytavel.obmeza.databinding.DemoNameBindingImpl;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding3;
import com.sytavel.obmeza.databinding.CountdownBinding;
import com.sytavel.obmeza.databinding.CheckboxContentBinding;
import com.sytavel.obmeza.databinding.HomeTitleBinding2;
import com.sytavel.obmeza.databinding.CountDownBinding2;
import com.sytavel.obmeza.databinding.IconTextBinding3;
import com.sytavel.obmeza.databinding.TitleRecyclerBinding;
import com.sytavel.obmeza.databinding.PostItemBindingImpl;
import com.sytavel.obmeza.databinding.HomeTopBarBindingImpl;
import com.sytavel.obmeza.databinding.CheckoutCvvBindingImpl;
import com.sytavel.obmeza.databinding.SingleTextBinding5;
import com.sytavel.obmeza.databinding.ContentActionBinding;
import com.sytavel.obmeza.databinding.TitleMoreTipBinding;
import com.sytavel.obmeza.databinding.CheckoutCvvBinding2;
import com.sytavel.obmeza.databinding.EmptyContainerBinding;
import com.sytavel.obmeza.databinding.SelectableBarBinding;
import com.sytavel.obmeza.databinding.BankItemBinding;
import com.sytavel.obmeza.databinding.ExpandableItemBinding;
import com.sytavel.obmeza.databinding.RootConstraintBinding2;
import com.sytavel.obmeza.databinding.SearchFlipperBinding;
import com.sytavel.obmeza.databinding.NodeItemBinding;
import com.sytavel.obmeza.databinding.ProductDiscountBinding;
import com.sytavel.obmeza.databinding.HomeRecycleItemPromoCodeBinding;
import com.sytavel.obmeza.databinding.IncludeHomeTitleBarBinding;
import com.sytavel.obmeza.databinding.ImageTextBinding4;
import com.sytavel.obmeza.databinding.ItemNewSecondChildBinding;
import com.sytavel.obmeza.databinding.HomeSceneBinding;
import com.sytavel.obmeza.databinding.SecondInfoBinding;
import com.sytavel.obmeza.databinding.ReturnBarBinding;
import com.sytavel.obmeza.databinding.RedBackgroundBinding;
import com.sytavel.obmeza.databinding.BannerBinding7;
import com.sytavel.obmeza.databinding.BannerContainerBinding;
import com.sytavel.obmeza.databinding.MaterialWashBindingImpl;
import com.sytavel.obmeza.databinding.OptionItemBindingImpl;
import com.sytavel.obmeza.databinding.FreeAddBinding;
import com.sytavel.obmeza.databinding.RegisterFragmentBinding;
import com.sytavel.obmeza.databinding.ProductItemBinding;
import com.sytavel.obmeza.databinding.ProductDetailReviewBindingImpl;
import com.sytavel.obmeza.databinding.LayoutProductDetailActivityBar3BindingImpl;
import com.sytavel.obmeza.databinding.ProductNewArrivalBindingImpl;
import com.sytavel.obmeza.databinding.TextArrowBinding;
import com.sytavel.obmeza.databinding.ContentItemBinding;
import com.sytavel.obmeza.databinding.LoginBinding;
import com.sytavel.obmeza.databinding.ProductPriceBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding2;
import com.sytavel.obmeza.databinding.ErrorHintInputBinding;
import com.sytavel.obmeza.databinding.ImageLinearBinding;
import com.sytavel.obmeza.databinding.LunaProductsBinding;
import com.sytavel.obmeza.databinding.ArrowLoveBinding;
import com.sytavel.obmeza.databinding.MultiBancoBindingImpl;
import com.sytavel.obmeza.databinding.BannerBindingImpl;
import com.sytavel.obmeza.databinding.TitleTextBindingImpl;
import com.sytavel.obmeza.databinding.PromoBinding;
import com.sytavel.obmeza.databinding.ItemCardBindingImpl;
import com.sytavel.obmeza.databinding.StateButtonBindingImpl;
import com.sytavel.obmeza.databinding.ImageTextBindingImpl2;
import com.sytavel.obmeza.databinding.SwitchItemBinding2;
import com.sytavel.obmeza.databinding.LogoTextBinding;
import com.sytavel.obmeza.databinding.FaqFragmentBinding;
import com.sytavel.obmeza.databinding.TitleTextBinding;
import com.sytavel.obmeza.databinding.PatSwitchItemBinding;
import com.sytavel.obmeza.databinding.ReactionTextBinding;
import com.sytavel.obmeza.databinding.VideoCardBinding;
import com.sytavel.obmeza.databinding.IconGroupBinding;
import com.sytavel.obmeza.databinding.PromoPointsBinding;
import com.sytavel.obmeza.databinding.SizeFilterBinding;
import com.sytavel.obmeza.databinding.InfluenceBannerBinding;
import com.sytavel.obmeza.databinding.CountdownSkuBinding;
import com.sytavel.obmeza.databinding.ProductItemBinding6;
import com.sytavel.obmeza.databinding.TabPagerBinding4;
import com.sytavel.obmeza.databinding.PriceCountdownBinding;
import com.sytavel.obmeza.databinding.FilterPanelBindingImpl;
import com.sytavel.obmeza.databinding.SceneViewBinding;
import com.sytavel.obmeza.databinding.VideoPlayerBinding;
import com.sytavel.obmeza.databinding.OrderDetailsPart1Binding;
import com.sytavel.obmeza.databinding.AddressItemBinding;
import com.sytavel.obmeza.databinding.TextLayoutBinding;
import com.sytavel.obmeza.databinding.TitleBarBinding2;
import com.sytavel.obmeza.databinding.IconTextItemBinding;
import com.sytavel.obmeza.databinding.AddCardFormBinding;
import com.sytavel.obmeza.databinding.MemberCardBinding;
import com.sytavel.obmeza.databinding.UgcListBinding;
import com.sytavel.obmeza.databinding.TimesBadgeBinding;
import com.sytavel.obmeza.databinding.CouponCodeFormBinding;
import com.sytavel.obmeza.databinding.LoadingImageBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding7;
import com.sytavel.obmeza.databinding.RoundTagBinding;
import com.sytavel.obmeza.databinding.IconTitleBinding;
import com.sytavel.obmeza.databinding.ArrowItemBinding;
import com.sytavel.obmeza.databinding.PhoneInputBinding;
import com.sytavel.obmeza.databinding.EditAddressBindingImpl;
import com.sytavel.obmeza.databinding.OrderCancelItemBinding;
import com.sytavel.obmeza.databinding.OrderItemBinding2;
import com.sytavel.obmeza.databinding.RecyclerLoadingBinding;
import com.sytavel.obmeza.databinding.GridItemBindingImpl;
import com.sytavel.obmeza.databinding.ProductDetailBannerBinding;
import com.sytavel.obmeza.databinding.ImageOnlyBinding2;
import com.sytavel.obmeza.databinding.VideoBinding2;
import com.sytavel.obmeza.databinding.ProductDetailHeaderNewStyleBinding;
import com.sytavel.obmeza.databinding.TabsBinding;
import com.sytavel.obmeza.databinding.ProductDetailRankBarBinding;
import com.sytavel.obmeza.databinding.ProductReviewBinding2;
import com.sytavel.obmeza.databinding.ProductReviewsBinding;
import com.sytavel.obmeza.databinding.RecyclerFabBinding2;
import com.sytavel.obmeza.databinding.IconTextPairBinding2;
import com.sytavel.obmeza.databinding.ProductBrandDialogBindingImpl;
import com.sytavel.obmeza.databinding.ProductPriceItemBinding;
import com.sytavel.obmeza.databinding.ShareChatLikeBinding;
import com.sytavel.obmeza.databinding.EventBarBinding;
import com.sytavel.obmeza.databinding.ProductdetailWidgetProductDetailActivitybarNewBinding;
import com.sytavel.obmeza.databinding.VerticalAutoScrollBinding;
import com.sytavel.obmeza.databinding.MemberTextsBinding;
import com.sytavel.obmeza.databinding.PromotionBinding;
import com.sytavel.obmeza.databinding.ProductdetailWidgetProductDetailShareFloatBinding;
import com.sytavel.obmeza.databinding.SelectableItemBinding;
import com.sytavel.obmeza.databinding.SizeOptionItemBinding;
import com.sytavel.obmeza.databinding.BabyInfoBinding;
import com.sytavel.obmeza.databinding.TextColorBinding;
import com.sytavel.obmeza.databinding.PromotionBindingImpl;
import com.sytavel.obmeza.databinding.PromotionItemBinding;
import com.sytavel.obmeza.databinding.PromotionItemBinding2;
import com.sytavel.obmeza.databinding.PromotionBinding6;
import com.sytavel.obmeza.databinding.RecyclerLayoutBinding;
import com.sytavel.obmeza.databinding.ReviewRatingBinding;
import com.sytavel.obmeza.databinding.CartApplyCodeBinding;
import com.sytavel.obmeza.databinding.CheckoutPageBinding;
import com.sytavel.obmeza.databinding.FragmentContainerBindingImpl;
import com.sytavel.obmeza.databinding.VoucherPanelBinding;
import com.sytavel.obmeza.databinding.ShoppingCartItemBinding;
import com.sytavel.obmeza.databinding.TipBannerBinding;
import com.sytavel.obmeza.databinding.LockProductBinding;
import com.sytavel.obmeza.databinding.CategoryFilterBinding;
import com.sytavel.obmeza.databinding.OrderActionBinding;
import com.sytavel.obmeza.databinding.OrderSummaryBinding2;
import com.sytavel.obmeza.databinding.CountdownGroupBinding;
import com.sytavel.obmeza.databinding.VoucherBinding;
import com.sytavel.obmeza.databinding.VoucherBinding2;
import com.sytavel.obmeza.databinding.VoucherBinding3;
import com.sytavel.obmeza.databinding.CouponVoucherBindingImpl;
import com.sytavel.obmeza.databinding.VoucherItemBinding;
import com.sytavel.obmeza.databinding.VoucherItemBinding2;
import com.sytavel.obmeza.databinding.VoucherInputBinding;
import com.sytavel.obmeza.databinding.ImageTextPairBinding;
import com.sytavel.obmeza.databinding.SizeSelectBinding;
import com.sytavel.obmeza.databinding.ShimmerLoadingBinding2;
import com.sytavel.obmeza.databinding.TopImagesBinding;
import com.sytavel.obmeza.databinding.ShimmerProductBinding;
import com.sytavel.obmeza.databinding.RecyclerBinding2;
import com.sytavel.obmeza.databinding.SingleTextBinding2;
import com.sytavel.obmeza.databinding.PositionDetailBinding;
import com.sytavel.obmeza.databinding.TrackEventListBinding;
import com.sytavel.obmeza.databinding.RecyclerFabBinding;
import com.sytavel.obmeza.databinding.CartGoodsItemBinding;
import com.sytavel.obmeza.databinding.ViewArrayBinding;
import com.sytavel.obmeza.databinding.SimpleLabelBindingImpl;
import com.sytavel.obmeza.databinding.FilterSheetBinding;
import com.sytavel.obmeza.databinding.FinderBinding;
import com.sytavel.obmeza.databinding.EditTextWithTitleBinding;
import com.sytavel.obmeza.databinding.EditTextWithTitleBinding2;
import com.sytavel.obmeza.databinding.TitleBarBinding;
import com.sytavel.obmeza.databinding.ImageTextBindingImpl;
import com.sytavel.obmeza.databinding.SimpleIconTextBinding;
import com.sytavel.obmeza.databinding.LinearTextBinding2;
import com.sytavel.obmeza.databinding.InputFieldBinding;

/**
 * Overrides the four DataBinderMapper entry points, and the seven private create methods are
 * reached only from the single-view getDataBinder. A layout's name appears in the code table, in
 * one switch case (two for multi-root layouts) and in LayoutIdLookup. Adding or renumbering a
 * layout therefore means editing every one of those places in step, or the lookup and the tag
 * check fall out of agreement.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource ID to the numeric code the data binder uses for it.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(319);

  static {
    // Codes start at 1 and 0 is never assigned, because SparseIntArray.get returns 0 for a missing
    // key and getDataBinder treats 0 as "not one of these layouts". Here account_dialog_add_kid
    // gets 1, which equals LAYOUT_ACCOUNTDIALOGADDKID and so selects the first case of
    // createBindingForLayout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_dialog_add_kid, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_dialog_choose_kid_birthday, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_kid_guide, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_kid_success, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_kid_translucent, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browsing_history, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demo_list, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friend_qrcode, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_category_second_detail, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_comer_favorite, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pat_edit_text, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_info, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plan_list, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_new_category_4, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommended_size, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_activity_auto_address, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_activity_country_choose, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_activity_shipping_info, 18);
    // address_activity_shipping_info_new gets 19, one above the plain variant at 18. The two are
    // separate layouts whose tags differ by the _new text, so each code leads to its own case and
    // its own binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_activity_shipping_info_new, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_fragment_shipping_info, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_fragment_shipping_info_new, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_widget_auto_address, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_widget_edittext, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_widget_korea_customs_code, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_widget_option, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_detail_color_text_item, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_detail_menu_item, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_detail_size_text_item, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_detail_sort_or_size_view, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_grid, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_item_second_header_ad, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_label, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_recycle_item_category, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_recycle_item_second_expand, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_recycle_item_second_grid, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_recycle_item_second_list, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_search_history_word_4, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_shimmer_loading_layout, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_widget_second_header, 39);
    // checkout4 and checkout_v9_7 get codes 40 and 41. If these two values were swapped, inflating
    // checkout4 would reach case 41, whose literal is the v9_7 tag, and getDataBinder would throw
    // IllegalArgumentException instead of binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_activity_checkout4, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_activity_checkout_v9_7, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_activity_select_delivery, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_cvv, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_country_choose, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_input_card_cvv, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_input_card_cvv_intro, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_loqate_auto_address, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_pay_webview, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_select_address, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_shipping_info, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_checkout_sku_list, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_saudi_input_id_number, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_saudi_input_id_number_cancel, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_dialog_voucher, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_fragment_plan_list, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_item_payment4, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_item_payment_v9_7, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_item_sku_image_4, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_row_2_4, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_sku_list2_4, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_sku_list_v9_7, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_tip, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_address4, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_address_v9_7, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_dialog_header, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_item_service2, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_item_shipping_providers, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_payment4, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_payment_input_cvv, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_payment_input_cvv4, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_payment_v9_7, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_shipping_method4, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_shipping_method_v9_7, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_sku_list, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_widget_wallet_voucher, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_view, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_code_edit_text, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_fragment_flutter, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.db_product_detail_plan, 79);
    // Worked routing for a middle code: dialog_apply_pat_point gets 80, (80 - 1) / 50 = 1, so
    // getDataBinder sends it to createBinding and its case 80.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_apply_pat_point, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bind_email_to_facebook_account, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cart_discount_summary, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_checkout_bank_list, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_checkout_voucher, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_customized_size_name, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full_screen_push, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_germany_street_number, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_half_push, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_i_am_email_owner, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mbway_account_phone, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_open_a_website, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_confirmation_black_friday, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_point_wallet_merge, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review_score_low, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sms_push, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vertical_button, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voucher, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_choose_avatar, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_choose_gender, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_choose_preference, 100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_order_check, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pat_info, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_payment_info, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_push_not_pay, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_sezzle, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_sms_subscribe_privacy, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_sms_subscribe_reward, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_web_user_welcome, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_review_fragment, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_with_count, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_with_unit, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_category_item_4, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apply_pat_point, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customize_size, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_address_reason, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_comer_product, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_only, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_confirmation, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_confirmation2, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_shipping_info, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orders_new, 121);
    // The plain, flutter, inner, new and obmeza variants of home_fragment are separate layout
    // resources. Each gets its own code, so a lookup for one variant never returns another
    // variant's code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommended_size, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_report, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_result, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_layout, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_category_fragment, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_category_fragment_flutter, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_floating_window, 129);
    // home_fragment gets 130, and each of its brand, flutter, inner, new and obmeza variants below
    // gets its own code from 131 to 135. A tag from one variant therefore never satisfies another
    // variant's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_brand, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_flutter, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_inner, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_new, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_obmeza, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_cute_image, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_nav_second_category, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_news_subscriptions_new, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_banner, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_code_container, 140);
    // The name here is spelled corss and the matching case literal uses the same spelling. The
    // table key and the tag check must keep identical text for the lookup to reach a working case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_corss_image_inner, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_corss_viewpager_inner, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_cross_category, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_cross_image, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_cross_nav, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_cross_product, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_cross_product_list, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_cute_image, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_error, 149);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_flashsale, 150);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_free_shipping, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_hot_area, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_hot_area_cell, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_ip, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_no_scene_product_list, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_old_flashsale, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_patlife, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_patlife_inner, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_preferences, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_product, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_product_margin, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_promo_code, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_scene_product_list, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_server_guarantee, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_server_guarantee_ip, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_text, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recycle_item_video, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_title_bar, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_widget_countdown, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_widget_title_view, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_brand_home_title_bar, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_item_header, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_point_bar, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_search_bar, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_title_bar, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_return_notice, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.io_product_material, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ir_custom_event_pager_content, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ir_homefeature_new_arrival, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ir_newcomer_header2, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_customized_size, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_additional_input, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_additional_input4, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_discount, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_checkout_tip, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_code, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_customized_size, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delivery, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_demo, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_address_reason, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_address_reason_group, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grey_bar, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_category_second, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_home_category, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_second_child, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_second_grid_child, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_sku, 199);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_point, 200);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_detail_introduction_picture, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_recommend_title_new_style, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_child, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_child_v9_7, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_v9_7, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_size, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voucher, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_whole_coupon_code, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cart_free_info, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_checkout_row4, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_with_error_hint, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multi_banco, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_number_selector4, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_product_detail_sezzle, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_product_name, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lo_category_filter_view_4, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lo_new_arrival_filter_view, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lo_payment_address_item, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lo_payment_info_4, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_layer, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_join_now_4, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_sign_in_4, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_item_cute_image, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_banner, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_button, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_faq, 229);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_first_screen, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_influence, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_scene, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_single_video, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_title, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_recycle_item_ugc, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_scene, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_home_scene_product, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_recycle_item_cross_product, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luna_recycle_item_no_scene_product_list, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marketing_tag_1, 240);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marketing_tag_2, 241);
    // The layout named nothing still gets a code, 242, and a full case in createLayoutBinding2
    // with its own binding, so it is treated like any other entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nothing, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_cod, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_countdown, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_oxxo, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_part1, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_point_only, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_points_animator, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_points_only_animator, 249);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_review_point, 250);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_reward, 251);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirmation_task, 252);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_call_dialog, 253);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_more_dialog, 254);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_dialog_change_address_result, 255);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_order2, 256);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_sku_list_fragment, 257);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_activity_bar_2, 258);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_banner, 259);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_banner_image_holder, 260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_banner_video_holder, 261);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_header_new_style, 262);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_navigation_bar, 263);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_rank_bar, 264);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_review2, 265);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_review2_new_style, 266);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_new_arrival_frg, 267);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_dialog_product_detail_more, 268);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_dialog_product_details_des, 269);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_popup_share_product, 270);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_bottom_share_group_new_style, 271);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_activitybar, 272);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_activitybar_new, 273);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_buoy, 274);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_color, 275);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_promotion, 276);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_share_float, 277);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_shipping, 278);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.productdetail_widget_product_detail_size, 279);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_babylist_item, 280);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_1, 281);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_2, 282);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_2_new_style, 283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_3, 284);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_3_new_style, 285);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view, 286);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_bar, 287);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.same_coupon_code, 288);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_activity_new_shopping_cart, 289);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_activity_new_shopping_cart2, 290);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_dialog_select_voucher, 291);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_include_cart_sku_content4, 292);
    // fliter is spelled here exactly as in the case literal for code 293 and in LayoutIdLookup.
    // All three places must keep the same spelling.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_item_fliter_with_close, 293);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_recycle_item_redeem_more_4, 294);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_add_item_filter, 295);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_code_tips_4, 296);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_order_summary, 297);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_sku_group4_new, 298);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher, 299);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher_code, 300);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher_code_child, 301);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher_content, 302);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher_content_child2, 303);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher_entrance_4, 304);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_widget_cart_voucher_new, 305);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_method_button, 306);
    // Codes run without gaps from 1 up to 307 here. The next two lines jump to 349 and 350, and
    // the run then resumes at 308.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.size_unit_switcher, 307);
    // Code 349 is put between 307 and 308, but SparseIntArray keeps its entries ordered by key, so
    // where a put appears has no effect on lookups. (349 - 1) / 50 = 6 sends it to
    // createBindingForLayoutsPart2, where case 349 is listed first. Codes 328 to 348 are assigned
    // to nothing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lo_category_product_options_selected, 349);
    // (350 - 1) / 50 = 6 with integer division, so 350 also lands in createBindingForLayoutsPart2.
    // A code of 351 would give 7, which getDataBinder's switch has no case for, and the call would
    // return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_activity_add_item, 350);
    // The contiguous run picks up again at 308 and continues to 327.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skeleton_custom_activity, 308);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skeleton_home, 309);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skeleton_home_main, 310);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner, 311);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_item, 312);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_event_detail, 313);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_event_list, 314);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_event_list_fragment, 315);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_cart_new_view, 316);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_discount_notice, 317);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_discount_notice3, 318);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_shopping_cart_add_filter, 319);
    // Codes 320 to 327 continue the run after 319. (320 - 1) / 50 through (327 - 1) / 50 all give
    // 6, so they share createBindingForLayoutsPart2 with 301 to 319 and with 349 and 350.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_new_arrival, 320);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_review, 321);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_product_detail_activity_bar3, 322);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_cart_voucher, 323);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_shopping_cart, 324);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ir_select_voucher, 325);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_news_subscriptions, 326);
    // 327 ends the contiguous run. With 349 and 350 the table holds 329 entries, more than the
    // initial capacity of 319, so the array grows past its first allocation while this block runs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_new_channel, 327);
  }


  /**
   * Named LAYOUT_ constants exist only for codes 1 to 50, and only createBindingForLayout uses
   * them as case labels; the other six switch methods use bare numbers. Each constant must equal
   * the code the static block puts for the same layout; here account_dialog_add_kid is put with 1
   * and this constant is 1.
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

  /**
   * 11 is the code put for activity_pat_edit_text. The case labelled with this constant builds
   * ActivityPatEditTextBinding.
   */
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

  /**
   * 22 and the next two constants, 23 and 24, are codes whose bindings take a View array. The
   * View[] overload of getDataBinder has literal cases 22, 23 and 24 for them, so those numbers
   * must change together with these constants.
   */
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

  /**
   * 40 and the next constant, 41, keep the checkout4 and checkout_v9_7 layouts apart. Each labels
   * a case with its own tag literal and binding class.
   */
  private static final int LAYOUT_CHECKOUTACTIVITYCHECKOUT4 = 40;

  private static final int LAYOUT_CHECKOUTACTIVITYCHECKOUTV97 = 41;

  private static final int LAYOUT_CHECKOUTACTIVITYSELECTDELIVERY = 42;

  /**
   * 43 is checkout_cvv, the last array-form code in the first group. The View[] overload has a
   * matching case 43.
   */
  private static final int LAYOUT_CHECKOUTCVV = 43;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTCOUNTRYCHOOSE = 44;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVV = 45;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVVINTRO = 46;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTLOQATEAUTOADDRESS = 47;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTPAYWEBVIEW = 48;

  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTSELECTADDRESS = 49;

  /**
   * 50 is the last code in the first group: (50 - 1) / 50 = 0 still routes it to
   * createBindingForLayout, while 51 gives 1 and goes to createBinding. No higher LAYOUT_ constant
   * is needed.
   */
  private static final int LAYOUT_CHECKOUTDIALOGCHECKOUTSHIPPINGINFO = 50;

  /*
   * Resolves a layout id plus its root view tag to the concrete ViewDataBinding subclass for that
   * layout. It also keeps a table of variable-id names. Each layout constant, its tag literal and
   * its binding class must stay in step, or inflating that layout throws.
  return new com.sytavel.obmeza.databinding.CategoryDetailColorTextItemBinding(component, new android.view.View[]{view});
   */
  private static class BrIdNames {
    /**
     * Read only by convertBrIdToString in this class. The int key is the variable id and the
     * stored String is returned unchanged.
     */
    static final SparseArray<String> variableNames = new SparseArray<String>(26);

    static {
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
   * Handles codes 1 to 50, which getDataBinder sends here when (code - 1) / 50 is 0. Each case
   * checks the tag, then returns a new binding; a mismatch throws IllegalArgumentException naming
   * the expected layout and echoing the tag received. Codes 22, 23, 24, 26, 28, 37, 39 and 43 wrap
   * the single view in a one-element array for constructors that take View[].
   */
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // The case labels are the LAYOUT_ constants, so the switch compares against the same ints the
    // static block assigned.
    switch(layoutId) {
      // Code 1 arrives here because (1 - 1) / 50 = 0. The literal is the layout name plus _0,
      // exactly as LayoutIdLookup stores it for getLayoutId; changing one side without the other
      // breaks the round trip from tag to layout id to binding.
      case LAYOUT_ACCOUNTDIALOGADDKID: {
        if ("layout/account_dialog_add_kid_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.KidInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_dialog_add_kid is invalid. Received: " + tag);
      }
      // Code 2, account_dialog_choose_kid_birthday. A view inflated from another layout but passed
      // with this layout id carries a different tag, fails the equals check and reaches the throw.
      case LAYOUT_ACCOUNTDIALOGCHOOSEKIDBIRTHDAY: {
        if ("layout/account_dialog_choose_kid_birthday_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.DatePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for account_dialog_choose_kid_birthday is invalid. Received: " + tag);
      }
      // Code 3. The check is literal.equals(tag), so a tag that is not a String fails even if its
      // toString text matches, and the throw below is reached.
      case LAYOUT_ACTIVITYADDKIDGUIDE: {
        if ("layout/activity_add_kid_guide_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.KidInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_kid_guide is invalid. Received: " + tag);
      }
      // Code 4, activity_add_kid_success. Every case block here ends in a return or a throw, so no
      // case falls through into the next label.
      case LAYOUT_ACTIVITYADDKIDSUCCESS: {
        if ("layout/activity_add_kid_success_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SuccessFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_kid_success is invalid. Received: " + tag);
      }
      // Code 5. The throw message joins the tag by string concatenation, so a tag of any type is
      // shown through its toString.
      case LAYOUT_ACTIVITYADDKIDTRANSLUCENT: {
        if ("layout/activity_add_kid_translucent_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.RootOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_kid_translucent is invalid. Received: " + tag);
      }
      // Code 6, activity_browsing_history. This method keeps no cache, so two calls for the same
      // view each construct a new BrowsingHistoryBinding.
      case LAYOUT_ACTIVITYBROWSINGHISTORY: {
        if ("layout/activity_browsing_history_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.BrowsingHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browsing_history is invalid. Received: " + tag);
      }
      // Code 7, activity_demo_list, builds RecyclerViewBindingImpl. LAYOUT_ACTIVITYDEMOLIST is 7,
      // matching the table entry for activity_demo_list.
      case LAYOUT_ACTIVITYDEMOLIST: {
        if ("layout/activity_demo_list_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.RecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_demo_list is invalid. Received: " + tag);
      }
      // Code 8. The component argument is passed through to the binding constructor unchanged;
      // this method neither reads nor checks it.
      case LAYOUT_ACTIVITYINVITEFRIENDQRCODE: {
        if ("layout/activity_invite_friend_qrcode_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.PosterInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friend_qrcode is invalid. Received: " + tag);
      }
      // Code 9, activity_new_category_second_detail, reached from getDataBinder because (9 - 1) /
      // 50 = 0.
      case LAYOUT_ACTIVITYNEWCATEGORYSECONDDETAIL: {
        if ("layout/activity_new_category_second_detail_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SecondListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_category_second_detail is invalid. Received: " + tag);
      }
      // Code 10. Only the _0 tag is accepted; a tag such as layout/activity_new_comer_favorite_1
      // does not equal the literal and throws.
      case LAYOUT_ACTIVITYNEWCOMERFAVORITE: {
        if ("layout/activity_new_comer_favorite_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.LoadingPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_comer_favorite is invalid. Received: " + tag);
      }
      // Code 11, activity_pat_edit_text. This is the one case in this method that names its
      // binding through the import rather than the full package path; both forms resolve to the
      // same package.
      case LAYOUT_ACTIVITYPATEDITTEXT: {
        if ("layout/activity_pat_edit_text_0".equals(tag)) {
          return new ActivityPatEditTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pat_edit_text is invalid. Received: " + tag);
      }
      // Code 12, activity_payment_info, builds FragmentContainerBinding5.
      // FragmentContainerBinding2, 3 and 4 belong to codes 16, 17 and 19.
      case LAYOUT_ACTIVITYPAYMENTINFO: {
        if ("layout/activity_payment_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_info is invalid. Received: " + tag);
      }
      // Code 13. getDataBinder has already rejected a null tag, so here the tag is either the
      // expected literal or something that leads to the throw.
      case LAYOUT_ACTIVITYPLANLIST: {
        if ("layout/activity_plan_list_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FullscreenContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan_list is invalid. Received: " + tag);
      }
      // Code 14, activity_product_new_category_4. Its literal ends in _4_0: the name's own _4
      // followed by the _0 suffix.
      case LAYOUT_ACTIVITYPRODUCTNEWCATEGORY4: {
        if ("layout/activity_product_new_category_4_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_new_category_4 is invalid. Received: " + tag);
      }
      // Code 15, activity_recommended_size. getDataBinder returns this object directly, so the
      // type built here is what its caller receives as a ViewDataBinding.
      case LAYOUT_ACTIVITYRECOMMENDEDSIZE: {
        if ("layout/activity_recommended_size_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommended_size is invalid. Received: " + tag);
      }
      // Codes 16 to 19 are four address_activity_ layouts, each with its own container binding
      // class; 16 is address_activity_auto_address.
      case LAYOUT_ADDRESSACTIVITYAUTOADDRESS: {
        if ("layout/address_activity_auto_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_auto_address is invalid. Received: " + tag);
      }
      // Code 17, address_activity_country_choose, routed as (17 - 1) / 50 = 0.
      case LAYOUT_ADDRESSACTIVITYCOUNTRYCHOOSE: {
        if ("layout/address_activity_country_choose_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_country_choose is invalid. Received: " + tag);
      }
      // Code 18, address_activity_shipping_info. The _new layout at code 19 carries a longer tag
      // that never equals this literal, so the two cases stay separate.
      case LAYOUT_ADDRESSACTIVITYSHIPPINGINFO: {
        if ("layout/address_activity_shipping_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FgContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_shipping_info is invalid. Received: " + tag);
      }
      // Code 19, the _new variant, builds FragmentContainerBinding4.
      case LAYOUT_ADDRESSACTIVITYSHIPPINGINFONEW: {
        if ("layout/address_activity_shipping_info_new_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FragmentContainerBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for address_activity_shipping_info_new is invalid. Received: " + tag);
      }
      // Code 20, address_fragment_shipping_info, builds AddressFormBinding from the single root
      // view.
      case LAYOUT_ADDRESSFRAGMENTSHIPPINGINFO: {
        if ("layout/address_fragment_shipping_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.AddressFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_fragment_shipping_info is invalid. Received: " + tag);
      }
      // Code 21, the _new fragment variant, builds AddressEditBinding2. AddressEditBinding belongs
      // to code 64 and AddressEditBindingImpl to code 120.
      case LAYOUT_ADDRESSFRAGMENTSHIPPINGINFONEW: {
        if ("layout/address_fragment_shipping_info_new_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.AddressEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for address_fragment_shipping_info_new is invalid. Received: " + tag);
      }
      // Code 22 is the first code whose binding constructor takes View[]. Here the single view is
      // wrapped in a one-element array, while the View[] overload of getDataBinder passes all root
      // views to the same FinderBinding class.
      case LAYOUT_ADDRESSWIDGETAUTOADDRESS: {
        if ("layout/address_widget_auto_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FinderBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for address_widget_auto_address is invalid. Received: " + tag);
      }
      // Code 23, address_widget_edittext, also wraps its one view in an array. Case 23 in the
      // View[] overload builds EditTextWithTitleBinding from the full array.
      case LAYOUT_ADDRESSWIDGETEDITTEXT: {
        if ("layout/address_widget_edittext_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.EditTextWithTitleBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for address_widget_edittext is invalid. Received: " + tag);
      }
      // Code 24 uses the same array form as 22 and 23, but builds EditTextWithTitleBinding2, not
      // the class used for code 23.
      case LAYOUT_ADDRESSWIDGETKOREACUSTOMSCODE: {
        if ("layout/address_widget_korea_customs_code_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.EditTextWithTitleBinding2(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for address_widget_korea_customs_code is invalid. Received: " + tag);
      }
      // Code 25 sits between array-form codes 24 and 26 but takes a single View. The View[]
      // overload has no case 25 and returns null for it.
      case LAYOUT_ADDRESSWIDGETOPTION: {
        if ("layout/address_widget_option_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.InputFieldBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for address_widget_option is invalid. Received: " + tag);
      }
      // Code 26, category_detail_color_text_item, array form. Its multi-view counterpart is case
      // 26 in the View[] overload.
      case LAYOUT_CATEGORYDETAILCOLORTEXTITEM: {
        if ("layout/category_detail_color_text_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.TitleBarBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_detail_color_text_item is invalid. Received: " + tag);
      }
      // Code 27, category_detail_menu_item, builds a single-view TextOnlyBinding.
      case LAYOUT_CATEGORYDETAILMENUITEM: {
        if ("layout/category_detail_menu_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.TextOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_detail_menu_item is invalid. Received: " + tag);
      }
      // Code 28, category_detail_size_text_item, array form with ImageTextBindingImpl. The
      // similarly named ImageTextBindingImpl2 belongs to code 241.
      case LAYOUT_CATEGORYDETAILSIZETEXTITEM: {
        if ("layout/category_detail_size_text_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.ImageTextBindingImpl(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_detail_size_text_item is invalid. Received: " + tag);
      }
      // Code 29, category_detail_sort_or_size_view, builds its binding from one view.
      case LAYOUT_CATEGORYDETAILSORTORSIZEVIEW: {
        if ("layout/category_detail_sort_or_size_view_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryDetailSortOrSizeViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_detail_sort_or_size_view is invalid. Received: " + tag);
      }
      // Code 30, category_grid, routed as (30 - 1) / 50 = 0, builds InnerCategoryBinding.
      case LAYOUT_CATEGORYGRID: {
        if ("layout/category_grid_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.InnerCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_grid is invalid. Received: " + tag);
      }
      // Code 31, category_item_second_header_ad, builds AdItemBinding.
      case LAYOUT_CATEGORYITEMSECONDHEADERAD: {
        if ("layout/category_item_second_header_ad_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.AdItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_item_second_header_ad is invalid. Received: " + tag);
      }
      // Code 32, category_label, builds SingleTextBinding4. SingleTextBinding2 and
      // SingleTextBinding5 belong to codes 312 and 194.
      case LAYOUT_CATEGORYLABEL: {
        if ("layout/category_label_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SingleTextBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for category_label is invalid. Received: " + tag);
      }
      // Codes 33 to 36 are four category_recycle_item_ layouts, each checked against its own tag;
      // 33 is the plain category item.
      case LAYOUT_CATEGORYRECYCLEITEMCATEGORY: {
        if ("layout/category_recycle_item_category_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_category is invalid. Received: " + tag);
      }
      // Code 34, the second_expand item, builds CategoryGroupBindingImpl.
      case LAYOUT_CATEGORYRECYCLEITEMSECONDEXPAND: {
        if ("layout/category_recycle_item_second_expand_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_second_expand is invalid. Received: " + tag);
      }
      // Code 35, the second_grid item, builds CategoryItemBinding2.
      case LAYOUT_CATEGORYRECYCLEITEMSECONDGRID: {
        if ("layout/category_recycle_item_second_grid_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_second_grid is invalid. Received: " + tag);
      }
      // Code 36, the second_list item, builds CategoryItemBinding3.
      case LAYOUT_CATEGORYRECYCLEITEMSECONDLIST: {
        if ("layout/category_recycle_item_second_list_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CategoryItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for category_recycle_item_second_list is invalid. Received: " + tag);
      }
      // Code 37, category_search_history_word_4, array form. Case 37 in the View[] overload builds
      // the same class from all root views.
      case LAYOUT_CATEGORYSEARCHHISTORYWORD4: {
        if ("layout/category_search_history_word_4_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.SimpleIconTextBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_search_history_word_4 is invalid. Received: " + tag);
      }
      // Code 38 builds ShimmerLoadingBinding; ShimmerLoadingBinding2 belongs to code 308.
      case LAYOUT_CATEGORYSHIMMERLOADINGLAYOUT: {
        if ("layout/category_shimmer_loading_layout_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.ShimmerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_shimmer_loading_layout is invalid. Received: " + tag);
      }
      // Code 39, category_widget_second_header, array form with LinearTextBinding2.
      case LAYOUT_CATEGORYWIDGETSECONDHEADER: {
        if ("layout/category_widget_second_header_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.LinearTextBinding2(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for category_widget_second_header is invalid. Received: " + tag);
      }
      // Code 40, checkout_activity_checkout4. Its literal differs from the v9_7 one at code 41, so
      // the two layouts cannot share a case.
      case LAYOUT_CHECKOUTACTIVITYCHECKOUT4: {
        if ("layout/checkout_activity_checkout4_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_activity_checkout4 is invalid. Received: " + tag);
      }
      // Code 41, checkout_activity_checkout_v9_7. The literal ends in _v9_7_0, with the suffix
      // added after the name's trailing 7.
      case LAYOUT_CHECKOUTACTIVITYCHECKOUTV97: {
        if ("layout/checkout_activity_checkout_v9_7_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_activity_checkout_v9_7 is invalid. Received: " + tag);
      }
      // Code 42, checkout_activity_select_delivery, builds DeliveryListBinding.
      case LAYOUT_CHECKOUTACTIVITYSELECTDELIVERY: {
        if ("layout/checkout_activity_select_delivery_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.DeliveryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_activity_select_delivery is invalid. Received: " + tag);
      }
      // Code 43, checkout_cvv, the last array-form code in this method. Case 43 of the View[]
      // overload is its multi-view path.
      case LAYOUT_CHECKOUTCVV: {
        if ("layout/checkout_cvv_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.InputFieldBinding(component, new android.view.View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_cvv is invalid. Received: " + tag);
      }
      // Codes 44 to 51 share the checkout_dialog_checkout_ prefix; 44 is the country chooser, and
      // 51 is handled in createBinding.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTCOUNTRYCHOOSE: {
        if ("layout/checkout_dialog_checkout_country_choose_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutDialogHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_country_choose is invalid. Received: " + tag);
      }
      // Code 45 builds CheckoutCardEditBindingImpl for checkout_dialog_checkout_input_card_cvv.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVV: {
        if ("layout/checkout_dialog_checkout_input_card_cvv_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutCardEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_input_card_cvv is invalid. Received: " + tag);
      }
      // Code 46, the _intro variant. Its tag has _intro before _0, so a code-45 tag never
      // satisfies this check.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTINPUTCARDCVVINTRO: {
        if ("layout/checkout_dialog_checkout_input_card_cvv_intro_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.OkTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_input_card_cvv_intro is invalid. Received: " + tag);
      }
      // Code 47, checkout_dialog_checkout_loqate_auto_address, builds CheckoutHeaderBinding2.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTLOQATEAUTOADDRESS: {
        if ("layout/checkout_dialog_checkout_loqate_auto_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_loqate_auto_address is invalid. Received: " + tag);
      }
      // Code 48, checkout_dialog_checkout_pay_webview, builds CheckoutHeaderBinding3.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTPAYWEBVIEW: {
        if ("layout/checkout_dialog_checkout_pay_webview_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutHeaderBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_pay_webview is invalid. Received: " + tag);
      }
      // Code 49, checkout_dialog_checkout_select_address, builds CheckoutDialogBinding3.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTSELECTADDRESS: {
        if ("layout/checkout_dialog_checkout_select_address_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutDialogBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_select_address is invalid. Received: " + tag);
      }
      // Code 50 is the highest code sent here, since (50 - 1) / 50 = 0 while code 51 yields 1.
      case LAYOUT_CHECKOUTDIALOGCHECKOUTSHIPPINGINFO: {
        if ("layout/checkout_dialog_checkout_shipping_info_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.CheckoutDialogBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_shipping_info is invalid. Received: " + tag);
      }
    }
    // Reached only if the switch has no case for layoutId. getDataBinder sends only 1 to 50 here
    // and each has a case, so callers in this class never receive this null.
    return null;
  }


  /**
   * Handles codes 51 to 100, which getDataBinder sends here when (code - 1) / 50 is 1. The
   * parameter is named internalId but carries the same code the other switch methods call
   * layoutId. Codes 59, 60, 61, 62, 63, 64, 69, 70, 72, 73 and 74 wrap the view in a one-element
   * array.
   */
  private final ViewDataBinding createBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Code 51 is the first code routed here: (51 - 1) / 50 = 1. Its literal,
      // checkout_dialog_checkout_sku_list_0, differs from checkout_widget_sku_list_0 at code 74,
      // so the two sku list layouts never share a binding.
      case 51: {
        if ("layout/checkout_dialog_checkout_sku_list_0".equals(tag)) {
          return new RecyclerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_checkout_sku_list is invalid. Received: " + tag);
      }
      // Code 52, checkout_dialog_saudi_input_id_number. The _cancel layout at code 53 has a longer
      // tag and fails this equals check.
      case 52: {
        if ("layout/checkout_dialog_saudi_input_id_number_0".equals(tag)) {
          return new CheckoutInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_saudi_input_id_number is invalid. Received: " + tag);
      }
      // Code 53, the _cancel variant, builds InputIdDialogBinding rather than the
      // CheckoutInputBinding of code 52.
      case 53: {
        if ("layout/checkout_dialog_saudi_input_id_number_cancel_0".equals(tag)) {
          return new InputIdDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_saudi_input_id_number_cancel is invalid. Received: " + tag);
      }
      // Code 54, checkout_dialog_voucher. dialog_checkout_voucher at code 84 is a separate layout
      // with its own tag and binding.
      case 54: {
        if ("layout/checkout_dialog_voucher_0".equals(tag)) {
          return new VoucherLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_dialog_voucher is invalid. Received: " + tag);
      }
      // Code 55, checkout_fragment_plan_list, builds RecyclerConfirmBinding from the single root
      // view.
      case 55: {
        if ("layout/checkout_fragment_plan_list_0".equals(tag)) {
          return new RecyclerConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_fragment_plan_list is invalid. Received: " + tag);
      }
      // Code 56, checkout_item_payment4, and code 57, checkout_item_payment_v9_7, are paired
      // variants with separate codes and separate bindings.
      case 56: {
        if ("layout/checkout_item_payment4_0".equals(tag)) {
          return new PaymentMethodItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_item_payment4 is invalid. Received: " + tag);
      }
      // Code 57, the v9_7 payment item, builds PaymentCardBinding.
      case 57: {
        if ("layout/checkout_item_payment_v9_7_0".equals(tag)) {
          return new PaymentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_item_payment_v9_7 is invalid. Received: " + tag);
      }
      // Code 58, checkout_item_sku_image_4. The literal keeps the name's trailing _4 before _0.
      case 58: {
        if ("layout/checkout_item_sku_image_4_0".equals(tag)) {
          return new GoodsBrandItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_item_sku_image_4 is invalid. Received: " + tag);
      }
      // Code 59 starts a run of six array-form codes, 59 to 64. The single view goes in as a
      // one-element array, and the View[] overload builds the same ArrowHintBinding from all root
      // views.
      case 59: {
        if ("layout/checkout_row_2_4_0".equals(tag)) {
          return new ArrowHintBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_row_2_4 is invalid. Received: " + tag);
      }
      // Code 60, checkout_sku_list2_4, array form, mirrored by case 60 in the View[] overload.
      case 60: {
        if ("layout/checkout_sku_list2_4_0".equals(tag)) {
          return new ImageGuidelineBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_sku_list2_4 is invalid. Received: " + tag);
      }
      // Code 61, checkout_sku_list_v9_7, array form with CheckoutSkuListVersion97Binding.
      case 61: {
        if ("layout/checkout_sku_list_v9_7_0".equals(tag)) {
          return new CheckoutSkuListVersion97Binding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_sku_list_v9_7 is invalid. Received: " + tag);
      }
      // Code 62, checkout_tip, array form. item_checkout_tip at code 186 is a different layout
      // with a different tag.
      case 62: {
        if ("layout/checkout_tip_0".equals(tag)) {
          return new ConstraintTextBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_tip is invalid. Received: " + tag);
      }
      // Code 63, checkout_widget_address4, array form with AddressRowBinding.
      case 63: {
        if ("layout/checkout_widget_address4_0".equals(tag)) {
          return new AddressRowBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_address4 is invalid. Received: " + tag);
      }
      // Code 64 ends the array-form run. It builds AddressEditBinding, a different class from
      // AddressEditBinding2 at code 21 and AddressEditBindingImpl at code 120.
      case 64: {
        if ("layout/checkout_widget_address_v9_7_0".equals(tag)) {
          return new AddressEditBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_address_v9_7 is invalid. Received: " + tag);
      }
      // Code 65, checkout_widget_dialog_header, goes back to the single-view constructor, so the
      // View[] overload has no case 65.
      case 65: {
        if ("layout/checkout_widget_dialog_header_0".equals(tag)) {
          return new HeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_dialog_header is invalid. Received: " + tag);
      }
      // Code 66, checkout_widget_item_service2. The literal ends in service2_0, so a tag without
      // the 2 does not match.
      case 66: {
        if ("layout/checkout_widget_item_service2_0".equals(tag)) {
          return new IconTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_item_service2 is invalid. Received: " + tag);
      }
      // Code 67, checkout_widget_item_shipping_providers, builds ShippingInfoBinding.
      case 67: {
        if ("layout/checkout_widget_item_shipping_providers_0".equals(tag)) {
          return new ShippingInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_item_shipping_providers is invalid. Received: " + tag);
      }
      // Code 68, checkout_widget_payment4, builds PaymentOptionBinding. Code 71, the v9_7 payment
      // widget, builds PaymentOptionBindingImpl instead.
      case 68: {
        if ("layout/checkout_widget_payment4_0".equals(tag)) {
          return new PaymentOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment4 is invalid. Received: " + tag);
      }
      // Code 69, checkout_widget_payment_input_cvv, array form with InputFieldBinding2.
      case 69: {
        if ("layout/checkout_widget_payment_input_cvv_0".equals(tag)) {
          return new InputFieldBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment_input_cvv is invalid. Received: " + tag);
      }
      // Code 70, the cvv4 variant, array form with SearchInputBinding. The class is fixed by this
      // case, not derived from the layout name.
      case 70: {
        if ("layout/checkout_widget_payment_input_cvv4_0".equals(tag)) {
          return new SearchInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment_input_cvv4 is invalid. Received: " + tag);
      }
      // Code 71, checkout_widget_payment_v9_7, builds its binding from a single view.
      case 71: {
        if ("layout/checkout_widget_payment_v9_7_0".equals(tag)) {
          return new PaymentOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_payment_v9_7 is invalid. Received: " + tag);
      }
      // Code 72, checkout_widget_shipping_method4, array form with LinkRowBinding.
      case 72: {
        if ("layout/checkout_widget_shipping_method4_0".equals(tag)) {
          return new LinkRowBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_shipping_method4 is invalid. Received: " + tag);
      }
      // Code 73, checkout_widget_shipping_method_v9_7, array form with LinearTextBinding4.
      case 73: {
        if ("layout/checkout_widget_shipping_method_v9_7_0".equals(tag)) {
          return new LinearTextBinding4(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_shipping_method_v9_7 is invalid. Received: " + tag);
      }
      // Code 74, checkout_widget_sku_list, is the last array-form code in this method.
      case 74: {
        if ("layout/checkout_widget_sku_list_0".equals(tag)) {
          return new CheckoutWidgetSkuListBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkout_widget_sku_list is invalid. Received: " + tag);
      }
      // Code 75, checkout_widget_wallet_voucher, builds VoucherWalletBinding from one view.
      case 75: {
        if ("layout/checkout_widget_wallet_voucher_0".equals(tag)) {
          return new VoucherWalletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_widget_wallet_voucher is invalid. Received: " + tag);
      }
      // Code 76, code_view, builds CouponCodeBinding3; CouponCodeBinding belongs to code 140.
      case 76: {
        if ("layout/code_view_0".equals(tag)) {
          return new CouponCodeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for code_view is invalid. Received: " + tag);
      }
      // Code 77, coupon_code_edit_text, builds InputDialogBinding; InputDialogBindingImpl belongs
      // to code 85.
      case 77: {
        if ("layout/coupon_code_edit_text_0".equals(tag)) {
          return new InputDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_code_edit_text is invalid. Received: " + tag);
      }
      // Code 78, custom_activity_fragment_flutter, builds FragmentContainerBinding with no digit.
      // The numbered FragmentContainerBinding2 to 5 belong to codes 16, 17, 19 and 12.
      case 78: {
        if ("layout/custom_activity_fragment_flutter_0".equals(tag)) {
          return new FragmentContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_activity_fragment_flutter is invalid. Received: " + tag);
      }
      // Code 79, db_product_detail_plan, builds ViewStubContainerBinding.
      case 79: {
        if ("layout/db_product_detail_plan_0".equals(tag)) {
          return new ViewStubContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for db_product_detail_plan is invalid. Received: " + tag);
      }
      // Code 80, dialog_apply_pat_point. fragment_apply_pat_point at code 113 is a separate layout
      // with a separate binding.
      case 80: {
        if ("layout/dialog_apply_pat_point_0".equals(tag)) {
          return new DialogApplyPatPointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_apply_pat_point is invalid. Received: " + tag);
      }
      // Code 81, dialog_bind_email_to_facebook_account, builds ConfirmDialogBinding2.
      case 81: {
        if ("layout/dialog_bind_email_to_facebook_account_0".equals(tag)) {
          return new ConfirmDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bind_email_to_facebook_account is invalid. Received: " + tag);
      }
      // Code 82, dialog_cart_discount_summary, builds SummaryDialogBinding.
      case 82: {
        if ("layout/dialog_cart_discount_summary_0".equals(tag)) {
          return new SummaryDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cart_discount_summary is invalid. Received: " + tag);
      }
      // Code 83, dialog_checkout_bank_list, builds IdealBankBinding; the item_bank rows at code
      // 184 use BankItemBinding.
      case 83: {
        if ("layout/dialog_checkout_bank_list_0".equals(tag)) {
          return new IdealBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_checkout_bank_list is invalid. Received: " + tag);
      }
      // Code 84, dialog_checkout_voucher, builds TipBarBinding.
      case 84: {
        if ("layout/dialog_checkout_voucher_0".equals(tag)) {
          return new TipBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_checkout_voucher is invalid. Received: " + tag);
      }
      // Code 85, dialog_edit_customized_size_name, builds InputDialogBindingImpl.
      case 85: {
        if ("layout/dialog_edit_customized_size_name_0".equals(tag)) {
          return new InputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_customized_size_name is invalid. Received: " + tag);
      }
      // Code 86, dialog_full_screen_push; dialog_half_push at code 88 has its own case.
      case 86: {
        if ("layout/dialog_full_screen_push_0".equals(tag)) {
          return new PromotionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_screen_push is invalid. Received: " + tag);
      }
      // Code 87, dialog_germany_street_number, builds TipDialogBinding.
      case 87: {
        if ("layout/dialog_germany_street_number_0".equals(tag)) {
          return new TipDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_germany_street_number is invalid. Received: " + tag);
      }
      // Code 88, dialog_half_push, builds NotifyMessageBinding.
      case 88: {
        if ("layout/dialog_half_push_0".equals(tag)) {
          return new NotifyMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_half_push is invalid. Received: " + tag);
      }
      // Code 89, dialog_i_am_email_owner, builds DialogIAmEmailOwnerBinding.
      case 89: {
        if ("layout/dialog_i_am_email_owner_0".equals(tag)) {
          return new DialogIAmEmailOwnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_i_am_email_owner is invalid. Received: " + tag);
      }
      // Code 90, dialog_mbway_account_phone, builds MbwayAccountBinding.
      case 90: {
        if ("layout/dialog_mbway_account_phone_0".equals(tag)) {
          return new MbwayAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mbway_account_phone is invalid. Received: " + tag);
      }
      // Code 91, dialog_open_a_website, builds TitleInputBinding.
      case 91: {
        if ("layout/dialog_open_a_website_0".equals(tag)) {
          return new TitleInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_open_a_website is invalid. Received: " + tag);
      }
      // Code 92, dialog_order_confirmation_black_friday, builds PopupDialogBindingImpl.
      case 92: {
        if ("layout/dialog_order_confirmation_black_friday_0".equals(tag)) {
          return new PopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_confirmation_black_friday is invalid. Received: " + tag);
      }
      // Code 93, dialog_point_wallet_merge, builds DialogPointWalletMergeBinding.
      case 93: {
        if ("layout/dialog_point_wallet_merge_0".equals(tag)) {
          return new DialogPointWalletMergeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_point_wallet_merge is invalid. Received: " + tag);
      }
      // Code 94, dialog_review_score_low, builds EditTextWithCountBinding. The layout named
      // edit_text_with_count is code 110 and builds CountInputBinding, so a layout's class has to
      // be read from its case, not its name.
      case 94: {
        if ("layout/dialog_review_score_low_0".equals(tag)) {
          return new EditTextWithCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_review_score_low is invalid. Received: " + tag);
      }
      // Code 95, dialog_sms_push, builds NotifyDialogBinding.
      case 95: {
        if ("layout/dialog_sms_push_0".equals(tag)) {
          return new NotifyDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sms_push is invalid. Received: " + tag);
      }
      // Code 96, dialog_vertical_button, builds YesNoDialogBindingImpl.
      case 96: {
        if ("layout/dialog_vertical_button_0".equals(tag)) {
          return new YesNoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vertical_button is invalid. Received: " + tag);
      }
      // Code 97, dialog_voucher, builds CouponTipBinding.
      case 97: {
        if ("layout/dialog_voucher_0".equals(tag)) {
          return new CouponTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voucher is invalid. Received: " + tag);
      }
      // Code 98, dlg_choose_avatar, builds ActionSheetBinding.
      case 98: {
        if ("layout/dlg_choose_avatar_0".equals(tag)) {
          return new ActionSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_choose_avatar is invalid. Received: " + tag);
      }
      // Code 99, dlg_choose_gender, builds DlgChooseGenderBinding2.
      case 99: {
        if ("layout/dlg_choose_gender_0".equals(tag)) {
          return new DlgChooseGenderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_choose_gender is invalid. Received: " + tag);
      }
      // Code 100 is the last code routed here: (100 - 1) / 50 = 1, while 101 gives 2.
      case 100: {
        if ("layout/dlg_choose_preference_0".equals(tag)) {
          return new PreferencesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_choose_preference is invalid. Received: " + tag);
      }
    }
    // Reached only for a code without a case. getDataBinder sends 51 to 100 here and each has one.
    return null;
  }



    // Creates the binding for layout ids 101 to 150, rejecting views whose tag does not match the layout.
    private final ViewDataBinding createBindingForLayout2(DataBindingComponent dataBindingComponent, View view,
                                                          int layoutId, Object tag) {
        // Unlike the other switch methods, this one returns null from a default label rather than
        // after the switch; the result for an unmatched code is the same.
        switch (layoutId) {
            // Code 101 is the first code routed here, as (101 - 1) / 50 = 2. The component
            // parameter is named dataBindingComponent but is the same object getDataBinder passes
            // to every switch method.
            case 101: {
                if ("layout/dlg_order_check_0".equals(tag)) {
                    return new ConfirmDialogBinding3(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_order_check is invalid. Received: " + tag);
            }
            // Code 102, dlg_pat_info, builds ConfirmDialogBinding. Codes 101 and 81 use
            // ConfirmDialogBinding3 and ConfirmDialogBinding2.
            case 102: {
                if ("layout/dlg_pat_info_0".equals(tag)) {
                    return new ConfirmDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_pat_info is invalid. Received: " + tag);
            }
            // Code 103, dlg_payment_info, builds OldTitleBinding. activity_payment_info at code 12
            // is a different layout with a different tag.
            case 103: {
                if ("layout/dlg_payment_info_0".equals(tag)) {
                    return new OldTitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_payment_info is invalid. Received: " + tag);
            }
            // Code 104, dlg_push_not_pay, builds CountDownDialogBinding.
            case 104: {
                if ("layout/dlg_push_not_pay_0".equals(tag)) {
                    return new CountDownDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_push_not_pay is invalid. Received: " + tag);
            }
            // Code 105, dlg_sezzle, builds ProportionImageBinding5; layout_product_detail_sezzle
            // at code 217 has its own case.
            case 105: {
                if ("layout/dlg_sezzle_0".equals(tag)) {
                    return new ProportionImageBinding5(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_sezzle is invalid. Received: " + tag);
            }
            // Codes 106 and 107 are the two dlg_sms_subscribe layouts; 106 is the _privacy one and
            // builds WebTextBinding.
            case 106: {
                if ("layout/dlg_sms_subscribe_privacy_0".equals(tag)) {
                    return new WebTextBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_sms_subscribe_privacy is invalid. Received: " + tag);
            }
            // Code 107, the _reward layout, builds DialogPrivacyBinding. The binding class here is
            // set by the case, not by the wording of the tag.
            case 107: {
                if ("layout/dlg_sms_subscribe_reward_0".equals(tag)) {
                    return new DialogPrivacyBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_sms_subscribe_reward is invalid. Received: " + tag);
            }
            // Code 108, dlg_web_user_welcome, builds BenefitsDialogBinding.
            case 108: {
                if ("layout/dlg_web_user_welcome_0".equals(tag)) {
                    return new BenefitsDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_web_user_welcome is invalid. Received: " + tag);
            }
            // Code 109, edit_review_fragment, builds ReviewFormBindingImpl.
            case 109: {
                if ("layout/edit_review_fragment_0".equals(tag)) {
                    return new ReviewFormBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for edit_review_fragment is invalid. Received: " + tag);
            }
            // Code 110 is one of the two array-form codes in this method, with 129. The single
            // view is wrapped here, and case 110 of the View[] overload passes every root view.
            case 110: {
                if ("layout/edit_text_with_count_0".equals(tag)) {
                    return new CountInputBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for edit_text_with_count is invalid. Received: " + tag);
            }
            // Code 111, edit_text_with_unit, takes a single view, so the View[] overload returns
            // null for it.
            case 111: {
                if ("layout/edit_text_with_unit_0".equals(tag)) {
                    return new EditTextUnitBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for edit_text_with_unit is invalid. Received: " + tag);
            }
            // Code 112, filter_category_item_4, builds FilterCategoryItem4Binding.
            case 112: {
                if ("layout/filter_category_item_4_0".equals(tag)) {
                    return new FilterCategoryItem4Binding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filter_category_item_4 is invalid. Received: " + tag);
            }
            // Code 113, fragment_apply_pat_point, builds PullDownDialogBinding.
            case 113: {
                if ("layout/fragment_apply_pat_point_0".equals(tag)) {
                    return new PullDownDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_apply_pat_point is invalid. Received: " + tag);
            }
            // Code 114, fragment_customize_size, builds HeightWeightInputBinding;
            // item_customized_size at code 189 uses HeightWeightBinding.
            case 114: {
                if ("layout/fragment_customize_size_0".equals(tag)) {
                    return new HeightWeightInputBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_customize_size is invalid. Received: " + tag);
            }
            // Code 115, fragment_edit_address_reason, builds SaveButtonBinding. Its row layouts
            // item_edit_address_reason and _group are codes 192 and 193.
            case 115: {
                if ("layout/fragment_edit_address_reason_0".equals(tag)) {
                    return new SaveButtonBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_address_reason is invalid. Received: " + tag);
            }
            // Code 116, fragment_new_comer_product, builds ProductListBinding.
            case 116: {
                if ("layout/fragment_new_comer_product_0".equals(tag)) {
                    return new ProductListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_comer_product is invalid. Received: " + tag);
            }
            // Code 117, fragment_only, builds FrameOnlyBinding.
            case 117: {
                if ("layout/fragment_only_0".equals(tag)) {
                    return new FrameOnlyBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_only is invalid. Received: " + tag);
            }
            // Code 118, fragment_order_confirmation, and code 119, fragment_order_confirmation2,
            // differ only by the 2 before _0 in the tag. Each needs its own case.
            case 118: {
                if ("layout/fragment_order_confirmation_0".equals(tag)) {
                    return new SwipeRecyclerBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_confirmation is invalid. Received: " + tag);
            }
            // Code 119 builds OrderConfirmationBinding.
            case 119: {
                if ("layout/fragment_order_confirmation2_0".equals(tag)) {
                    return new OrderConfirmationBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_confirmation2 is invalid. Received: " + tag);
            }
            // Code 120, fragment_order_shipping_info, builds AddressEditBindingImpl.
            case 120: {
                if ("layout/fragment_order_shipping_info_0".equals(tag)) {
                    return new AddressEditBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_shipping_info is invalid. Received: " + tag);
            }
            // Code 121, fragment_orders_new, builds OrderListBindingImpl.
            case 121: {
                if ("layout/fragment_orders_new_0".equals(tag)) {
                    return new OrderListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_orders_new is invalid. Received: " + tag);
            }
            // Code 122, fragment_recommended_size, builds SizeRecommendBinding.
            // activity_recommended_size at code 15 is a separate layout, so neither tag matches
            // the other's case.
            case 122: {
                if ("layout/fragment_recommended_size_0".equals(tag)) {
                    return new SizeRecommendBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recommended_size is invalid. Received: " + tag);
            }
            // Code 123, fragment_review. The layouts at 124 and 125 begin with the same text, but
            // equals compares the whole string, so a shared prefix is never enough to match.
            case 123: {
                if ("layout/fragment_review_0".equals(tag)) {
                    return new DataMappingDisplayBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
            }
            // Code 124, fragment_review_report, builds FragmentReviewReportBinding.
            case 124: {
                if ("layout/fragment_review_report_0".equals(tag)) {
                    return new FragmentReviewReportBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review_report is invalid. Received: " + tag);
            }
            // Code 125, fragment_review_result, builds PatPointScoreBinding.
            case 125: {
                if ("layout/fragment_review_result_0".equals(tag)) {
                    return new PatPointScoreBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review_result is invalid. Received: " + tag);
            }
            // Code 126, frame_layout, builds SingleViewBinding.
            case 126: {
                if ("layout/frame_layout_0".equals(tag)) {
                    return new SingleViewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for frame_layout is invalid. Received: " + tag);
            }
            // Codes 127 and 128 are home_category_fragment and its _flutter variant; 127 builds
            // HomeCategoryBinding.
            case 127: {
                if ("layout/home_category_fragment_0".equals(tag)) {
                    return new HomeCategoryBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_category_fragment is invalid. Received: " + tag);
            }
            // Code 128, the _flutter variant, builds HomeBinding; HomeBinding2 belongs to code
            // 134.
            case 128: {
                if ("layout/home_category_fragment_flutter_0".equals(tag)) {
                    return new HomeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_category_fragment_flutter is invalid. Received: " + tag);
            }
            // Code 129, home_floating_window, is the second array-form code in this method.
            case 129: {
                if ("layout/home_floating_window_0".equals(tag)) {
                    return new ImageButtonsBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for home_floating_window is invalid. Received: " + tag);
            }
            // Code 130, home_fragment. Worked path: its layout id maps to 130, (130 - 1) / 50 = 2
            // picks this method, and a tag of layout/home_fragment_0 returns PreWebBinding.
            case 130: {
                if ("layout/home_fragment_0".equals(tag)) {
                    return new PreWebBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
            }
            // Code 131, home_fragment_brand, builds HomeMainBinding.
            case 131: {
                if ("layout/home_fragment_brand_0".equals(tag)) {
                    return new HomeMainBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_brand is invalid. Received: " + tag);
            }
            // Code 132, home_fragment_flutter, builds FrameContainerBindingImpl.
            case 132: {
                if ("layout/home_fragment_flutter_0".equals(tag)) {
                    return new FrameContainerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_flutter is invalid. Received: " + tag);
            }
            // Code 133, home_fragment_inner, builds CategoryTabsBindingImpl.
            case 133: {
                if ("layout/home_fragment_inner_0".equals(tag)) {
                    return new CategoryTabsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_inner is invalid. Received: " + tag);
            }
            // Code 134, home_fragment_new, builds HomeBinding2.
            case 134: {
                if ("layout/home_fragment_new_0".equals(tag)) {
                    return new HomeBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_new is invalid. Received: " + tag);
            }
            // Code 135, home_fragment_obmeza, builds HomeSearchBinding.
            case 135: {
                if ("layout/home_fragment_obmeza_0".equals(tag)) {
                    return new HomeSearchBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_obmeza is invalid. Received: " + tag);
            }
            // Code 136, home_item_cute_image. home_recycle_item_cute_image at 148 and
            // luna_home_item_cute_image at 226 are separate cases with separate classes.
            case 136: {
                if ("layout/home_item_cute_image_0".equals(tag)) {
                    return new HomeItemCuteImageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_item_cute_image is invalid. Received: " + tag);
            }
            // Code 137, home_nav_second_category, builds SingleContainerBinding.
            case 137: {
                if ("layout/home_nav_second_category_0".equals(tag)) {
                    return new SingleContainerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_nav_second_category is invalid. Received: " + tag);
            }
            // Code 138, home_news_subscriptions_new, builds AlarmSwitchBinding. The plain
            // home_news_subscriptions layout is code 326, in the last switch method.
            case 138: {
                if ("layout/home_news_subscriptions_new_0".equals(tag)) {
                    return new AlarmSwitchBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_news_subscriptions_new is invalid. Received: " + tag);
            }
            // Codes 139 to 167 are home_recycle_item_ layouts, split across this method and the
            // next. 139 is the banner one and builds BannerBinding.
            case 139: {
                if ("layout/home_recycle_item_banner_0".equals(tag)) {
                    return new BannerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_banner is invalid. Received: " + tag);
            }
            // Code 140, home_recycle_item_code_container, builds CouponCodeBinding.
            case 140: {
                if ("layout/home_recycle_item_code_container_0".equals(tag)) {
                    return new CouponCodeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_code_container is invalid. Received: " + tag);
            }
            // Code 141. The literal spells corss exactly as the layout name does, and equals
            // compares every character, so the spelling here must stay the same as the name's.
            case 141: {
                if ("layout/home_recycle_item_corss_image_inner_0".equals(tag)) {
                    return new ImageTitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_corss_image_inner is invalid. Received: " + tag);
            }
            // Code 142, the other corss layout, builds LinearLayoutBinding.
            case 142: {
                if ("layout/home_recycle_item_corss_viewpager_inner_0".equals(tag)) {
                    return new LinearLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_corss_viewpager_inner is invalid. Received: " + tag);
            }
            // Code 143, home_recycle_item_cross_category, builds HomeBannerBinding.
            case 143: {
                if ("layout/home_recycle_item_cross_category_0".equals(tag)) {
                    return new HomeBannerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_category is invalid. Received: " + tag);
            }
            // Code 144, home_recycle_item_cross_image, builds BannerIndicatorBinding.
            case 144: {
                if ("layout/home_recycle_item_cross_image_0".equals(tag)) {
                    return new BannerIndicatorBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_image is invalid. Received: " + tag);
            }
            // Code 145, home_recycle_item_cross_nav, builds TabLayoutBindingImpl.
            case 145: {
                if ("layout/home_recycle_item_cross_nav_0".equals(tag)) {
                    return new TabLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_nav is invalid. Received: " + tag);
            }
            // Code 146, home_recycle_item_cross_product, builds ProductItemBinding5. Code 147 adds
            // _list to the same name and has its own case.
            case 146: {
                if ("layout/home_recycle_item_cross_product_0".equals(tag)) {
                    return new ProductItemBinding5(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_product is invalid. Received: " + tag);
            }
            // Code 147, home_recycle_item_cross_product_list, builds CrossProductsBinding2.
            case 147: {
                if ("layout/home_recycle_item_cross_product_list_0".equals(tag)) {
                    return new CrossProductsBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_product_list is invalid. Received: " + tag);
            }
            // Code 148, home_recycle_item_cute_image, builds LinearContainerBinding3.
            case 148: {
                if ("layout/home_recycle_item_cute_image_0".equals(tag)) {
                    return new LinearContainerBinding3(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cute_image is invalid. Received: " + tag);
            }
            // Code 149, home_recycle_item_error, builds HomeRecycleItemErrorBinding.
            case 149: {
                if ("layout/home_recycle_item_error_0".equals(tag)) {
                    return new HomeRecycleItemErrorBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_error is invalid. Received: " + tag);
            }
            // Code 150 is the last code routed here: (150 - 1) / 50 = 2, while 151 gives 3.
            case 150: {
                if ("layout/home_recycle_item_flashsale_0".equals(tag)) {
                    return new HomeCrossProductsBinding6(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_flashsale is invalid. Received: " + tag);
            }
            // Reached only for a code with no case. getDataBinder sends 101 to 150 here and each
            // has a case.
            default:
                return null;
        }
    }



  // Creates the binding for layout ids 151 to 200 after checking the root view's tag.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // The cases run from 151 to 200 in order, one per code. A code missing from this list would
    // fall through to the null return after the switch.
    switch(layoutId) {
      // Code 151 is the first code routed here: (151 - 1) / 50 = 3. The parameter is named
      // bindingComponent here but is the same component getDataBinder passes everywhere.
      case  151: {
        if ("layout/home_recycle_item_free_shipping_0".equals(tag)) {
          return new BannerBinding7(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_free_shipping is invalid. Received: " + tag);
      }
      // Code 152, home_recycle_item_hot_area. The _cell tag for code 153 adds _cell before _0 and
      // fails this equals check.
      case  152: {
        if ("layout/home_recycle_item_hot_area_0".equals(tag)) {
          return new HotZoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_hot_area is invalid. Received: " + tag);
      }
      // Code 153, the _cell variant, builds HotZoneBinding2.
      case  153: {
        if ("layout/home_recycle_item_hot_area_cell_0".equals(tag)) {
          return new HotZoneBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_hot_area_cell is invalid. Received: " + tag);
      }
      // Code 154, home_recycle_item_ip, builds BannerBinding3.
      case  154: {
        if ("layout/home_recycle_item_ip_0".equals(tag)) {
          return new BannerBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_ip is invalid. Received: " + tag);
      }
      // Code 155, home_recycle_item_no_scene_product_list, builds HomeCrossProductsBinding2; the
      // scene_product_list layout is code 163 with HomeSceneBinding.
      case  155: {
        if ("layout/home_recycle_item_no_scene_product_list_0".equals(tag)) {
          return new HomeCrossProductsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_no_scene_product_list is invalid. Received: " + tag);
      }
      // Code 156, home_recycle_item_old_flashsale, builds HomeCrossProductsBinding3; the plain
      // flashsale layout is code 150 in the previous method.
      case  156: {
        if ("layout/home_recycle_item_old_flashsale_0".equals(tag)) {
          return new HomeCrossProductsBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_old_flashsale is invalid. Received: " + tag);
      }
      // Code 157, home_recycle_item_patlife, builds HomeTitleBinding2.
      case  157: {
        if ("layout/home_recycle_item_patlife_0".equals(tag)) {
          return new HomeTitleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_patlife is invalid. Received: " + tag);
      }
      // Code 158, the patlife _inner layout, builds PostItemBindingImpl.
      case  158: {
        if ("layout/home_recycle_item_patlife_inner_0".equals(tag)) {
          return new PostItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_patlife_inner is invalid. Received: " + tag);
      }
      // Code 159, home_recycle_item_preferences, builds ContentActionBinding.
      case  159: {
        if ("layout/home_recycle_item_preferences_0".equals(tag)) {
          return new ContentActionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_preferences is invalid. Received: " + tag);
      }
      // Code 160, home_recycle_item_product, builds EmptyContainerBinding. Code 161 adds _margin
      // and has its own case.
      case  160: {
        if ("layout/home_recycle_item_product_0".equals(tag)) {
          return new EmptyContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_product is invalid. Received: " + tag);
      }
      // Code 161, home_recycle_item_product_margin, builds RootConstraintBinding2.
      case  161: {
        if ("layout/home_recycle_item_product_margin_0".equals(tag)) {
          return new RootConstraintBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_product_margin is invalid. Received: " + tag);
      }
      // Code 162, home_recycle_item_promo_code, builds HomeRecycleItemPromoCodeBinding.
      case  162: {
        if ("layout/home_recycle_item_promo_code_0".equals(tag)) {
          return new HomeRecycleItemPromoCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_promo_code is invalid. Received: " + tag);
      }
      // Code 163, home_recycle_item_scene_product_list, builds HomeSceneBinding.
      case  163: {
        if ("layout/home_recycle_item_scene_product_list_0".equals(tag)) {
          return new HomeSceneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_scene_product_list is invalid. Received: " + tag);
      }
      // Code 164, home_recycle_item_server_guarantee, builds BannerContainerBinding; the _ip
      // variant is code 165.
      case  164: {
        if ("layout/home_recycle_item_server_guarantee_0".equals(tag)) {
          return new BannerContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_server_guarantee is invalid. Received: " + tag);
      }
      // Code 165, home_recycle_item_server_guarantee_ip, builds FlipperBinding.
      case  165: {
        if ("layout/home_recycle_item_server_guarantee_ip_0".equals(tag)) {
          return new FlipperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_server_guarantee_ip is invalid. Received: " + tag);
      }
      // Code 166, home_recycle_item_text, builds ContentTextBinding.
      case  166: {
        if ("layout/home_recycle_item_text_0".equals(tag)) {
          return new ContentTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_text is invalid. Received: " + tag);
      }
      // Code 167, home_recycle_item_video, builds VideoCoverBinding and ends the
      // home_recycle_item_ run.
      case  167: {
        if ("layout/home_recycle_item_video_0".equals(tag)) {
          return new VideoCoverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_video is invalid. Received: " + tag);
      }
      // Code 168, home_title_bar. include_home_title_bar at 175 and include_brand_home_title_bar
      // at 171 are different layouts with their own cases.
      case  168: {
        if ("layout/home_title_bar_0".equals(tag)) {
          return new HomeHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_title_bar is invalid. Received: " + tag);
      }
      // Code 169 is one of two array-form codes in this method, with 186. The single view is
      // wrapped here, and case 169 of the View[] overload builds CountdownBinding from all root
      // views.
      case  169: {
        if ("layout/home_widget_countdown_0".equals(tag)) {
          return new CountdownBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for home_widget_countdown is invalid. Received: " + tag);
      }
      // Code 170, home_widget_title_view, builds CountDownBinding2, a separate class from the
      // CountdownBinding of code 169.
      case  170: {
        if ("layout/home_widget_title_view_0".equals(tag)) {
          return new CountDownBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_widget_title_view is invalid. Received: " + tag);
      }
      // Code 171, include_brand_home_title_bar, builds HomeTopBarBindingImpl.
      case  171: {
        if ("layout/include_brand_home_title_bar_0".equals(tag)) {
          return new HomeTopBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_brand_home_title_bar is invalid. Received: " + tag);
      }
      // Code 172, include_home_item_header, builds TitleMoreTipBinding.
      case  172: {
        if ("layout/include_home_item_header_0".equals(tag)) {
          return new TitleMoreTipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_item_header is invalid. Received: " + tag);
      }
      // Code 173, include_home_point_bar, builds SelectableBarBinding.
      case  173: {
        if ("layout/include_home_point_bar_0".equals(tag)) {
          return new SelectableBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_point_bar is invalid. Received: " + tag);
      }
      // Code 174, include_home_search_bar, builds SearchFlipperBinding.
      case  174: {
        if ("layout/include_home_search_bar_0".equals(tag)) {
          return new SearchFlipperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_search_bar is invalid. Received: " + tag);
      }
      // Code 175, include_home_title_bar, builds IncludeHomeTitleBarBinding.
      case  175: {
        if ("layout/include_home_title_bar_0".equals(tag)) {
          return new IncludeHomeTitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_title_bar is invalid. Received: " + tag);
      }
      // Code 176, include_order_return_notice, builds ReturnBarBinding.
      case  176: {
        if ("layout/include_order_return_notice_0".equals(tag)) {
          return new ReturnBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_order_return_notice is invalid. Received: " + tag);
      }
      // Code 177, io_product_material, builds MaterialWashBindingImpl.
      case  177: {
        if ("layout/io_product_material_0".equals(tag)) {
          return new MaterialWashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for io_product_material is invalid. Received: " + tag);
      }
      // Code 178, ir_custom_event_pager_content, builds TabPagerBinding; TabPagerBinding4 belongs
      // to code 232.
      case  178: {
        if ("layout/ir_custom_event_pager_content_0".equals(tag)) {
          return new TabPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ir_custom_event_pager_content is invalid. Received: " + tag);
      }
      // Code 179, ir_homefeature_new_arrival, builds AdaptiveTabBinding.
      case  179: {
        if ("layout/ir_homefeature_new_arrival_0".equals(tag)) {
          return new AdaptiveTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ir_homefeature_new_arrival is invalid. Received: " + tag);
      }
      // Code 180, ir_newcomer_header2, builds CouponBindingImpl.
      case  180: {
        if ("layout/ir_newcomer_header2_0".equals(tag)) {
          return new CouponBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ir_newcomer_header2 is invalid. Received: " + tag);
      }
      // Code 181, item_add_customized_size, builds IconTextBinding3.
      case  181: {
        if ("layout/item_add_customized_size_0".equals(tag)) {
          return new IconTextBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_add_customized_size is invalid. Received: " + tag);
      }
      // Codes 182 and 183 are item_additional_input and its 4 variant; 182 builds
      // CheckoutCvvBinding2.
      case  182: {
        if ("layout/item_additional_input_0".equals(tag)) {
          return new CheckoutCvvBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_input is invalid. Received: " + tag);
      }
      // Code 183 builds CheckoutCvvBindingImpl. Its tag has 4 before _0, so neither of the two
      // tags matches the other's literal.
      case  183: {
        if ("layout/item_additional_input4_0".equals(tag)) {
          return new CheckoutCvvBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_input4 is invalid. Received: " + tag);
      }
      // Code 184. Worked path: item_bank's layout id maps to 184, (184 - 1) / 50 = 3 selects this
      // method, and the tag layout/item_bank_0 returns BankItemBinding.
      case  184: {
        if ("layout/item_bank_0".equals(tag)) {
          return new BankItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
      }
      // Code 185, item_cart_discount, builds ProductDiscountBinding.
      case  185: {
        if ("layout/item_cart_discount_0".equals(tag)) {
          return new ProductDiscountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_discount is invalid. Received: " + tag);
      }
      // Code 186, item_checkout_tip, array form with ImageTextBinding4; checkout_tip at code 62 is
      // a different layout.
      case  186: {
        if ("layout/item_checkout_tip_0".equals(tag)) {
          return new ImageTextBinding4(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for item_checkout_tip is invalid. Received: " + tag);
      }
      // Code 187, item_color, builds RedBackgroundBinding.
      case  187: {
        if ("layout/item_color_0".equals(tag)) {
          return new RedBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
      }
      // Code 188, item_coupon_code, builds CouponRuleBinding; item_whole_coupon_code is code 211.
      case  188: {
        if ("layout/item_coupon_code_0".equals(tag)) {
          return new CouponRuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_code is invalid. Received: " + tag);
      }
      // Code 189, item_customized_size, builds HeightWeightBinding.
      case  189: {
        if ("layout/item_customized_size_0".equals(tag)) {
          return new HeightWeightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_customized_size is invalid. Received: " + tag);
      }
      // Code 190, item_delivery, builds StatusStepBindingImpl.
      case  190: {
        if ("layout/item_delivery_0".equals(tag)) {
          return new StatusStepBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery is invalid. Received: " + tag);
      }
      // Code 191, item_demo, builds DemoNameBindingImpl.
      case  191: {
        if ("layout/item_demo_0".equals(tag)) {
          return new DemoNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_demo is invalid. Received: " + tag);
      }
      // Code 192, item_edit_address_reason, builds CheckboxContentBinding.
      case  192: {
        if ("layout/item_edit_address_reason_0".equals(tag)) {
          return new CheckboxContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_address_reason is invalid. Received: " + tag);
      }
      // Code 193, the _group variant, builds TitleRecyclerBinding.
      case  193: {
        if ("layout/item_edit_address_reason_group_0".equals(tag)) {
          return new TitleRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_address_reason_group is invalid. Received: " + tag);
      }
      // Code 194, item_grey_bar, builds SingleTextBinding5.
      case  194: {
        if ("layout/item_grey_bar_0".equals(tag)) {
          return new SingleTextBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_grey_bar is invalid. Received: " + tag);
      }
      // Code 195, item_new_category_second, builds ExpandableItemBinding.
      case  195: {
        if ("layout/item_new_category_second_0".equals(tag)) {
          return new ExpandableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_category_second is invalid. Received: " + tag);
      }
      // Code 196, item_new_home_category, builds NodeItemBinding.
      case  196: {
        if ("layout/item_new_home_category_0".equals(tag)) {
          return new NodeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_home_category is invalid. Received: " + tag);
      }
      // Code 197, item_new_second_child. Code 198 inserts grid_ before child and needs its own
      // literal.
      case  197: {
        if ("layout/item_new_second_child_0".equals(tag)) {
          return new ItemNewSecondChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_second_child is invalid. Received: " + tag);
      }
      // Code 198, item_new_second_grid_child, builds SecondInfoBinding.
      case  198: {
        if ("layout/item_new_second_grid_child_0".equals(tag)) {
          return new SecondInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_second_grid_child is invalid. Received: " + tag);
      }
      // Code 199, item_order_sku, builds OptionItemBindingImpl.
      case  199: {
        if ("layout/item_order_sku_0".equals(tag)) {
          return new OptionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_sku is invalid. Received: " + tag);
      }
      // Code 200 is the last code routed here: (200 - 1) / 50 = 3, while 201 gives 4.
      case  200: {
        if ("layout/item_point_0".equals(tag)) {
          return new NameInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_point is invalid. Received: " + tag);
      }
    }
    // Reached only for a code without a case, and getDataBinder sends no such code here.
    return null;
  }


  // Creates the binding for layout ids 201..250; returns null for ids outside this range.
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent bindingComponent, View view, int layoutId,
      Object tag) {
    // Routed here when (code - 1) / 50 is 4, so the codes handled run from 201 to 250. Codes 213,
    // 216, 218 and 236 use the array form.
    switch(layoutId) {
      // Code 201, item_product_detail_introduction_picture, builds ProportionImageBinding2.
      // ProportionImageBinding5 and 7 belong to codes 105 and 236.
      case  201: {
        if ("layout/item_product_detail_introduction_picture_0".equals(tag)) {
          return new ProportionImageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_detail_introduction_picture is invalid. Received: " + tag);
      }
      // Code 202, item_product_recommend_title_new_style, builds ArrowLoveBinding.
      case  202: {
        if ("layout/item_product_recommend_title_new_style_0".equals(tag)) {
          return new ArrowLoveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_recommend_title_new_style is invalid. Received: " + tag);
      }
      // Codes 203 to 206 are the item_promo family: plain, _child, _child_v9_7 and _v9_7. Each
      // literal is distinct, so each tag matches only its own case; 203 builds PromoBinding.
      case  203: {
        if ("layout/item_promo_0".equals(tag)) {
          return new PromoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo is invalid. Received: " + tag);
      }
      // Code 204, item_promo_child, builds SwitchItemBinding2.
      case  204: {
        if ("layout/item_promo_child_0".equals(tag)) {
          return new SwitchItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_child is invalid. Received: " + tag);
      }
      // Code 205, item_promo_child_v9_7, builds PatSwitchItemBinding.
      case  205: {
        if ("layout/item_promo_child_v9_7_0".equals(tag)) {
          return new PatSwitchItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_child_v9_7 is invalid. Received: " + tag);
      }
      // Code 206, item_promo_v9_7, builds PromoPointsBinding.
      case  206: {
        if ("layout/item_promo_v9_7_0".equals(tag)) {
          return new PromoPointsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_v9_7 is invalid. Received: " + tag);
      }
      // Code 207, item_review, builds ProductItemBinding6. The other ProductItemBinding classes
      // belong to codes 146 and 237.
      case  207: {
        if ("layout/item_review_0".equals(tag)) {
          return new ProductItemBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
      }
      // Code 208, item_scene, builds SceneViewBinding.
      case  208: {
        if ("layout/item_scene_0".equals(tag)) {
          return new SceneViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_scene is invalid. Received: " + tag);
      }
      // Code 209, item_size, builds TextLayoutBinding.
      case  209: {
        if ("layout/item_size_0".equals(tag)) {
          return new TextLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_size is invalid. Received: " + tag);
      }
      // Code 210, item_voucher, builds MemberCardBinding.
      case  210: {
        if ("layout/item_voucher_0".equals(tag)) {
          return new MemberCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_voucher is invalid. Received: " + tag);
      }
      // Code 211, item_whole_coupon_code, builds CouponCodeFormBinding.
      case  211: {
        if ("layout/item_whole_coupon_code_0".equals(tag)) {
          return new CouponCodeFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_whole_coupon_code is invalid. Received: " + tag);
      }
      // Code 212, layout_cart_free_info, builds FreeAddBinding.
      case  212: {
        if ("layout/layout_cart_free_info_0".equals(tag)) {
          return new FreeAddBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cart_free_info is invalid. Received: " + tag);
      }
      // Code 213, layout_checkout_row4, is the first of this method's four array-form codes.
      // Wrapping the view lets one constructor serve both getDataBinder overloads.
      case  213: {
        if ("layout/layout_checkout_row4_0".equals(tag)) {
          return new ContentItemBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_checkout_row4 is invalid. Received: " + tag);
      }
      // Code 214, layout_input_with_error_hint, builds ErrorHintInputBinding from one view.
      case  214: {
        if ("layout/layout_input_with_error_hint_0".equals(tag)) {
          return new ErrorHintInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_input_with_error_hint is invalid. Received: " + tag);
      }
      // Code 215, layout_multi_banco, builds MultiBancoBindingImpl.
      case  215: {
        if ("layout/layout_multi_banco_0".equals(tag)) {
          return new MultiBancoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_multi_banco is invalid. Received: " + tag);
      }
      // Code 216, layout_number_selector4, array form with ItemCardBindingImpl.
      case  216: {
        if ("layout/layout_number_selector4_0".equals(tag)) {
          return new ItemCardBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_number_selector4 is invalid. Received: " + tag);
      }
      // Code 217, layout_product_detail_sezzle, builds LogoTextBinding.
      case  217: {
        if ("layout/layout_product_detail_sezzle_0".equals(tag)) {
          return new LogoTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_detail_sezzle is invalid. Received: " + tag);
      }
      // Code 218, layout_product_name, array form with ReactionTextBinding.
      case  218: {
        if ("layout/layout_product_name_0".equals(tag)) {
          return new ReactionTextBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_product_name is invalid. Received: " + tag);
      }
      // Code 219, lo_category_filter_view_4, builds SizeFilterBinding.
      case  219: {
        if ("layout/lo_category_filter_view_4_0".equals(tag)) {
          return new SizeFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_category_filter_view_4 is invalid. Received: " + tag);
      }
      // Code 220, lo_new_arrival_filter_view, builds FilterPanelBindingImpl.
      case  220: {
        if ("layout/lo_new_arrival_filter_view_0".equals(tag)) {
          return new FilterPanelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_new_arrival_filter_view is invalid. Received: " + tag);
      }
      // Code 221, lo_payment_address_item, builds AddressItemBinding.
      case  221: {
        if ("layout/lo_payment_address_item_0".equals(tag)) {
          return new AddressItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_payment_address_item is invalid. Received: " + tag);
      }
      // Code 222, lo_payment_info_4, builds AddCardFormBinding.
      case  222: {
        if ("layout/lo_payment_info_4_0".equals(tag)) {
          return new AddCardFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_payment_info_4 is invalid. Received: " + tag);
      }
      // Code 223, loading_layer, builds LoadingImageBinding.
      case  223: {
        if ("layout/loading_layer_0".equals(tag)) {
          return new LoadingImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading_layer is invalid. Received: " + tag);
      }
      // Code 224, login_join_now_4, builds RegisterFragmentBinding; login_sign_in_4 at 225 has its
      // own case.
      case  224: {
        if ("layout/login_join_now_4_0".equals(tag)) {
          return new RegisterFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_join_now_4 is invalid. Received: " + tag);
      }
      // Code 225, login_sign_in_4, builds LoginBinding.
      case  225: {
        if ("layout/login_sign_in_4_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_sign_in_4 is invalid. Received: " + tag);
      }
      // Codes 226 to 239 are the luna_ layouts. 226, luna_home_item_cute_image, has a different
      // tag from home_item_cute_image at 136, so the prefix keeps the two apart.
      case  226: {
        if ("layout/luna_home_item_cute_image_0".equals(tag)) {
          return new ImageLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_item_cute_image is invalid. Received: " + tag);
      }
      // Code 227, luna_home_recycle_item_banner, builds BannerBindingImpl, not the BannerBinding
      // of code 139.
      case  227: {
        if ("layout/luna_home_recycle_item_banner_0".equals(tag)) {
          return new BannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_banner is invalid. Received: " + tag);
      }
      // Code 228, luna_home_recycle_item_button, builds StateButtonBindingImpl.
      case  228: {
        if ("layout/luna_home_recycle_item_button_0".equals(tag)) {
          return new StateButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_button is invalid. Received: " + tag);
      }
      // Code 229, luna_home_recycle_item_faq, builds FaqFragmentBinding.
      case  229: {
        if ("layout/luna_home_recycle_item_faq_0".equals(tag)) {
          return new FaqFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_faq is invalid. Received: " + tag);
      }
      // Code 230, luna_home_recycle_item_first_screen, builds VideoCardBinding.
      case  230: {
        if ("layout/luna_home_recycle_item_first_screen_0".equals(tag)) {
          return new VideoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_first_screen is invalid. Received: " + tag);
      }
      // Code 231, luna_home_recycle_item_influence, builds InfluenceBannerBinding.
      case  231: {
        if ("layout/luna_home_recycle_item_influence_0".equals(tag)) {
          return new InfluenceBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_influence is invalid. Received: " + tag);
      }
      // Code 232, luna_home_recycle_item_scene, builds TabPagerBinding4.
      case  232: {
        if ("layout/luna_home_recycle_item_scene_0".equals(tag)) {
          return new TabPagerBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_scene is invalid. Received: " + tag);
      }
      // Code 233, luna_home_recycle_item_single_video, builds VideoPlayerBinding.
      case  233: {
        if ("layout/luna_home_recycle_item_single_video_0".equals(tag)) {
          return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_single_video is invalid. Received: " + tag);
      }
      // Code 234, luna_home_recycle_item_title, builds TitleBarBinding2; TitleBarBinding is code
      // 26.
      case  234: {
        if ("layout/luna_home_recycle_item_title_0".equals(tag)) {
          return new TitleBarBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_title is invalid. Received: " + tag);
      }
      // Code 235, luna_home_recycle_item_ugc, builds UgcListBinding.
      case  235: {
        if ("layout/luna_home_recycle_item_ugc_0".equals(tag)) {
          return new UgcListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_ugc is invalid. Received: " + tag);
      }
      // Code 236, luna_home_scene, is the last array-form code here; case 236 of the View[]
      // overload takes the full array.
      case  236: {
        if ("layout/luna_home_scene_0".equals(tag)) {
          return new ProportionImageBinding7(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for luna_home_scene is invalid. Received: " + tag);
      }
      // Code 237, luna_home_scene_product, builds ProductItemBinding.
      case  237: {
        if ("layout/luna_home_scene_product_0".equals(tag)) {
          return new ProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_scene_product is invalid. Received: " + tag);
      }
      // Code 238, luna_recycle_item_cross_product, builds ProductPriceBinding.
      case  238: {
        if ("layout/luna_recycle_item_cross_product_0".equals(tag)) {
          return new ProductPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_recycle_item_cross_product is invalid. Received: " + tag);
      }
      // Code 239, luna_recycle_item_no_scene_product_list, builds LunaProductsBinding.
      case  239: {
        if ("layout/luna_recycle_item_no_scene_product_list_0".equals(tag)) {
          return new LunaProductsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_recycle_item_no_scene_product_list is invalid. Received: " + tag);
      }
      // Codes 240 and 241 are marketing_tag_1 and marketing_tag_2, and the digit before _0 decides
      // which case matches. 240 builds TitleTextBindingImpl.
      case  240: {
        if ("layout/marketing_tag_1_0".equals(tag)) {
          return new TitleTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for marketing_tag_1 is invalid. Received: " + tag);
      }
      // Code 241, marketing_tag_2, builds ImageTextBindingImpl2.
      case  241: {
        if ("layout/marketing_tag_2_0".equals(tag)) {
          return new ImageTextBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for marketing_tag_2 is invalid. Received: " + tag);
      }
      // Code 242, the layout named nothing, still has a binding, TitleTextBinding, and its tag is
      // checked like any other.
      case  242: {
        if ("layout/nothing_0".equals(tag)) {
          return new TitleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nothing is invalid. Received: " + tag);
      }
      // Codes 243 to 252 are order_confirmation_ layouts; 243 is the cod one and builds
      // IconGroupBinding.
      case  243: {
        if ("layout/order_confirmation_cod_0".equals(tag)) {
          return new IconGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_cod is invalid. Received: " + tag);
      }
      // Code 244, order_confirmation_countdown, builds CountdownSkuBinding.
      case  244: {
        if ("layout/order_confirmation_countdown_0".equals(tag)) {
          return new CountdownSkuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_countdown is invalid. Received: " + tag);
      }
      // Code 245, order_confirmation_oxxo, builds PriceCountdownBinding.
      case  245: {
        if ("layout/order_confirmation_oxxo_0".equals(tag)) {
          return new PriceCountdownBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_oxxo is invalid. Received: " + tag);
      }
      // Code 246, order_confirmation_part1, builds OrderDetailsPart1Binding.
      case  246: {
        if ("layout/order_confirmation_part1_0".equals(tag)) {
          return new OrderDetailsPart1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_part1 is invalid. Received: " + tag);
      }
      // Code 247, order_confirmation_point_only. The singular point sets it apart from the points_
      // tags at 248 and 249.
      case  247: {
        if ("layout/order_confirmation_point_only_0".equals(tag)) {
          return new IconTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_point_only is invalid. Received: " + tag);
      }
      // Code 248, order_confirmation_points_animator, builds TimesBadgeBinding.
      case  248: {
        if ("layout/order_confirmation_points_animator_0".equals(tag)) {
          return new TimesBadgeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_points_animator is invalid. Received: " + tag);
      }
      // Code 249, order_confirmation_points_only_animator, builds RoundTagBinding. Its literal
      // contains 248's ending, but equals needs the whole string.
      case  249: {
        if ("layout/order_confirmation_points_only_animator_0".equals(tag)) {
          return new RoundTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_points_only_animator is invalid. Received: " + tag);
      }
      // Code 250 is the last code routed here: (250 - 1) / 50 = 4, while 251 gives 5.
      case  250: {
        if ("layout/order_confirmation_review_point_0".equals(tag)) {
          return new TextArrowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_review_point is invalid. Received: " + tag);
      }
    }
    // Reached only for a code without a case, and getDataBinder sends no such code here.
    return null;
  }


  /**
   * Lists the two further mappers, one from androidx.databinding.library.baseAdapters and one from
   * com.chad.library. This class's own switches cover only the layouts in its own tables.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper instances. The capacity of 2 matches the two adds
    // that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  // Creates the binding for internal layout ids 251..300 after checking the view's tag.
  private final ViewDataBinding createBindingForLayoutsPart1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Routed here when (code - 1) / 50 is 5. Eight codes in this method take View[] constructors:
    // 258, 265, 272, 274, 275, 296, 298 and 299.
    switch(internalId) {
      // Code 251, order_confirmation_reward, builds IconTitleBinding. It continues the
      // order_confirmation_ run that began at 243 in the previous method.
      case 251: {
        if ("layout/order_confirmation_reward_0".equals(tag)) {
          return new IconTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_reward is invalid. Received: " + tag);
      }
      // Code 252, order_confirmation_task, builds ArrowItemBinding.
      case 252: {
        if ("layout/order_confirmation_task_0".equals(tag)) {
          return new ArrowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_task is invalid. Received: " + tag);
      }
      // Code 253, order_detail_call_dialog, builds PhoneInputBinding.
      case 253: {
        if ("layout/order_detail_call_dialog_0".equals(tag)) {
          return new PhoneInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_detail_call_dialog is invalid. Received: " + tag);
      }
      // Code 254, order_detail_more_dialog, builds EditAddressBindingImpl.
      case 254: {
        if ("layout/order_detail_more_dialog_0".equals(tag)) {
          return new EditAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_detail_more_dialog is invalid. Received: " + tag);
      }
      // Code 255, order_dialog_change_address_result, builds OrderCancelItemBinding.
      case 255: {
        if ("layout/order_dialog_change_address_result_0".equals(tag)) {
          return new OrderCancelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_dialog_change_address_result is invalid. Received: " + tag);
      }
      // Code 256, order_recycle_item_order2, builds OrderItemBinding2.
      case 256: {
        if ("layout/order_recycle_item_order2_0".equals(tag)) {
          return new OrderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_order2 is invalid. Received: " + tag);
      }
      // Code 257, order_sku_list_fragment, builds RecyclerLoadingBinding.
      case 257: {
        if ("layout/order_sku_list_fragment_0".equals(tag)) {
          return new RecyclerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_sku_list_fragment is invalid. Received: " + tag);
      }
      // Code 258, product_detail_activity_bar_2, array form with GridItemBindingImpl.
      // layout_product_detail_activity_bar3 at 322 is a different layout with a single-view
      // binding.
      case 258: {
        if ("layout/product_detail_activity_bar_2_0".equals(tag)) {
          return new GridItemBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for product_detail_activity_bar_2 is invalid. Received: " + tag);
      }
      // Codes 259 to 261 are product_detail_banner and its image and video holders; 259 builds
      // ProductDetailBannerBinding.
      case 259: {
        if ("layout/product_detail_banner_0".equals(tag)) {
          return new ProductDetailBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_banner is invalid. Received: " + tag);
      }
      // Code 260, the _image_holder variant, builds ImageOnlyBinding2.
      case 260: {
        if ("layout/product_detail_banner_image_holder_0".equals(tag)) {
          return new ImageOnlyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_banner_image_holder is invalid. Received: " + tag);
      }
      // Code 261, the _video_holder variant, builds VideoBinding2.
      case 261: {
        if ("layout/product_detail_banner_video_holder_0".equals(tag)) {
          return new VideoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_banner_video_holder is invalid. Received: " + tag);
      }
      // Code 262, product_detail_header_new_style, builds ProductDetailHeaderNewStyleBinding.
      case 262: {
        if ("layout/product_detail_header_new_style_0".equals(tag)) {
          return new ProductDetailHeaderNewStyleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_header_new_style is invalid. Received: " + tag);
      }
      // Code 263, product_detail_navigation_bar, builds TabsBinding.
      case 263: {
        if ("layout/product_detail_navigation_bar_0".equals(tag)) {
          return new TabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_navigation_bar is invalid. Received: " + tag);
      }
      // Code 264, product_detail_rank_bar, builds ProductDetailRankBarBinding.
      case 264: {
        if ("layout/product_detail_rank_bar_0".equals(tag)) {
          return new ProductDetailRankBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_rank_bar is invalid. Received: " + tag);
      }
      // Code 265, product_detail_review2, array form with ProductReviewBinding2.
      // product_detail_review without the 2 is code 321, and product_detail_review2_new_style is
      // code 266.
      case 265: {
        if ("layout/product_detail_review2_0".equals(tag)) {
          return new ProductReviewBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for product_detail_review2 is invalid. Received: " + tag);
      }
      // Code 266 builds ProductReviewsBinding from a single view, so the View[] overload has no
      // case 266.
      case 266: {
        if ("layout/product_detail_review2_new_style_0".equals(tag)) {
          return new ProductReviewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_review2_new_style is invalid. Received: " + tag);
      }
      // Code 267, product_new_arrival_frg, builds RecyclerFabBinding2; RecyclerFabBinding is code
      // 315.
      case 267: {
        if ("layout/product_new_arrival_frg_0".equals(tag)) {
          return new RecyclerFabBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for product_new_arrival_frg is invalid. Received: " + tag);
      }
      // Codes 268 to 279 use the productdetail_ prefix with no underscore inside it, unlike the
      // product_detail_ codes just above; each spelling must match the tag exactly. 268 builds
      // IconTextPairBinding2.
      case 268: {
        if ("layout/productdetail_dialog_product_detail_more_0".equals(tag)) {
          return new IconTextPairBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_dialog_product_detail_more is invalid. Received: " + tag);
      }
      // Code 269, productdetail_dialog_product_details_des, builds ProductBrandDialogBindingImpl.
      // Its literal has details, plural, where 268's has detail.
      case 269: {
        if ("layout/productdetail_dialog_product_details_des_0".equals(tag)) {
          return new ProductBrandDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_dialog_product_details_des is invalid. Received: " + tag);
      }
      // Code 270, productdetail_popup_share_product, builds ProductPriceItemBinding.
      case 270: {
        if ("layout/productdetail_popup_share_product_0".equals(tag)) {
          return new ProductPriceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_popup_share_product is invalid. Received: " + tag);
      }
      // Code 271, productdetail_widget_bottom_share_group_new_style, builds ShareChatLikeBinding.
      case 271: {
        if ("layout/productdetail_widget_bottom_share_group_new_style_0".equals(tag)) {
          return new ShareChatLikeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_bottom_share_group_new_style is invalid. Received: " + tag);
      }
      // Code 272, productdetail_widget_product_detail_activitybar, array form with
      // EventBarBinding; the _new variant at 273 takes a single view.
      case 272: {
        if ("layout/productdetail_widget_product_detail_activitybar_0".equals(tag)) {
          return new EventBarBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_activitybar is invalid. Received: " + tag);
      }
      // Code 273, the activitybar _new layout, builds its binding from one view.
      case 273: {
        if ("layout/productdetail_widget_product_detail_activitybar_new_0".equals(tag)) {
          return new ProductdetailWidgetProductDetailActivitybarNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_activitybar_new is invalid. Received: " + tag);
      }
      // Code 274, the _buoy widget, array form with VerticalAutoScrollBinding.
      case 274: {
        if ("layout/productdetail_widget_product_detail_buoy_0".equals(tag)) {
          return new VerticalAutoScrollBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_buoy is invalid. Received: " + tag);
      }
      // Code 275, the _color widget, array form with MemberTextsBinding.
      case 275: {
        if ("layout/productdetail_widget_product_detail_color_0".equals(tag)) {
          return new MemberTextsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_color is invalid. Received: " + tag);
      }
      // Code 276, the _promotion widget, builds PromotionBinding; promotion_2 at 282 builds
      // PromotionBindingImpl.
      case 276: {
        if ("layout/productdetail_widget_product_detail_promotion_0".equals(tag)) {
          return new PromotionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_promotion is invalid. Received: " + tag);
      }
      // Code 277, the _share_float widget, builds
      // ProductdetailWidgetProductDetailShareFloatBinding.
      case 277: {
        if ("layout/productdetail_widget_product_detail_share_float_0".equals(tag)) {
          return new ProductdetailWidgetProductDetailShareFloatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_share_float is invalid. Received: " + tag);
      }
      // Code 278, the _shipping widget, builds SelectableItemBinding.
      case 278: {
        if ("layout/productdetail_widget_product_detail_shipping_0".equals(tag)) {
          return new SelectableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_shipping is invalid. Received: " + tag);
      }
      // Code 279, the _size widget, builds SizeOptionItemBinding.
      case 279: {
        if ("layout/productdetail_widget_product_detail_size_0".equals(tag)) {
          return new SizeOptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_size is invalid. Received: " + tag);
      }
      // Code 280, profile_babylist_item, builds BabyInfoBinding.
      case 280: {
        if ("layout/profile_babylist_item_0".equals(tag)) {
          return new BabyInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_babylist_item is invalid. Received: " + tag);
      }
      // Codes 281 to 285 are the promotion_ layouts 1, 2, 2_new_style, 3 and 3_new_style, each in
      // its own case. 281 builds TextColorBinding.
      case 281: {
        if ("layout/promotion_1_0".equals(tag)) {
          return new TextColorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_1 is invalid. Received: " + tag);
      }
      // Code 282, promotion_2. promotion_2_new_style_0 does not equal promotion_2_0, so 283 needs
      // its own case.
      case 282: {
        if ("layout/promotion_2_0".equals(tag)) {
          return new PromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_2 is invalid. Received: " + tag);
      }
      // Code 283, promotion_2_new_style, builds PromotionItemBinding.
      case 283: {
        if ("layout/promotion_2_new_style_0".equals(tag)) {
          return new PromotionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_2_new_style is invalid. Received: " + tag);
      }
      // Code 284, promotion_3, builds PromotionItemBinding2.
      case 284: {
        if ("layout/promotion_3_0".equals(tag)) {
          return new PromotionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_3 is invalid. Received: " + tag);
      }
      // Code 285, promotion_3_new_style, builds PromotionBinding6.
      case 285: {
        if ("layout/promotion_3_new_style_0".equals(tag)) {
          return new PromotionBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_3_new_style is invalid. Received: " + tag);
      }
      // Code 286, recycler_view, builds RecyclerLayoutBinding; activity_demo_list at code 7 builds
      // RecyclerViewBindingImpl.
      case 286: {
        if ("layout/recycler_view_0".equals(tag)) {
          return new RecyclerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view is invalid. Received: " + tag);
      }
      // Code 287, review_bar, builds ReviewRatingBinding.
      case 287: {
        if ("layout/review_bar_0".equals(tag)) {
          return new ReviewRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_bar is invalid. Received: " + tag);
      }
      // Code 288, same_coupon_code, builds CartApplyCodeBinding.
      case 288: {
        if ("layout/same_coupon_code_0".equals(tag)) {
          return new CartApplyCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for same_coupon_code is invalid. Received: " + tag);
      }
      // Codes 289 to 305 and code 350 are the shoppingcart_ layouts. 289,
      // shoppingcart_activity_new_shopping_cart, builds CheckoutPageBinding.
      case 289: {
        if ("layout/shoppingcart_activity_new_shopping_cart_0".equals(tag)) {
          return new CheckoutPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_activity_new_shopping_cart is invalid. Received: " + tag);
      }
      // Code 290, the cart2 variant, builds FragmentContainerBindingImpl.
      case 290: {
        if ("layout/shoppingcart_activity_new_shopping_cart2_0".equals(tag)) {
          return new FragmentContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_activity_new_shopping_cart2 is invalid. Received: " + tag);
      }
      // Code 291, shoppingcart_dialog_select_voucher, builds VoucherPanelBinding.
      case 291: {
        if ("layout/shoppingcart_dialog_select_voucher_0".equals(tag)) {
          return new VoucherPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_dialog_select_voucher is invalid. Received: " + tag);
      }
      // Code 292, shoppingcart_include_cart_sku_content4, builds ShoppingCartItemBinding.
      case 292: {
        if ("layout/shoppingcart_include_cart_sku_content4_0".equals(tag)) {
          return new ShoppingCartItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_include_cart_sku_content4 is invalid. Received: " + tag);
      }
      // Code 293. The literal spells fliter exactly as the layout name does; equals compares every
      // character, so a tag with any other spelling fails.
      case 293: {
        if ("layout/shoppingcart_item_fliter_with_close_0".equals(tag)) {
          return new TipBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_item_fliter_with_close is invalid. Received: " + tag);
      }
      // Code 294, shoppingcart_recycle_item_redeem_more_4, builds LockProductBinding.
      case 294: {
        if ("layout/shoppingcart_recycle_item_redeem_more_4_0".equals(tag)) {
          return new LockProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_recycle_item_redeem_more_4 is invalid. Received: " + tag);
      }
      // Code 295, shoppingcart_widget_add_item_filter, builds CategoryFilterBinding;
      // widget_shopping_cart_add_filter at 319 is a different layout.
      case 295: {
        if ("layout/shoppingcart_widget_add_item_filter_0".equals(tag)) {
          return new CategoryFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_add_item_filter is invalid. Received: " + tag);
      }
      // Code 296, shoppingcart_widget_cart_code_tips_4, array form with OrderActionBinding.
      case 296: {
        if ("layout/shoppingcart_widget_cart_code_tips_4_0".equals(tag)) {
          return new OrderActionBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_code_tips_4 is invalid. Received: " + tag);
      }
      // Code 297, shoppingcart_widget_cart_order_summary, builds OrderSummaryBinding2.
      case 297: {
        if ("layout/shoppingcart_widget_cart_order_summary_0".equals(tag)) {
          return new OrderSummaryBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_order_summary is invalid. Received: " + tag);
      }
      // Code 298, shoppingcart_widget_cart_sku_group4_new, array form with CountdownGroupBinding.
      case 298: {
        if ("layout/shoppingcart_widget_cart_sku_group4_new_0".equals(tag)) {
          return new CountdownGroupBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_sku_group4_new is invalid. Received: " + tag);
      }
      // Codes 299 to 305 are cart voucher widgets. 299 is array form with VoucherBinding, while
      // its neighbours 300 and 301 take single views.
      case 299: {
        if ("layout/shoppingcart_widget_cart_voucher_0".equals(tag)) {
          return new VoucherBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher is invalid. Received: " + tag);
      }
      // Code 300 is the last code routed here: (300 - 1) / 50 = 5, while 301 gives 6. It builds
      // VoucherBinding2.
      case 300: {
        if ("layout/shoppingcart_widget_cart_voucher_code_0".equals(tag)) {
          return new VoucherBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_code is invalid. Received: " + tag);
      }
    }
    // Reached only for a code without a case, and getDataBinder sends no such code here.
    return null;
  }

  // Creates the binding for internal layout ids 301..319 after checking the view's tag.
  private final ViewDataBinding createBindingForLayoutsPart2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Routed here when (code - 1) / 50 is 6, which holds for 301 through 350. The order of cases
    // in a switch has no effect on matching, so 349 and 350 listed first still work.
    switch(internalId) {
      // Code 349, lo_category_product_options_selected. Its table value skips 328 to 348, none of
      // which is assigned, and (349 - 1) / 50 = 6 still sends it here.
      case 349: {
        if ("layout/lo_category_product_options_selected_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.LoCategoryProductOptionsSelectedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lo_category_product_options_selected is invalid. Received: " + tag);
      }
      // Code 350, shoppingcart_activity_add_item: (350 - 1) / 50 = 6 in integer division, so it
      // lands here and not in a seventh group.
      case 350: {
        if ("layout/shoppingcart_activity_add_item_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.ShoppingCartAddItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_activity_add_item is invalid. Received: " + tag);
      }
      // Code 301, shoppingcart_widget_cart_voucher_code_child, builds VoucherBinding3; the parent
      // _voucher_code layout is code 300 in the previous method.
      case 301: {
        if ("layout/shoppingcart_widget_cart_voucher_code_child_0".equals(tag)) {
          return new VoucherBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_code_child is invalid. Received: " + tag);
      }
      // Code 302, shoppingcart_widget_cart_voucher_content, builds CouponVoucherBindingImpl.
      case 302: {
        if ("layout/shoppingcart_widget_cart_voucher_content_0".equals(tag)) {
          return new CouponVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_content is invalid. Received: " + tag);
      }
      // Code 303, the content_child2 layout, builds VoucherItemBinding.
      case 303: {
        if ("layout/shoppingcart_widget_cart_voucher_content_child2_0".equals(tag)) {
          return new VoucherItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_content_child2 is invalid. Received: " + tag);
      }
      // Code 304, shoppingcart_widget_cart_voucher_entrance_4, builds VoucherItemBinding2.
      case 304: {
        if ("layout/shoppingcart_widget_cart_voucher_entrance_4_0".equals(tag)) {
          return new VoucherItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_entrance_4 is invalid. Received: " + tag);
      }
      // Code 305, shoppingcart_widget_cart_voucher_new, array form with VoucherInputBinding,
      // mirrored by case 305 of the View[] overload.
      case 305: {
        if ("layout/shoppingcart_widget_cart_voucher_new_0".equals(tag)) {
          return new VoucherInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_new is invalid. Received: " + tag);
      }
      // Code 306, sign_method_button, array form with ImageTextPairBinding.
      case 306: {
        if ("layout/sign_method_button_0".equals(tag)) {
          return new ImageTextPairBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sign_method_button is invalid. Received: " + tag);
      }
      // Code 307, size_unit_switcher, builds SizeSelectBinding.
      case 307: {
        if ("layout/size_unit_switcher_0".equals(tag)) {
          return new SizeSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for size_unit_switcher is invalid. Received: " + tag);
      }
      // Codes 308 to 310 are the skeleton_ layouts; 308, skeleton_custom_activity, builds
      // ShimmerLoadingBinding2.
      case 308: {
        if ("layout/skeleton_custom_activity_0".equals(tag)) {
          return new ShimmerLoadingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_custom_activity is invalid. Received: " + tag);
      }
      // Code 309, skeleton_home, builds TopImagesBinding; skeleton_home_main at 310 has a separate
      // tag.
      case 309: {
        if ("layout/skeleton_home_0".equals(tag)) {
          return new TopImagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_home is invalid. Received: " + tag);
      }
      // Code 310, skeleton_home_main, builds ShimmerProductBinding.
      case 310: {
        if ("layout/skeleton_home_main_0".equals(tag)) {
          return new ShimmerProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_home_main is invalid. Received: " + tag);
      }
      // Code 311, spinner, builds RecyclerBinding2; spinner_item at 312 has its own literal.
      case 311: {
        if ("layout/spinner_0".equals(tag)) {
          return new RecyclerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner is invalid. Received: " + tag);
      }
      // Code 312, spinner_item, builds SingleTextBinding2.
      case 312: {
        if ("layout/spinner_item_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
      }
      // Codes 313 to 315 are the track_event_ layouts; 313, track_event_detail, builds
      // PositionDetailBinding.
      case 313: {
        if ("layout/track_event_detail_0".equals(tag)) {
          return new PositionDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_event_detail is invalid. Received: " + tag);
      }
      // Code 314, track_event_list. The _fragment layout at 315 extends this name, but equals
      // needs the whole string.
      case 314: {
        if ("layout/track_event_list_0".equals(tag)) {
          return new TrackEventListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_event_list is invalid. Received: " + tag);
      }
      // Code 315, track_event_list_fragment, builds RecyclerFabBinding.
      case 315: {
        if ("layout/track_event_list_fragment_0".equals(tag)) {
          return new RecyclerFabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_event_list_fragment is invalid. Received: " + tag);
      }
      // Code 316, widget_cart_new_view, builds CartGoodsItemBinding.
      case 316: {
        if ("layout/widget_cart_new_view_0".equals(tag)) {
          return new CartGoodsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_cart_new_view is invalid. Received: " + tag);
      }
      // Code 317, widget_discount_notice, array form with ViewArrayBinding.
      case 317: {
        if ("layout/widget_discount_notice_0".equals(tag)) {
          return new ViewArrayBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for widget_discount_notice is invalid. Received: " + tag);
      }
      // Code 318, widget_discount_notice3, array form with SimpleLabelBindingImpl. The 3 before _0
      // keeps it apart from 317.
      case 318: {
        if ("layout/widget_discount_notice3_0".equals(tag)) {
          return new SimpleLabelBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for widget_discount_notice3 is invalid. Received: " + tag);
      }
      // Code 319, widget_shopping_cart_add_filter, builds FilterSheetBinding.
      case 319: {
        if ("layout/widget_shopping_cart_add_filter_0".equals(tag)) {
          return new FilterSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_shopping_cart_add_filter is invalid. Received: " + tag);
      }
      // Codes 320 to 327 come after 319 in the table and are handled here as well, since (320 - 1)
      // / 50 through (327 - 1) / 50 all give 6. 320 is activity_product_new_arrival.
      case 320: {
        if ("layout/activity_product_new_arrival_0".equals(tag)) {
          return new ProductNewArrivalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_new_arrival is invalid. Received: " + tag);
      }
      // Code 321, product_detail_review, builds ProductDetailReviewBindingImpl.
      case 321: {
        if ("layout/product_detail_review_0".equals(tag)) {
          return new ProductDetailReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_review is invalid. Received: " + tag);
      }
      // Code 322, layout_product_detail_activity_bar3, builds
      // LayoutProductDetailActivityBar3BindingImpl from one view.
      case 322: {
        if ("layout/layout_product_detail_activity_bar3_0".equals(tag)) {
          return new LayoutProductDetailActivityBar3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_detail_activity_bar3 is invalid. Received: " + tag);
      }
      // Code 323, footer_cart_voucher, names its binding by full package path. Codes 323 to 327
      // all do so, as do 349 and 350.
      case 323: {
        if ("layout/footer_cart_voucher_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FooterCartVoucherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_cart_voucher is invalid. Received: " + tag);
      }
      // Code 324, footer_shopping_cart, builds FooterShoppingCartBinding.
      case 324: {
        if ("layout/footer_shopping_cart_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.FooterShoppingCartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_shopping_cart is invalid. Received: " + tag);
      }
      // Code 325, ir_select_voucher, builds IrSelectVoucherBinding.
      case 325: {
        if ("layout/ir_select_voucher_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.IrSelectVoucherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ir_select_voucher is invalid. Received: " + tag);
      }
      // Code 326, home_news_subscriptions. home_news_subscriptions_new is code 138, and its tag
      // fails this equals check.
      case 326: {
        if ("layout/home_news_subscriptions_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.HomeNewsSubscriptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_news_subscriptions is invalid. Received: " + tag);
      }
      // Code 327, activity_test_new_channel, is the highest code in the contiguous run that starts
      // at 1.
      case 327: {
        if ("layout/activity_test_new_channel_0".equals(tag)) {
          return new com.sytavel.obmeza.databinding.ActivityTestNewChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_new_channel is invalid. Received: " + tag);
      }
    }
    // Null means the id is outside 301..327. Callers must handle it just as they handle the null
    // from the first method.
    return null;
  }

    // Maps a layout's binding tag ("layout/<name>_0") to its layout resource id.
    /*
     * Holds two read-only lookup tables. Each sits in its own static nested class, so Java builds a
     * table only when that nested class is first used, not when this outer class loads. Both tables
     * are filled once in static initializers and only read afterwards. The JVM's class-initialization
     * lock makes the finished tables visible to every thread without further locking.
    // Maps binding variable ids to their variable names.
     * The capacity is 26, one slot per id from 0 to 25 below. SparseArray keeps int keys in
     * sorted order without boxing them. Because the puts run in ascending key order, each one
     * appends at the end instead of shifting existing entries. A get for an id with no entry
     * returns null.
    // Id 0 is "_all". In the data binding library, a change notification with id 0 means
    // every property changed. This entry must therefore keep id 0 and cannot be reused for
    // an ordinary variable.
    // Ids 1 to 25 run without gaps, and their names follow alphabetical order, for example
    // "darkMode" (2) before "data" (3) and "inLunaStyle" (7) before "inV34Style" (8). An
    // id here must equal the number the bindings use for that variable. Changing a number
    // on one side only pairs the id with the wrong name.
    // The comparison is case-sensitive and character by character, so "darkMode" sorts
    // before "data" because 'r' comes before 't'. A new name placed by a different rule
    // would break the alphabetical run the shown ids follow.
    // Names are stored exactly as the variables are declared, underscores included
    // ("no_test", "radio_button", "shipping_fee"). A lookup by name must use this exact
    // text, not a camel-case form.
    // "row1", "row2" and "row3" are three distinct variables with consecutive ids 13 to
    // 15. They are not one indexed variable, and each needs its own entry.
    // "tag1" to "tag5" take ids 20 to 24. They are five separate variables, and each must
    // keep its own id.
    // "test" is the last entry at id 25, which fills the 26 slots given to the array. A
    // new variable added as id 26 would still append at the end, and the array grows past
    // its initial size at that point. That growth is correct, just not preallocated.
     */
    private static class LayoutIdLookup {

        /**
         * Keyed by the full tag text, including the layout/ prefix and the _0 suffix, so
         * getLayoutId needs the tag exactly as the switch cases compare it. Its 329 puts match the
         * 329 entries of INTERNAL_LAYOUT_ID_LOOKUP, one per layout.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(319);


        static {
            // The stored value is the layout's own id, not the 1 to 350 code.
            // getLayoutId("layout/account_dialog_add_kid_0") returns the same R.layout value that
            // INTERNAL_LAYOUT_ID_LOOKUP maps to 1.
            layoutIds.put("layout/account_dialog_add_kid_0", R.layout.account_dialog_add_kid);
            layoutIds.put("layout/account_dialog_choose_kid_birthday_0", R.layout.account_dialog_choose_kid_birthday);
            layoutIds.put("layout/activity_add_kid_guide_0", R.layout.activity_add_kid_guide);
            layoutIds.put("layout/activity_add_kid_success_0", R.layout.activity_add_kid_success);
            layoutIds.put("layout/activity_add_kid_translucent_0", R.layout.activity_add_kid_translucent);
            layoutIds.put("layout/activity_browsing_history_0", R.layout.activity_browsing_history);
            layoutIds.put("layout/activity_demo_list_0", R.layout.activity_demo_list);
            layoutIds.put("layout/activity_invite_friend_qrcode_0", R.layout.activity_invite_friend_qrcode);
            layoutIds.put("layout/activity_new_category_second_detail_0", R.layout.activity_new_category_second_detail);
            layoutIds.put("layout/activity_new_comer_favorite_0", R.layout.activity_new_comer_favorite);
            layoutIds.put("layout/activity_pat_edit_text_0", R.layout.activity_pat_edit_text);
            layoutIds.put("layout/activity_payment_info_0", R.layout.activity_payment_info);
            layoutIds.put("layout/activity_plan_list_0", R.layout.activity_plan_list);
            layoutIds.put("layout/activity_product_new_category_4_0", R.layout.activity_product_new_category_4);
            layoutIds.put("layout/activity_recommended_size_0", R.layout.activity_recommended_size);
            layoutIds.put("layout/address_activity_auto_address_0", R.layout.address_activity_auto_address);
            layoutIds.put("layout/address_activity_country_choose_0", R.layout.address_activity_country_choose);
            layoutIds.put("layout/address_activity_shipping_info_0", R.layout.address_activity_shipping_info);
            layoutIds.put("layout/address_activity_shipping_info_new_0", R.layout.address_activity_shipping_info_new);
            layoutIds.put("layout/address_fragment_shipping_info_0", R.layout.address_fragment_shipping_info);
            layoutIds.put("layout/address_fragment_shipping_info_new_0", R.layout.address_fragment_shipping_info_new);
            layoutIds.put("layout/address_widget_auto_address_0", R.layout.address_widget_auto_address);
            layoutIds.put("layout/address_widget_edittext_0", R.layout.address_widget_edittext);
            layoutIds.put("layout/address_widget_korea_customs_code_0", R.layout.address_widget_korea_customs_code);
            layoutIds.put("layout/address_widget_option_0", R.layout.address_widget_option);
            layoutIds.put("layout/category_detail_color_text_item_0", R.layout.category_detail_color_text_item);
            layoutIds.put("layout/category_detail_menu_item_0", R.layout.category_detail_menu_item);
            layoutIds.put("layout/category_detail_size_text_item_0", R.layout.category_detail_size_text_item);
            layoutIds.put("layout/category_detail_sort_or_size_view_0", R.layout.category_detail_sort_or_size_view);
            layoutIds.put("layout/category_grid_0", R.layout.category_grid);
            layoutIds.put("layout/category_item_second_header_ad_0", R.layout.category_item_second_header_ad);
            layoutIds.put("layout/category_label_0", R.layout.category_label);
            layoutIds.put("layout/category_recycle_item_category_0", R.layout.category_recycle_item_category);
            layoutIds.put("layout/category_recycle_item_second_expand_0", R.layout.category_recycle_item_second_expand);
            layoutIds.put("layout/category_recycle_item_second_grid_0", R.layout.category_recycle_item_second_grid);
            layoutIds.put("layout/category_recycle_item_second_list_0", R.layout.category_recycle_item_second_list);
            layoutIds.put("layout/category_search_history_word_4_0", R.layout.category_search_history_word_4);
            layoutIds.put("layout/category_shimmer_loading_layout_0", R.layout.category_shimmer_loading_layout);
            layoutIds.put("layout/category_widget_second_header_0", R.layout.category_widget_second_header);
            layoutIds.put("layout/checkout_activity_checkout4_0", R.layout.checkout_activity_checkout4);
            layoutIds.put("layout/checkout_activity_checkout_v9_7_0", R.layout.checkout_activity_checkout_v9_7);
            layoutIds.put("layout/checkout_activity_select_delivery_0", R.layout.checkout_activity_select_delivery);
            layoutIds.put("layout/checkout_cvv_0", R.layout.checkout_cvv);
            layoutIds.put("layout/checkout_dialog_checkout_country_choose_0", R.layout.checkout_dialog_checkout_country_choose);
            layoutIds.put("layout/checkout_dialog_checkout_input_card_cvv_0", R.layout.checkout_dialog_checkout_input_card_cvv);
            layoutIds.put("layout/checkout_dialog_checkout_input_card_cvv_intro_0", R.layout.checkout_dialog_checkout_input_card_cvv_intro);
            layoutIds.put("layout/checkout_dialog_checkout_loqate_auto_address_0", R.layout.checkout_dialog_checkout_loqate_auto_address);
            layoutIds.put("layout/checkout_dialog_checkout_pay_webview_0", R.layout.checkout_dialog_checkout_pay_webview);
            layoutIds.put("layout/checkout_dialog_checkout_select_address_0", R.layout.checkout_dialog_checkout_select_address);
            layoutIds.put("layout/checkout_dialog_checkout_shipping_info_0", R.layout.checkout_dialog_checkout_shipping_info);
            layoutIds.put("layout/checkout_dialog_checkout_sku_list_0", R.layout.checkout_dialog_checkout_sku_list);
            layoutIds.put("layout/checkout_dialog_saudi_input_id_number_0", R.layout.checkout_dialog_saudi_input_id_number);
            layoutIds.put("layout/checkout_dialog_saudi_input_id_number_cancel_0", R.layout.checkout_dialog_saudi_input_id_number_cancel);
            layoutIds.put("layout/checkout_dialog_voucher_0", R.layout.checkout_dialog_voucher);
            layoutIds.put("layout/checkout_fragment_plan_list_0", R.layout.checkout_fragment_plan_list);
            layoutIds.put("layout/checkout_item_payment4_0", R.layout.checkout_item_payment4);
            layoutIds.put("layout/checkout_item_payment_v9_7_0", R.layout.checkout_item_payment_v9_7);
            layoutIds.put("layout/checkout_item_sku_image_4_0", R.layout.checkout_item_sku_image_4);
            layoutIds.put("layout/checkout_row_2_4_0", R.layout.checkout_row_2_4);
            layoutIds.put("layout/checkout_sku_list2_4_0", R.layout.checkout_sku_list2_4);
            layoutIds.put("layout/checkout_sku_list_v9_7_0", R.layout.checkout_sku_list_v9_7);
            layoutIds.put("layout/checkout_tip_0", R.layout.checkout_tip);
            layoutIds.put("layout/checkout_widget_address4_0", R.layout.checkout_widget_address4);
            layoutIds.put("layout/checkout_widget_address_v9_7_0", R.layout.checkout_widget_address_v9_7);
            layoutIds.put("layout/checkout_widget_dialog_header_0", R.layout.checkout_widget_dialog_header);
            layoutIds.put("layout/checkout_widget_item_service2_0", R.layout.checkout_widget_item_service2);
            layoutIds.put("layout/checkout_widget_item_shipping_providers_0", R.layout.checkout_widget_item_shipping_providers);
            layoutIds.put("layout/checkout_widget_payment4_0", R.layout.checkout_widget_payment4);
            layoutIds.put("layout/checkout_widget_payment_input_cvv_0", R.layout.checkout_widget_payment_input_cvv);
            layoutIds.put("layout/checkout_widget_payment_input_cvv4_0", R.layout.checkout_widget_payment_input_cvv4);
            layoutIds.put("layout/checkout_widget_payment_v9_7_0", R.layout.checkout_widget_payment_v9_7);
            layoutIds.put("layout/checkout_widget_shipping_method4_0", R.layout.checkout_widget_shipping_method4);
            layoutIds.put("layout/checkout_widget_shipping_method_v9_7_0", R.layout.checkout_widget_shipping_method_v9_7);
            layoutIds.put("layout/checkout_widget_sku_list_0", R.layout.checkout_widget_sku_list);
            layoutIds.put("layout/checkout_widget_wallet_voucher_0", R.layout.checkout_widget_wallet_voucher);
            layoutIds.put("layout/code_view_0", R.layout.code_view);
            layoutIds.put("layout/coupon_code_edit_text_0", R.layout.coupon_code_edit_text);
            layoutIds.put("layout/custom_activity_fragment_flutter_0", R.layout.custom_activity_fragment_flutter);
            layoutIds.put("layout/db_product_detail_plan_0", R.layout.db_product_detail_plan);
            layoutIds.put("layout/dialog_apply_pat_point_0", R.layout.dialog_apply_pat_point);
            layoutIds.put("layout/dialog_bind_email_to_facebook_account_0", R.layout.dialog_bind_email_to_facebook_account);
            layoutIds.put("layout/dialog_cart_discount_summary_0", R.layout.dialog_cart_discount_summary);
            layoutIds.put("layout/dialog_checkout_bank_list_0", R.layout.dialog_checkout_bank_list);
            layoutIds.put("layout/dialog_checkout_voucher_0", R.layout.dialog_checkout_voucher);
            layoutIds.put("layout/dialog_edit_customized_size_name_0", R.layout.dialog_edit_customized_size_name);
            layoutIds.put("layout/dialog_full_screen_push_0", R.layout.dialog_full_screen_push);
            layoutIds.put("layout/dialog_germany_street_number_0", R.layout.dialog_germany_street_number);
            layoutIds.put("layout/dialog_half_push_0", R.layout.dialog_half_push);
            layoutIds.put("layout/dialog_i_am_email_owner_0", R.layout.dialog_i_am_email_owner);
            layoutIds.put("layout/dialog_mbway_account_phone_0", R.layout.dialog_mbway_account_phone);
            layoutIds.put("layout/dialog_open_a_website_0", R.layout.dialog_open_a_website);
            layoutIds.put("layout/dialog_order_confirmation_black_friday_0", R.layout.dialog_order_confirmation_black_friday);
            layoutIds.put("layout/dialog_point_wallet_merge_0", R.layout.dialog_point_wallet_merge);
            layoutIds.put("layout/dialog_review_score_low_0", R.layout.dialog_review_score_low);
            layoutIds.put("layout/dialog_sms_push_0", R.layout.dialog_sms_push);
            layoutIds.put("layout/dialog_vertical_button_0", R.layout.dialog_vertical_button);
            layoutIds.put("layout/dialog_voucher_0", R.layout.dialog_voucher);
            layoutIds.put("layout/dlg_choose_avatar_0", R.layout.dlg_choose_avatar);
            layoutIds.put("layout/dlg_choose_gender_0", R.layout.dlg_choose_gender);
            layoutIds.put("layout/dlg_choose_preference_0", R.layout.dlg_choose_preference);
            layoutIds.put("layout/dlg_order_check_0", R.layout.dlg_order_check);
            layoutIds.put("layout/dlg_pat_info_0", R.layout.dlg_pat_info);
            layoutIds.put("layout/dlg_payment_info_0", R.layout.dlg_payment_info);
            layoutIds.put("layout/dlg_push_not_pay_0", R.layout.dlg_push_not_pay);
            layoutIds.put("layout/dlg_sezzle_0", R.layout.dlg_sezzle);
            layoutIds.put("layout/dlg_sms_subscribe_privacy_0", R.layout.dlg_sms_subscribe_privacy);
            layoutIds.put("layout/dlg_sms_subscribe_reward_0", R.layout.dlg_sms_subscribe_reward);
            layoutIds.put("layout/dlg_web_user_welcome_0", R.layout.dlg_web_user_welcome);
            layoutIds.put("layout/edit_review_fragment_0", R.layout.edit_review_fragment);
            layoutIds.put("layout/edit_text_with_count_0", R.layout.edit_text_with_count);
            layoutIds.put("layout/edit_text_with_unit_0", R.layout.edit_text_with_unit);
            layoutIds.put("layout/filter_category_item_4_0", R.layout.filter_category_item_4);
            layoutIds.put("layout/fragment_apply_pat_point_0", R.layout.fragment_apply_pat_point);
            layoutIds.put("layout/fragment_customize_size_0", R.layout.fragment_customize_size);
            layoutIds.put("layout/fragment_edit_address_reason_0", R.layout.fragment_edit_address_reason);
            layoutIds.put("layout/fragment_new_comer_product_0", R.layout.fragment_new_comer_product);
            layoutIds.put("layout/fragment_only_0", R.layout.fragment_only);
            layoutIds.put("layout/fragment_order_confirmation_0", R.layout.fragment_order_confirmation);
            layoutIds.put("layout/fragment_order_confirmation2_0", R.layout.fragment_order_confirmation2);
            layoutIds.put("layout/fragment_order_shipping_info_0", R.layout.fragment_order_shipping_info);
            layoutIds.put("layout/fragment_orders_new_0", R.layout.fragment_orders_new);
            layoutIds.put("layout/fragment_recommended_size_0", R.layout.fragment_recommended_size);
            layoutIds.put("layout/fragment_review_0", R.layout.fragment_review);
            layoutIds.put("layout/fragment_review_report_0", R.layout.fragment_review_report);
            layoutIds.put("layout/fragment_review_result_0", R.layout.fragment_review_result);
            layoutIds.put("layout/frame_layout_0", R.layout.frame_layout);
            layoutIds.put("layout/home_category_fragment_0", R.layout.home_category_fragment);
            layoutIds.put("layout/home_category_fragment_flutter_0", R.layout.home_category_fragment_flutter);
            layoutIds.put("layout/home_floating_window_0", R.layout.home_floating_window);
            layoutIds.put("layout/home_fragment_0", R.layout.home_fragment);
            layoutIds.put("layout/home_fragment_brand_0", R.layout.home_fragment_brand);
            layoutIds.put("layout/home_fragment_flutter_0", R.layout.home_fragment_flutter);
            layoutIds.put("layout/home_fragment_inner_0", R.layout.home_fragment_inner);
            layoutIds.put("layout/home_fragment_new_0", R.layout.home_fragment_new);
            layoutIds.put("layout/home_fragment_obmeza_0", R.layout.home_fragment_obmeza);
            layoutIds.put("layout/home_item_cute_image_0", R.layout.home_item_cute_image);
            layoutIds.put("layout/home_nav_second_category_0", R.layout.home_nav_second_category);
            layoutIds.put("layout/home_news_subscriptions_new_0", R.layout.home_news_subscriptions_new);
            layoutIds.put("layout/home_recycle_item_banner_0", R.layout.home_recycle_item_banner);
            layoutIds.put("layout/home_recycle_item_code_container_0", R.layout.home_recycle_item_code_container);
            // This key keeps the corss spelling of the layout name, matching the case literal for
            // code 141.
            layoutIds.put("layout/home_recycle_item_corss_image_inner_0", R.layout.home_recycle_item_corss_image_inner);
            layoutIds.put("layout/home_recycle_item_corss_viewpager_inner_0", R.layout.home_recycle_item_corss_viewpager_inner);
            layoutIds.put("layout/home_recycle_item_cross_category_0", R.layout.home_recycle_item_cross_category);
            layoutIds.put("layout/home_recycle_item_cross_image_0", R.layout.home_recycle_item_cross_image);
            layoutIds.put("layout/home_recycle_item_cross_nav_0", R.layout.home_recycle_item_cross_nav);
            layoutIds.put("layout/home_recycle_item_cross_product_0", R.layout.home_recycle_item_cross_product);
            layoutIds.put("layout/home_recycle_item_cross_product_list_0", R.layout.home_recycle_item_cross_product_list);
            layoutIds.put("layout/home_recycle_item_cute_image_0", R.layout.home_recycle_item_cute_image);
            layoutIds.put("layout/home_recycle_item_error_0", R.layout.home_recycle_item_error);
            layoutIds.put("layout/home_recycle_item_flashsale_0", R.layout.home_recycle_item_flashsale);
            layoutIds.put("layout/home_recycle_item_free_shipping_0", R.layout.home_recycle_item_free_shipping);
            layoutIds.put("layout/home_recycle_item_hot_area_0", R.layout.home_recycle_item_hot_area);
            layoutIds.put("layout/home_recycle_item_hot_area_cell_0", R.layout.home_recycle_item_hot_area_cell);
            layoutIds.put("layout/home_recycle_item_ip_0", R.layout.home_recycle_item_ip);
            layoutIds.put("layout/home_recycle_item_no_scene_product_list_0", R.layout.home_recycle_item_no_scene_product_list);
            layoutIds.put("layout/home_recycle_item_old_flashsale_0", R.layout.home_recycle_item_old_flashsale);
            layoutIds.put("layout/home_recycle_item_patlife_0", R.layout.home_recycle_item_patlife);
            layoutIds.put("layout/home_recycle_item_patlife_inner_0", R.layout.home_recycle_item_patlife_inner);
            layoutIds.put("layout/home_recycle_item_preferences_0", R.layout.home_recycle_item_preferences);
            layoutIds.put("layout/home_recycle_item_product_0", R.layout.home_recycle_item_product);
            layoutIds.put("layout/home_recycle_item_product_margin_0", R.layout.home_recycle_item_product_margin);
            layoutIds.put("layout/home_recycle_item_promo_code_0", R.layout.home_recycle_item_promo_code);
            layoutIds.put("layout/home_recycle_item_scene_product_list_0", R.layout.home_recycle_item_scene_product_list);
            layoutIds.put("layout/home_recycle_item_server_guarantee_0", R.layout.home_recycle_item_server_guarantee);
            layoutIds.put("layout/home_recycle_item_server_guarantee_ip_0", R.layout.home_recycle_item_server_guarantee_ip);
            layoutIds.put("layout/home_recycle_item_text_0", R.layout.home_recycle_item_text);
            layoutIds.put("layout/home_recycle_item_video_0", R.layout.home_recycle_item_video);
            layoutIds.put("layout/home_title_bar_0", R.layout.home_title_bar);
            layoutIds.put("layout/home_widget_countdown_0", R.layout.home_widget_countdown);
            layoutIds.put("layout/home_widget_title_view_0", R.layout.home_widget_title_view);
            layoutIds.put("layout/include_brand_home_title_bar_0", R.layout.include_brand_home_title_bar);
            layoutIds.put("layout/include_home_item_header_0", R.layout.include_home_item_header);
            layoutIds.put("layout/include_home_point_bar_0", R.layout.include_home_point_bar);
            layoutIds.put("layout/include_home_search_bar_0", R.layout.include_home_search_bar);
            layoutIds.put("layout/include_home_title_bar_0", R.layout.include_home_title_bar);
            layoutIds.put("layout/include_order_return_notice_0", R.layout.include_order_return_notice);
            layoutIds.put("layout/io_product_material_0", R.layout.io_product_material);
            layoutIds.put("layout/ir_custom_event_pager_content_0", R.layout.ir_custom_event_pager_content);
            layoutIds.put("layout/ir_homefeature_new_arrival_0", R.layout.ir_homefeature_new_arrival);
            layoutIds.put("layout/ir_newcomer_header2_0", R.layout.ir_newcomer_header2);
            layoutIds.put("layout/item_add_customized_size_0", R.layout.item_add_customized_size);
            layoutIds.put("layout/item_additional_input_0", R.layout.item_additional_input);
            layoutIds.put("layout/item_additional_input4_0", R.layout.item_additional_input4);
            layoutIds.put("layout/item_bank_0", R.layout.item_bank);
            layoutIds.put("layout/item_cart_discount_0", R.layout.item_cart_discount);
            layoutIds.put("layout/item_checkout_tip_0", R.layout.item_checkout_tip);
            layoutIds.put("layout/item_color_0", R.layout.item_color);
            layoutIds.put("layout/item_coupon_code_0", R.layout.item_coupon_code);
            layoutIds.put("layout/item_customized_size_0", R.layout.item_customized_size);
            layoutIds.put("layout/item_delivery_0", R.layout.item_delivery);
            layoutIds.put("layout/item_demo_0", R.layout.item_demo);
            layoutIds.put("layout/item_edit_address_reason_0", R.layout.item_edit_address_reason);
            layoutIds.put("layout/item_edit_address_reason_group_0", R.layout.item_edit_address_reason_group);
            layoutIds.put("layout/item_grey_bar_0", R.layout.item_grey_bar);
            layoutIds.put("layout/item_new_category_second_0", R.layout.item_new_category_second);
            layoutIds.put("layout/item_new_home_category_0", R.layout.item_new_home_category);
            layoutIds.put("layout/item_new_second_child_0", R.layout.item_new_second_child);
            layoutIds.put("layout/item_new_second_grid_child_0", R.layout.item_new_second_grid_child);
            layoutIds.put("layout/item_order_sku_0", R.layout.item_order_sku);
            layoutIds.put("layout/item_point_0", R.layout.item_point);
            layoutIds.put("layout/item_product_detail_introduction_picture_0", R.layout.item_product_detail_introduction_picture);
            layoutIds.put("layout/item_product_recommend_title_new_style_0", R.layout.item_product_recommend_title_new_style);
            layoutIds.put("layout/item_promo_0", R.layout.item_promo);
            layoutIds.put("layout/item_promo_child_0", R.layout.item_promo_child);
            layoutIds.put("layout/item_promo_child_v9_7_0", R.layout.item_promo_child_v9_7);
            layoutIds.put("layout/item_promo_v9_7_0", R.layout.item_promo_v9_7);
            layoutIds.put("layout/item_review_0", R.layout.item_review);
            layoutIds.put("layout/item_scene_0", R.layout.item_scene);
            layoutIds.put("layout/item_size_0", R.layout.item_size);
            layoutIds.put("layout/item_voucher_0", R.layout.item_voucher);
            layoutIds.put("layout/item_whole_coupon_code_0", R.layout.item_whole_coupon_code);
            layoutIds.put("layout/layout_cart_free_info_0", R.layout.layout_cart_free_info);
            layoutIds.put("layout/layout_checkout_row4_0", R.layout.layout_checkout_row4);
            layoutIds.put("layout/layout_input_with_error_hint_0", R.layout.layout_input_with_error_hint);
            layoutIds.put("layout/layout_multi_banco_0", R.layout.layout_multi_banco);
            layoutIds.put("layout/layout_number_selector4_0", R.layout.layout_number_selector4);
            layoutIds.put("layout/layout_product_detail_sezzle_0", R.layout.layout_product_detail_sezzle);
            layoutIds.put("layout/layout_product_name_0", R.layout.layout_product_name);
            layoutIds.put("layout/lo_category_filter_view_4_0", R.layout.lo_category_filter_view_4);
            layoutIds.put("layout/lo_new_arrival_filter_view_0", R.layout.lo_new_arrival_filter_view);
            layoutIds.put("layout/lo_payment_address_item_0", R.layout.lo_payment_address_item);
            layoutIds.put("layout/lo_payment_info_4_0", R.layout.lo_payment_info_4);
            layoutIds.put("layout/loading_layer_0", R.layout.loading_layer);
            layoutIds.put("layout/login_join_now_4_0", R.layout.login_join_now_4);
            layoutIds.put("layout/login_sign_in_4_0", R.layout.login_sign_in_4);
            layoutIds.put("layout/luna_home_item_cute_image_0", R.layout.luna_home_item_cute_image);
            layoutIds.put("layout/luna_home_recycle_item_banner_0", R.layout.luna_home_recycle_item_banner);
            layoutIds.put("layout/luna_home_recycle_item_button_0", R.layout.luna_home_recycle_item_button);
            layoutIds.put("layout/luna_home_recycle_item_faq_0", R.layout.luna_home_recycle_item_faq);
            layoutIds.put("layout/luna_home_recycle_item_first_screen_0", R.layout.luna_home_recycle_item_first_screen);
            layoutIds.put("layout/luna_home_recycle_item_influence_0", R.layout.luna_home_recycle_item_influence);
            layoutIds.put("layout/luna_home_recycle_item_scene_0", R.layout.luna_home_recycle_item_scene);
            layoutIds.put("layout/luna_home_recycle_item_single_video_0", R.layout.luna_home_recycle_item_single_video);
            layoutIds.put("layout/luna_home_recycle_item_title_0", R.layout.luna_home_recycle_item_title);
            layoutIds.put("layout/luna_home_recycle_item_ugc_0", R.layout.luna_home_recycle_item_ugc);
            layoutIds.put("layout/luna_home_scene_0", R.layout.luna_home_scene);
            layoutIds.put("layout/luna_home_scene_product_0", R.layout.luna_home_scene_product);
            layoutIds.put("layout/luna_recycle_item_cross_product_0", R.layout.luna_recycle_item_cross_product);
            layoutIds.put("layout/luna_recycle_item_no_scene_product_list_0", R.layout.luna_recycle_item_no_scene_product_list);
            layoutIds.put("layout/marketing_tag_1_0", R.layout.marketing_tag_1);
            layoutIds.put("layout/marketing_tag_2_0", R.layout.marketing_tag_2);
            layoutIds.put("layout/nothing_0", R.layout.nothing);
            layoutIds.put("layout/order_confirmation_cod_0", R.layout.order_confirmation_cod);
            layoutIds.put("layout/order_confirmation_countdown_0", R.layout.order_confirmation_countdown);
            layoutIds.put("layout/order_confirmation_oxxo_0", R.layout.order_confirmation_oxxo);
            layoutIds.put("layout/order_confirmation_part1_0", R.layout.order_confirmation_part1);
            layoutIds.put("layout/order_confirmation_point_only_0", R.layout.order_confirmation_point_only);
            layoutIds.put("layout/order_confirmation_points_animator_0", R.layout.order_confirmation_points_animator);
            layoutIds.put("layout/order_confirmation_points_only_animator_0", R.layout.order_confirmation_points_only_animator);
            layoutIds.put("layout/order_confirmation_review_point_0", R.layout.order_confirmation_review_point);
            layoutIds.put("layout/order_confirmation_reward_0", R.layout.order_confirmation_reward);
            layoutIds.put("layout/order_confirmation_task_0", R.layout.order_confirmation_task);
            layoutIds.put("layout/order_detail_call_dialog_0", R.layout.order_detail_call_dialog);
            layoutIds.put("layout/order_detail_more_dialog_0", R.layout.order_detail_more_dialog);
            layoutIds.put("layout/order_dialog_change_address_result_0", R.layout.order_dialog_change_address_result);
            layoutIds.put("layout/order_recycle_item_order2_0", R.layout.order_recycle_item_order2);
            layoutIds.put("layout/order_sku_list_fragment_0", R.layout.order_sku_list_fragment);
            layoutIds.put("layout/product_detail_activity_bar_2_0", R.layout.product_detail_activity_bar_2);
            layoutIds.put("layout/product_detail_banner_0", R.layout.product_detail_banner);
            layoutIds.put("layout/product_detail_banner_image_holder_0", R.layout.product_detail_banner_image_holder);
            layoutIds.put("layout/product_detail_banner_video_holder_0", R.layout.product_detail_banner_video_holder);
            layoutIds.put("layout/product_detail_header_new_style_0", R.layout.product_detail_header_new_style);
            layoutIds.put("layout/product_detail_navigation_bar_0", R.layout.product_detail_navigation_bar);
            layoutIds.put("layout/product_detail_rank_bar_0", R.layout.product_detail_rank_bar);
            layoutIds.put("layout/product_detail_review2_0", R.layout.product_detail_review2);
            layoutIds.put("layout/product_detail_review2_new_style_0", R.layout.product_detail_review2_new_style);
            layoutIds.put("layout/product_new_arrival_frg_0", R.layout.product_new_arrival_frg);
            layoutIds.put("layout/productdetail_dialog_product_detail_more_0", R.layout.productdetail_dialog_product_detail_more);
            layoutIds.put("layout/productdetail_dialog_product_details_des_0", R.layout.productdetail_dialog_product_details_des);
            layoutIds.put("layout/productdetail_popup_share_product_0", R.layout.productdetail_popup_share_product);
            layoutIds.put("layout/productdetail_widget_bottom_share_group_new_style_0", R.layout.productdetail_widget_bottom_share_group_new_style);
            layoutIds.put("layout/productdetail_widget_product_detail_activitybar_0", R.layout.productdetail_widget_product_detail_activitybar);
            layoutIds.put("layout/productdetail_widget_product_detail_activitybar_new_0", R.layout.productdetail_widget_product_detail_activitybar_new);
            layoutIds.put("layout/productdetail_widget_product_detail_buoy_0", R.layout.productdetail_widget_product_detail_buoy);
            layoutIds.put("layout/productdetail_widget_product_detail_color_0", R.layout.productdetail_widget_product_detail_color);
            layoutIds.put("layout/productdetail_widget_product_detail_promotion_0", R.layout.productdetail_widget_product_detail_promotion);
            layoutIds.put("layout/productdetail_widget_product_detail_share_float_0", R.layout.productdetail_widget_product_detail_share_float);
            layoutIds.put("layout/productdetail_widget_product_detail_shipping_0", R.layout.productdetail_widget_product_detail_shipping);
            layoutIds.put("layout/productdetail_widget_product_detail_size_0", R.layout.productdetail_widget_product_detail_size);
            layoutIds.put("layout/profile_babylist_item_0", R.layout.profile_babylist_item);
            layoutIds.put("layout/promotion_1_0", R.layout.promotion_1);
            layoutIds.put("layout/promotion_2_0", R.layout.promotion_2);
            layoutIds.put("layout/promotion_2_new_style_0", R.layout.promotion_2_new_style);
            layoutIds.put("layout/promotion_3_0", R.layout.promotion_3);
            layoutIds.put("layout/promotion_3_new_style_0", R.layout.promotion_3_new_style);
            layoutIds.put("layout/recycler_view_0", R.layout.recycler_view);
            layoutIds.put("layout/review_bar_0", R.layout.review_bar);
            layoutIds.put("layout/same_coupon_code_0", R.layout.same_coupon_code);
            layoutIds.put("layout/shoppingcart_activity_new_shopping_cart_0", R.layout.shoppingcart_activity_new_shopping_cart);
            layoutIds.put("layout/shoppingcart_activity_new_shopping_cart2_0", R.layout.shoppingcart_activity_new_shopping_cart2);
            layoutIds.put("layout/shoppingcart_dialog_select_voucher_0", R.layout.shoppingcart_dialog_select_voucher);
            layoutIds.put("layout/shoppingcart_include_cart_sku_content4_0", R.layout.shoppingcart_include_cart_sku_content4);
            // The key keeps the fliter spelling, matching the case literal for code 293.
            layoutIds.put("layout/shoppingcart_item_fliter_with_close_0", R.layout.shoppingcart_item_fliter_with_close);
            layoutIds.put("layout/shoppingcart_recycle_item_redeem_more_4_0", R.layout.shoppingcart_recycle_item_redeem_more_4);
            layoutIds.put("layout/shoppingcart_widget_add_item_filter_0", R.layout.shoppingcart_widget_add_item_filter);
            layoutIds.put("layout/shoppingcart_widget_cart_code_tips_4_0", R.layout.shoppingcart_widget_cart_code_tips_4);
            layoutIds.put("layout/shoppingcart_widget_cart_order_summary_0", R.layout.shoppingcart_widget_cart_order_summary);
            layoutIds.put("layout/shoppingcart_widget_cart_sku_group4_new_0", R.layout.shoppingcart_widget_cart_sku_group4_new);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_0", R.layout.shoppingcart_widget_cart_voucher);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_code_0", R.layout.shoppingcart_widget_cart_voucher_code);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_code_child_0", R.layout.shoppingcart_widget_cart_voucher_code_child);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_content_0", R.layout.shoppingcart_widget_cart_voucher_content);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_content_child2_0", R.layout.shoppingcart_widget_cart_voucher_content_child2);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_entrance_4_0", R.layout.shoppingcart_widget_cart_voucher_entrance_4);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_new_0", R.layout.shoppingcart_widget_cart_voucher_new);
            layoutIds.put("layout/sign_method_button_0", R.layout.sign_method_button);
            layoutIds.put("layout/size_unit_switcher_0", R.layout.size_unit_switcher);
            // In a HashMap the position of a put has no effect on lookups, so these two keys
            // placed between size_unit_switcher and skeleton_custom_activity behave like any
            // other.
            layoutIds.put("layout/lo_category_product_options_selected_0", R.layout.lo_category_product_options_selected);
            layoutIds.put("layout/shoppingcart_activity_add_item_0", R.layout.shoppingcart_activity_add_item);
            layoutIds.put("layout/skeleton_custom_activity_0", R.layout.skeleton_custom_activity);
            layoutIds.put("layout/skeleton_home_0", R.layout.skeleton_home);
            layoutIds.put("layout/skeleton_home_main_0", R.layout.skeleton_home_main);
            layoutIds.put("layout/spinner_0", R.layout.spinner);
            layoutIds.put("layout/spinner_item_0", R.layout.spinner_item);
            layoutIds.put("layout/track_event_detail_0", R.layout.track_event_detail);
            layoutIds.put("layout/track_event_list_0", R.layout.track_event_list);
            layoutIds.put("layout/track_event_list_fragment_0", R.layout.track_event_list_fragment);
            layoutIds.put("layout/widget_cart_new_view_0", R.layout.widget_cart_new_view);
            layoutIds.put("layout/widget_discount_notice_0", R.layout.widget_discount_notice);
            layoutIds.put("layout/widget_discount_notice3_0", R.layout.widget_discount_notice3);
            layoutIds.put("layout/widget_shopping_cart_add_filter_0", R.layout.widget_shopping_cart_add_filter);
            // The keys from here down match codes 320 to 327 in INTERNAL_LAYOUT_ID_LOOKUP.
            layoutIds.put("layout/activity_product_new_arrival_0", R.layout.activity_product_new_arrival);
            layoutIds.put("layout/product_detail_review_0", R.layout.product_detail_review);
            layoutIds.put("layout/layout_product_detail_activity_bar3_0", R.layout.layout_product_detail_activity_bar3);
            layoutIds.put("layout/footer_cart_voucher_0", R.layout.footer_cart_voucher);
            layoutIds.put("layout/footer_shopping_cart_0", R.layout.footer_shopping_cart);
            layoutIds.put("layout/ir_select_voucher_0", R.layout.ir_select_voucher);
            layoutIds.put("layout/home_news_subscriptions_0", R.layout.home_news_subscriptions);
            // Last entry, for code 327. A new layout needs a key here as well as its table code
            // and its case, or getLayoutId returns 0 for its tag.
            layoutIds.put("layout/activity_test_new_channel_0", R.layout.activity_test_new_channel);
        }
    }

  /**
   * Single-root entry point. Worked path: checkout_cvv's layout id maps to 43, 43 > 0, the tag is
   * read, (43 - 1) / 50 = 0 selects createBindingForLayout, and its case returns InputFieldBinding
   * built from a one-element array when the tag is layout/checkout_cvv_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, and no layout is assigned 0, so 0
    // means this layoutId is not one of this class's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The check comes before the tag is read, so an unknown layoutId returns null without touching
    // the view, even if the view has no tag.
    if (localizedLayoutId > 0) {
      // view must be non-null here, since getTag is called on it directly.
      final Object tag = view.getTag();
      if (tag == null) {
        // A null tag cannot equal any literal, so it is rejected here with a RuntimeException
        // before any case's IllegalArgumentException could be reached.
        throw new RuntimeException("view must have a tag");
      }
      // Codes 1 to 50 are in the first table, 51 to 100 in the second, and so on.
      switch ((localizedLayoutId - 1) / 50) {
        // Integer division truncates, so codes 1 to 50 give 0; (50 - 1) / 50 is 0, while (51 - 1)
        // / 50 is 1.
        case 0:
          return createBindingForLayout(component, view, localizedLayoutId, tag);
        case 1:
          return createBinding(component, view, localizedLayoutId, tag);
        case 2:
          return createBindingForLayout2(component, view, localizedLayoutId, tag);
        case 3:
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        case 4:
          return createLayoutBinding2(component, view, localizedLayoutId, tag);
        case 5:
          return createBindingForLayoutsPart1(component, view, localizedLayoutId, tag);
        // Group 6 takes codes 301 to 350, including 349 and 350. A code of 351 or more would give
        // 7, match no case and fall through to return null.
        case 6:
          return createBindingForLayoutsPart2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for a layoutId absent from the table, or for a group index with no case.
    return null;
  }

  /**
   * Multi-root entry point for layouts whose bindings accept several root views. views[0] supplies
   * the tag, and the whole array goes to the constructor without its other elements being checked
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null rather than throwing, since there is no first view whose
    // tag could be read.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same table and same rule that 0 means "absent" as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked, and views[0] must be non-null since getTag is called
      // on it.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the layouts whose bindings take several root views have a case here.
      switch (localizedLayoutId) {
        // Code 22: the whole array goes to FinderBinding, whereas the single-view path builds the
        // same class from new View[]{view}.
        case 22: {
          if ("layout/address_widget_auto_address_0".equals(tag)) {
            return new FinderBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for address_widget_auto_address is invalid. Received: " + tag);
        }
        // Code 23: all root views go to EditTextWithTitleBinding.
        case 23: {
          if ("layout/address_widget_edittext_0".equals(tag)) {
            return new EditTextWithTitleBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for address_widget_edittext is invalid. Received: " + tag);
        }
        // Code 24: all root views go to EditTextWithTitleBinding2.
        case 24: {
          if ("layout/address_widget_korea_customs_code_0".equals(tag)) {
            return new EditTextWithTitleBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for address_widget_korea_customs_code is invalid. Received: " + tag);
        }
        // Code 26: all root views go to TitleBarBinding; the single-view path passes a one-element
        // array to the same constructor.
        case 26: {
          if ("layout/category_detail_color_text_item_0".equals(tag)) {
            return new TitleBarBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for category_detail_color_text_item is invalid. Received: " + tag);
        }
        // Code 28: all root views go to ImageTextBindingImpl.
        case 28: {
          if ("layout/category_detail_size_text_item_0".equals(tag)) {
            return new ImageTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_detail_size_text_item is invalid. Received: " + tag);
        }
        // Code 37: all root views go to SimpleIconTextBinding.
        case 37: {
          if ("layout/category_search_history_word_4_0".equals(tag)) {
            return new SimpleIconTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for category_search_history_word_4 is invalid. Received: " + tag);
        }
        // Code 39: all root views go to LinearTextBinding2.
        case 39: {
          if ("layout/category_widget_second_header_0".equals(tag)) {
            return new LinearTextBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for category_widget_second_header is invalid. Received: " + tag);
        }
        // Code 43: all root views go to InputFieldBinding, the last first-group code with a
        // multi-view case.
        case 43: {
          if ("layout/checkout_cvv_0".equals(tag)) {
            return new InputFieldBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_cvv is invalid. Received: " + tag);
        }
        // Code 59 opens the run of eleven codes from createBinding's range that appear here; the
        // array goes to ArrowHintBinding.
        case 59: {
          if ("layout/checkout_row_2_4_0".equals(tag)) {
            return new ArrowHintBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_row_2_4 is invalid. Received: " + tag);
        }
        // Code 60: all root views go to ImageGuidelineBinding.
        case 60: {
          if ("layout/checkout_sku_list2_4_0".equals(tag)) {
            return new ImageGuidelineBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_sku_list2_4 is invalid. Received: " + tag);
        }
        // Code 61: all root views go to CheckoutSkuListVersion97Binding.
        case 61: {
          if ("layout/checkout_sku_list_v9_7_0".equals(tag)) {
            return new CheckoutSkuListVersion97Binding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_sku_list_v9_7 is invalid. Received: " + tag);
        }
        // Code 62: all root views go to ConstraintTextBinding2.
        case 62: {
          if ("layout/checkout_tip_0".equals(tag)) {
            return new ConstraintTextBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_tip is invalid. Received: " + tag);
        }
        // Code 63: all root views go to AddressRowBinding.
        case 63: {
          if ("layout/checkout_widget_address4_0".equals(tag)) {
            return new AddressRowBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_address4 is invalid. Received: " + tag);
        }
        // Code 64: all root views go to AddressEditBinding.
        case 64: {
          if ("layout/checkout_widget_address_v9_7_0".equals(tag)) {
            return new AddressEditBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_address_v9_7 is invalid. Received: " + tag);
        }
        // Code 69: all root views go to InputFieldBinding2. Codes 65 to 68 take single views and
        // have no case here.
        case 69: {
          if ("layout/checkout_widget_payment_input_cvv_0".equals(tag)) {
            return new InputFieldBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_payment_input_cvv is invalid. Received: " + tag);
        }
        // Code 70: all root views go to SearchInputBinding.
        case 70: {
          if ("layout/checkout_widget_payment_input_cvv4_0".equals(tag)) {
            return new SearchInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_payment_input_cvv4 is invalid. Received: " + tag);
        }
        // Code 72: all root views go to LinkRowBinding. Code 71 takes a single view, so it is
        // skipped.
        case 72: {
          if ("layout/checkout_widget_shipping_method4_0".equals(tag)) {
            return new LinkRowBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_shipping_method4 is invalid. Received: " + tag);
        }
        // Code 73: all root views go to LinearTextBinding4.
        case 73: {
          if ("layout/checkout_widget_shipping_method_v9_7_0".equals(tag)) {
            return new LinearTextBinding4(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_shipping_method_v9_7 is invalid. Received: " + tag);
        }
        // Code 74: all root views go to CheckoutWidgetSkuListBinding.
        case 74: {
          if ("layout/checkout_widget_sku_list_0".equals(tag)) {
            return new CheckoutWidgetSkuListBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for checkout_widget_sku_list is invalid. Received: " + tag);
        }
        // Code 110: all root views go to CountInputBinding.
        case 110: {
          if ("layout/edit_text_with_count_0".equals(tag)) {
            return new CountInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for edit_text_with_count is invalid. Received: " + tag);
        }
        // Code 129: all root views go to ImageButtonsBinding.
        case 129: {
          if ("layout/home_floating_window_0".equals(tag)) {
            return new ImageButtonsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for home_floating_window is invalid. Received: " + tag);
        }
        // Code 169: all root views go to CountdownBinding.
        case 169: {
          if ("layout/home_widget_countdown_0".equals(tag)) {
            return new CountdownBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for home_widget_countdown is invalid. Received: " + tag);
        }
        // Code 186: all root views go to ImageTextBinding4.
        case 186: {
          if ("layout/item_checkout_tip_0".equals(tag)) {
            return new ImageTextBinding4(component, views);
          }
          throw new IllegalArgumentException("The tag for item_checkout_tip is invalid. Received: " + tag);
        }
        // Code 213: all root views go to ContentItemBinding.
        case 213: {
          if ("layout/layout_checkout_row4_0".equals(tag)) {
            return new ContentItemBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_checkout_row4 is invalid. Received: " + tag);
        }
        // Code 216: all root views go to ItemCardBindingImpl.
        case 216: {
          if ("layout/layout_number_selector4_0".equals(tag)) {
            return new ItemCardBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_number_selector4 is invalid. Received: " + tag);
        }
        // Code 218: all root views go to ReactionTextBinding.
        case 218: {
          if ("layout/layout_product_name_0".equals(tag)) {
            return new ReactionTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_product_name is invalid. Received: " + tag);
        }
        // Code 236: all root views go to ProportionImageBinding7.
        case 236: {
          if ("layout/luna_home_scene_0".equals(tag)) {
            return new ProportionImageBinding7(component, views);
          }
          throw new IllegalArgumentException("The tag for luna_home_scene is invalid. Received: " + tag);
        }
        // Code 258: all root views go to GridItemBindingImpl.
        case 258: {
          if ("layout/product_detail_activity_bar_2_0".equals(tag)) {
            return new GridItemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for product_detail_activity_bar_2 is invalid. Received: " + tag);
        }
        // Code 265: all root views go to ProductReviewBinding2.
        case 265: {
          if ("layout/product_detail_review2_0".equals(tag)) {
            return new ProductReviewBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for product_detail_review2 is invalid. Received: " + tag);
        }
        // Code 272: all root views go to EventBarBinding.
        case 272: {
          if ("layout/productdetail_widget_product_detail_activitybar_0".equals(tag)) {
            return new EventBarBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_activitybar is invalid. Received: " + tag);
        }
        // Code 274: all root views go to VerticalAutoScrollBinding.
        case 274: {
          if ("layout/productdetail_widget_product_detail_buoy_0".equals(tag)) {
            return new VerticalAutoScrollBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_buoy is invalid. Received: " + tag);
        }
        // Code 275: all root views go to MemberTextsBinding.
        case 275: {
          if ("layout/productdetail_widget_product_detail_color_0".equals(tag)) {
            return new MemberTextsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_color is invalid. Received: " + tag);
        }
        // Code 296: all root views go to OrderActionBinding.
        case 296: {
          if ("layout/shoppingcart_widget_cart_code_tips_4_0".equals(tag)) {
            return new OrderActionBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_code_tips_4 is invalid. Received: " + tag);
        }
        // Code 298: all root views go to CountdownGroupBinding.
        case 298: {
          if ("layout/shoppingcart_widget_cart_sku_group4_new_0".equals(tag)) {
            return new CountdownGroupBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_sku_group4_new is invalid. Received: " + tag);
        }
        // Code 299: all root views go to VoucherBinding.
        case 299: {
          if ("layout/shoppingcart_widget_cart_voucher_0".equals(tag)) {
            return new VoucherBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher is invalid. Received: " + tag);
        }
        // Code 305: all root views go to VoucherInputBinding.
        case 305: {
          if ("layout/shoppingcart_widget_cart_voucher_new_0".equals(tag)) {
            return new VoucherInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_new is invalid. Received: " + tag);
        }
        // Code 306: all root views go to ImageTextPairBinding.
        case 306: {
          if ("layout/sign_method_button_0".equals(tag)) {
            return new ImageTextPairBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for sign_method_button is invalid. Received: " + tag);
        }
        // Code 317: all root views go to ViewArrayBinding.
        case 317: {
          if ("layout/widget_discount_notice_0".equals(tag)) {
            return new ViewArrayBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_discount_notice is invalid. Received: " + tag);
        }
        // Code 318, the last of the 39 multi-view cases: all root views go to
        // SimpleLabelBindingImpl.
        case 318: {
          if ("layout/widget_discount_notice3_0".equals(tag)) {
            return new SimpleLabelBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_discount_notice3 is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layoutId, or for a known one whose binding takes a single view; code
    // 25, address_widget_option, for example, ends here with null.
    return null;
  }

  /**
   * Reverse of the switch checks: maps a full tag string back to the layout id through
   * LayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value this method gives for any tag it does not know.
    if (tag == null) {
      return 0;
    }
    // Exact-match lookup: "layout/item_bank_1", or a tag without the layout/ prefix, finds no key
    // and yields null here.
    Integer layoutId = LayoutIdLookup.layoutIds.get(tag);
    // A found Integer is unboxed to the layout id, and a miss becomes 0.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Returns the name stored in BrIdNames for localId; 3 gives "data" and 17 gives "shipping_fee",
   * while an id outside 0 to 25, such as 26 or -1, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNames.variableNames.get(localId);
  }
}
