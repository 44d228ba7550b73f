/*
 * Binds one shopping-cart SKU row from seven variables: a title string, a CartSku and five Tag
 * values. Each setter stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose inputs
 * changed. During a pass, higher bits in the local copy of the flags record which way each null or
 * flag test went, and later stages read them to decide which derived values to compute. The SKU's
 * invalid type picks which action buttons, price and limit label show, while the tags and the SKU
 * hint control their own views.
 */
package com.sytavel.obmeza.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.ImageBtmHint;
import com.sytavel.obmeza.bean.SkuHint;
import com.sytavel.obmeza.bean.Tag;
import com.sytavel.obmeza.utils.Util;

/**
 * The variable fields read in executeBindings (mTitle, mSku and the rest) and most views come from
 * the superclass. This class adds only the limit label view and its own dirty bits.
 */
public class ShoppingCartItemBinding extends ShoppingcartIncludeCartSkuContentBinding {

    /**
     * No layouts are included, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. These 15 id-only views take slots
        // 23 to 37 of the 38-slot array; the other slots come from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.riv_icon, 23);
        sViewsWithIds.put(R.id.riv_logo, 24);
        sViewsWithIds.put(R.id.gl_left, 25);
        sViewsWithIds.put(R.id.temp, 26);
        sViewsWithIds.put(R.id.icon_row, 27);
        sViewsWithIds.put(R.id.text_under_sku_img, 28);
        sViewsWithIds.put(R.id.price_flow, 29);
        sViewsWithIds.put(R.id.optionRow, 30);
        sViewsWithIds.put(R.id.numberSelector, 31);
        sViewsWithIds.put(R.id.all_bottom_edge, 32);
        sViewsWithIds.put(R.id.quantity_row, 33);
        sViewsWithIds.put(R.id.quantity_column, 34);
        sViewsWithIds.put(R.id.only_x_left, 35);
        sViewsWithIds.put(R.id.only_x_left_icon, 36);
        sViewsWithIds.put(R.id.remove_barrier, 37);
    }

    /**
     * Taken from slot 16 and made visible only for invalid type 2.
     */
    @NonNull
    private final android.widget.TextView mLimitLabel;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass. The
     * constructor's invalidateAll then replaces the value with 0x80.
     */
    private long mDirtyFlags = -1L;

    public ShoppingCartItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root into a 38-slot array using the layout's binding tags plus sViewsWithIds, then
        // passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private ShoppingCartItemBinding(DataBindingComponent bindingComponent, @NonNull View root0, @NonNull
            Object[] bindings) {
        // Each slot is cast to the view type the superclass expects, so a layout whose view at a
        // slot has a different type fails here with a ClassCastException.
        super(bindingComponent, root0, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[32]
                , (android.widget.ImageButton) bindings[19]
                , (android.widget.Button) bindings[15]
                , (android.widget.ImageButton) bindings[18]
                , (androidx.constraintlayout.widget.Barrier) bindings[25]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.Barrier) bindings[27]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[3]
                , (com.sytavel.obmeza.widget.NumberSelector) bindings[31]
                , (android.widget.TextView) bindings[35]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.constraintlayout.widget.Barrier) bindings[30]
                , (androidx.constraintlayout.helper.widget.Flow) bindings[29]
                , (androidx.constraintlayout.widget.Barrier) bindings[34]
                , (androidx.constraintlayout.widget.Barrier) bindings[33]
                , (androidx.constraintlayout.widget.Barrier) bindings[37]
                , (com.obmeza.lib_patui.widget.imageview.PatRoundImageView) bindings[23]
                , (android.widget.ImageView) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[17]
                , (android.view.View) bindings[26]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the binding tags that mapBindings used to find these views, once each view is
        // held in a field.
        this.btnDelete.setTag(null);
        this.btnInvalidOperate.setTag(null);
        this.btnRemove.setTag(null);
        this.priceTagText.setTag(null);
        this.invalidReason.setTag(null);
        this.tagInfoLayout.setTag(null);
        // This view stays in this class instead of being handed to the superclass.
        this.mLimitLabel = (android.widget.TextView) bindings[16];
        this.mLimitLabel.setTag(null);
        this.openProduct.setTag(null);
        this.skuHintLayout.setTag(null);
        this.skuHintIcon.setTag(null);
        this.skuHintText.setTag(null);
        this.stockShortfallText.setTag(null);
        this.badgeTagText.setTag(null);
        this.tagNameText.setTag(null);
        this.imageBottomHintText.setTag(null);
        this.tagPrefixText.setTag(null);
        this.tvMsrp.setTag(null);
        this.tvOptions.setTag(null);
        this.priceText.setTag(null);
        this.tvProductName.setTag(null);
        this.tvQuantity.setTag(null);
        this.titleTagText.setTag(null);
        this.secondaryTagText.setTag(null);
        // Links the root view to this binding, so the data binding library can return this binding
        // for that view later.
        setRootTag(root0);
        // Marks everything dirty so the first pass writes every bound view.
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x40 mark the seven variables in setter order, and 0x80 marks a full refresh.
     * Each section tests its variable bit together with 0x80. For example, setSku alone leaves
     * 0x4, which matches the SKU mask 0x84 but not the badge mask 0xc0, so only the SKU views are
     * written. Bits above 0x80 are set only in the local copy during the pass.
     */
    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock. A setter that runs during the pass
        // sets fresh bits for the next pass instead of having them wiped by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable field is read once into a local, and only the locals are used below.
        java.lang.String title = mTitle;
        Tag tagInfo = mTagInfo;
        CartSku sku = mSku;
        Tag product_limit_tag = mTitleTag;
        Tag priceTag = mPriceTag;
        Tag product_term_tag = mSecondaryTag;
        Tag badgeTag = mBadgeTag;

        // 0x82 is the tagInfo bit 0x2 plus the full-refresh bit.
        long tagInfoDirty = dirtyFlags & 0x82L;
        boolean tagInfoNull;
        String tagInfoTagName;
        String tagInfoTagPrefix;
        if (tagInfoDirty != 0L) {
            tagInfoNull = tagInfo == null;
            if (tagInfoDirty != 0L) {
                // Records null or non-null. 0x1000000000000, set for a present tag, later enables
                // the tag name emptiness check.
                if (tagInfoNull) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            if (tagInfo != null) {
                tagInfoTagName = tagInfo.getTag_name();
                tagInfoTagPrefix = tagInfo.getTag_prefix();
            } else {
                tagInfoTagPrefix = null;
                tagInfoTagName = null;
            }
        } else {
            tagInfoNull = false;
            tagInfoTagPrefix = null;
            tagInfoTagName = null;
        }

        long skuDirty = dirtyFlags & 0x84L;
        boolean skuShowBiggestPrice;
        boolean skuOptionTextVisible;
        boolean skuSkuHintNull;
        String skuPriceFormatted;
        int skuInvalidTypeValue;
        String skuImageBtmHintHintText;
        int stockShortfallVisibility;
        boolean skuInvalidTypeZero;
        int invalidButtonVisibility;
        String skuSkuHintMsg;
        int priceVisibility;
        String skuInvalidReason;
        String skuStorePriceFormatted;
        String skuOptionText;
        String skuStockShortfallText;
        String product_name;
        Drawable optionForeground;
        int invalidSelectVisibility;
        int limitLabelVisibility;
        int selectVisibility;
        int invalidReasonVisibility;
        if (skuDirty != 0L) {
            SkuHint skuSkuHint;
            String skuPrice;
            String skuStorePrice;
            Integer skuInvalidType;
            ImageBtmHint skuImageBtmHint;
            // A null sku leaves every value false or null, so the text views are cleared.
            if (sku != null) {
                skuShowBiggestPrice = sku.getShowBiggestPrice();
                skuSkuHint = sku.getSku_hint();
                skuOptionText = sku.getOptionText();
                product_name = sku.getProduct_name();
                skuStockShortfallText = sku.getStock_shortfall_text();
                skuPrice = sku.getPrice();
                skuOptionTextVisible = sku.getOptionTextVisible();
                skuStorePrice = sku.getStore_price();
                skuInvalidReason = sku.getInvalid_reason();
                skuInvalidType = sku.getInvalid_type();
                skuImageBtmHint = sku.getImage_btm_hint();
            } else {
                skuShowBiggestPrice = false;
                skuOptionTextVisible = false;
                skuSkuHint = null;
                skuOptionText = null;
                product_name = null;
                skuStockShortfallText = null;
                skuPrice = null;
                skuStorePrice = null;
                skuInvalidReason = null;
                skuInvalidType = null;
                skuImageBtmHint = null;
            }
            if (skuDirty != 0L) {
                dirtyFlags |= skuShowBiggestPrice ? 0x8000000L : 0x4000000L;
            }
            if ((dirtyFlags & 0x84L) != 0L) {
                // 0x200000 is read back for optionTextShown below and is set only when the option
                // text is marked visible.
                if (skuOptionTextVisible) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            skuSkuHintNull = skuSkuHint == null;
            boolean stockShortfallEmpty = TextUtils.isEmpty(skuStockShortfallText);
            // Both prices go through the same formatter; the results feed priceText and tvMsrp.
            skuPriceFormatted = Util.formatPriceNoSetting(skuPrice);
            skuStorePriceFormatted = Util.formatPriceNoSetting(skuStorePrice);
            boolean invalidReasonEmpty = TextUtils.isEmpty(skuInvalidReason);
            // safeUnbox turns a null Integer into 0, so a missing invalid type is treated like
            // type 0 and shows the price.
            skuInvalidTypeValue = ViewDataBinding.safeUnbox(skuInvalidType);
            if ((dirtyFlags & 0x84L) != 0L) {
                // A null hint sets 0x8000000000 and 0x200000000000. A present hint sets
                // 0x4000000000 and 0x100000000000, and those two bits gate the hint message and
                // rule type checks further down.
                if (skuSkuHintNull) {
                    dirtyFlags = dirtyFlags | 0x8000000000L | 0x200000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000000L | 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x84L) != 0L) {
                dirtyFlags |= stockShortfallEmpty ? 0x2000000000000000L : 0x1000000000000000L;
            }
            if ((dirtyFlags & 0x84L) != 0L) {
                dirtyFlags |= invalidReasonEmpty ? 0x80000000000000L : 0x40000000000000L;
            }
            skuSkuHintMsg = skuSkuHint != null ? skuSkuHint.getMsg() : null;
            skuImageBtmHintHintText = skuImageBtmHint != null ? skuImageBtmHint.getHint_text() : null;
            // Null or empty text hides its view. For example, a stock shortfall text of "" gives
            // GONE.
            stockShortfallVisibility = stockShortfallEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            invalidReasonVisibility = invalidReasonEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            // The invalid type picks the controls: 1 swaps btnRemove for btnDelete, 2
            // shows the limit label, 0 shows the price. Any other value, for example 3, leaves
            // btnRemove and the invalid action button visible and hides the price, limit label
            // and invalid select button.
            boolean skuInvalidTypeOne = skuInvalidTypeValue == 1;
            boolean skuInvalidTypeTwo = skuInvalidTypeValue == 2;
            skuInvalidTypeZero = skuInvalidTypeValue == 0;
            if ((dirtyFlags & 0x84L) != 0L) {
                if (skuInvalidTypeOne) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x200000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x100000000000000L;
                }
            }
            if ((dirtyFlags & 0x84L) != 0L) {
                dirtyFlags |= skuInvalidTypeTwo ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x84L) != 0L) {
                if (skuInvalidTypeZero) {
                    dirtyFlags = dirtyFlags | 0x20000L | 0x800000L | 0x80000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x400000L | 0x40000000000L;
                }
            }
            selectVisibility = skuInvalidTypeOne ? android.view.View.GONE : android.view.View.VISIBLE;
            invalidSelectVisibility = skuInvalidTypeOne ? android.view.View.VISIBLE : android.view.View.GONE;
            limitLabelVisibility = skuInvalidTypeTwo ? android.view.View.VISIBLE : android.view.View.GONE;
            priceVisibility = skuInvalidTypeZero ? android.view.View.VISIBLE : android.view.View.GONE;
            // The drawable is resolved from tvOptions's context. Non-zero types get null,
            // which clears any foreground set earlier.
            optionForeground = skuInvalidTypeZero
                    ? AppCompatResources.getDrawable(tvOptions.getContext(),
                    R.drawable.shoppingcart_shape_option_label4_foreground) : null;
            // So with type 2, the limit label and btnInvalidOperate both show while the price
            // stays hidden.
            invalidButtonVisibility = skuInvalidTypeZero ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            // These placeholder values are never written, because every view that uses them is set
            // only inside the 0x84 block at the end.
            invalidSelectVisibility = 0;
            invalidButtonVisibility = 0;
            invalidReasonVisibility = 0;
            skuInvalidTypeValue = 0;
            selectVisibility = 0;
            skuInvalidTypeZero = false;
            skuSkuHintNull = false;
            skuShowBiggestPrice = false;
            skuOptionTextVisible = false;
            stockShortfallVisibility = 0;
            limitLabelVisibility = 0;
            priceVisibility = 0;
            skuInvalidReason = null;
            skuSkuHintMsg = null;
            optionForeground = null;
            product_name = null;
            skuPriceFormatted = null;
            skuOptionText = null;
            skuStorePriceFormatted = null;
            skuImageBtmHintHintText = null;
            skuStockShortfallText = null;
        }

        // 0x88 is the titleTag bit 0x8 plus full refresh. The displayed text goes through
        // Util.formatCurrencyDefault, while the raw tag name decides visibility.
        long titleTagDirty = dirtyFlags & 0x88L;
        boolean titleTagNull;
        String product_limit_tagTagName;
        String titleTagFormatted;
        if (titleTagDirty != 0L) {
            titleTagNull = product_limit_tag == null;
            if (titleTagDirty != 0L) {
                if (titleTagNull) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if (product_limit_tag != null) {
                product_limit_tagTagName = product_limit_tag.getTag_name();
            } else {
                product_limit_tagTagName = null;
            }
            titleTagFormatted = Util.formatCurrencyDefault(product_limit_tagTagName);
        } else {
            titleTagNull = false;
            product_limit_tagTagName = null;
            titleTagFormatted = null;
        }

        // The price tag follows the same pattern under mask 0x90: formatted text for display, raw
        // name for the emptiness check.
        long priceTagDirty = dirtyFlags & 0x90L;
        String priceTagTagName;
        boolean priceTagNull;
        String priceTagFormatted;
        if (priceTagDirty != 0L) {
            if (priceTag != null) {
                priceTagTagName = priceTag.getTag_name();
            } else {
                priceTagTagName = null;
            }
            priceTagNull = priceTag == null;
            if (priceTagDirty != 0L) {
                if (priceTagNull) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            priceTagFormatted = Util.formatCurrencyDefault(priceTagTagName);
        } else {
            priceTagNull = false;
            priceTagTagName = null;
            priceTagFormatted = null;
        }

        // The secondary and badge tags (masks 0xa0 and 0xc0) show their raw tag names without
        // formatting.
        long secondaryTagDirty = dirtyFlags & 0xa0L;
        boolean secondaryTagNull;
        String product_term_tagTagName;
        if (secondaryTagDirty != 0L) {
            product_term_tagTagName = product_term_tag != null ? product_term_tag.getTag_name() : null;
            secondaryTagNull = product_term_tag == null;
            if (secondaryTagDirty != 0L) {
                if (secondaryTagNull) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            secondaryTagNull = false;
            product_term_tagTagName = null;
        }

        long badgeTagDirty = dirtyFlags & 0xc0L;
        String badgeTagTagName;
        boolean badgeTagNull;
        if (badgeTagDirty != 0L) {
            if (badgeTag != null) {
                badgeTagTagName = badgeTag.getTag_name();
            } else {
                badgeTagTagName = null;
            }
            badgeTagNull = badgeTag == null;
            if (badgeTagDirty != 0L) {
                if (badgeTagNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            badgeTagNull = false;
            badgeTagTagName = null;
        }

        // option text shows only when it is visible and the sku is not of invalid type 1
        boolean optionTextShown = (dirtyFlags & 0x200000L) != 0L && skuInvalidTypeValue != 1;

        // 0x100 is set only when the badge tag is non-null, so the name check runs only for a
        // present tag. A null tag is forced to GONE at the 0xc0 step below.
        long badgeTagPresent = dirtyFlags & 0x100L;
        int badgeTagVisibility;
        if (badgeTagPresent != 0L) {
            boolean empty = TextUtils.isEmpty(badgeTagTagName);
            if (badgeTagPresent != 0L) {
                dirtyFlags |= empty ? 0x8000L : 0x4000L;
            }
            badgeTagVisibility = empty ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            badgeTagVisibility = 0;
        }

        boolean skuHintShown;
        boolean skuHintMsgNotEmpty;
        int skuHintVisibility;
        // 0x104000000000 is the pair of bits that a non-null hint sets, so this block runs only
        // when the sku was rebound and has a hint.
        if ((dirtyFlags & 0x104000000000L) != 0L) {
            boolean empty = TextUtils.isEmpty(skuSkuHintMsg);
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                dirtyFlags |= empty ? 0x2000000L : 0x1000000L;
            }
            // Example: a hint whose message is empty gives GONE for the icon and text, and a
            // message "Low stock" gives VISIBLE.
            skuHintVisibility = (dirtyFlags & 0x100000000000L) != 0L && empty
                    ? android.view.View.GONE : android.view.View.VISIBLE;
            long skuHintPresent = dirtyFlags & 0x4000000000L;
            // Defaults to shown; only an empty message lets the rule type decide below.
            skuHintShown = true;
            if (skuHintPresent != 0L) {
                skuHintMsgNotEmpty = !empty;
                if (skuHintPresent != 0L) {
                    // 0x400000000000000, set for an empty message, is what makes the rule type
                    // lookup below run.
                    if (skuHintMsgNotEmpty) {
                        dirtyFlags |= 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
            } else {
                skuHintMsgNotEmpty = false;
            }
        } else {
            skuHintShown = true;
            skuHintMsgNotEmpty = false;
            skuHintVisibility = 0;
        }

        // Only a non-null tagInfo gets this check. Its name, not its prefix, decides whether
        // tagInfoLayout shows.
        long tagInfoPresent = dirtyFlags & 0x1000000000000L;
        int tagNameVisibility;
        if (tagInfoPresent != 0L) {
            boolean empty = TextUtils.isEmpty(tagInfoTagName);
            if (tagInfoPresent != 0L) {
                dirtyFlags |= empty ? 0x20000000000000L : 0x10000000000000L;
            }
            tagNameVisibility = empty ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            tagNameVisibility = 0;
        }

        // The price tag uses the same present-tag check, driven by 0x400000000 from the null test
        // above.
        long priceTagPresent = dirtyFlags & 0x400000000L;
        int priceTagNameVisibility;
        if (priceTagPresent != 0L) {
            boolean empty = TextUtils.isEmpty(priceTagTagName);
            if (priceTagPresent != 0L) {
                dirtyFlags |= empty ? 0x800000000000L : 0x400000000000L;
            }
            priceTagNameVisibility = empty ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            priceTagNameVisibility = 0;
        }

        long storePriceDirty = dirtyFlags & 0x84L;
        int storePriceVisibility;
        if (storePriceDirty != 0L) {
            // the store price shows for valid skus that show the biggest price
            boolean showStorePrice = skuInvalidTypeZero && skuShowBiggestPrice;
            if (storePriceDirty != 0L) {
                dirtyFlags |= showStorePrice ? 0x200000000L : 0x100000000L;
            }
            storePriceVisibility = showStorePrice ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            storePriceVisibility = 0;
        }

        // The secondary and title tags below use the same check, driven by 0x40000 and 0x10000000.
        long secondaryTagPresent = dirtyFlags & 0x40000L;
        int secondaryTagNameVisibility;
        if (secondaryTagPresent != 0L) {
            boolean empty = TextUtils.isEmpty(product_term_tagTagName);
            if (secondaryTagPresent != 0L) {
                dirtyFlags |= empty ? 0x20000000000L : 0x10000000000L;
            }
            secondaryTagNameVisibility = empty ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            secondaryTagNameVisibility = 0;
        }

        long titleTagPresent = dirtyFlags & 0x10000000L;
        int titleTagNameVisibility;
        if (titleTagPresent != 0L) {
            boolean empty = TextUtils.isEmpty(product_limit_tagTagName);
            if (titleTagPresent != 0L) {
                dirtyFlags |= empty ? 0x80000000L : 0x40000000L;
            }
            titleTagNameVisibility = empty ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            titleTagNameVisibility = 0;
        }

        // A null badge tag overrides to GONE; otherwise the name-based visibility from above
        // stands.
        if ((dirtyFlags & 0xc0L) != 0L) {
            if (badgeTagNull) {
                badgeTagVisibility = android.view.View.GONE;
            }
        } else {
            badgeTagVisibility = 0;
        }
        int secondaryTagVisibility;
        if ((dirtyFlags & 0xa0L) != 0L) {
            // A null secondary tag hides its text; a present one follows whether its name is
            // empty.
            secondaryTagVisibility = secondaryTagNull ? android.view.View.GONE : secondaryTagNameVisibility;
        } else {
            secondaryTagVisibility = 0;
        }

        long optionDirty = dirtyFlags & 0x84L;
        int optionTextVisibility;
        if (optionDirty != 0L) {
            // Example: option text marked visible with type 0 shows tvOptions, while the same sku
            // with type 1, or with the visibility flag off, hides it.
            if (!skuOptionTextVisible) {
                optionTextShown = false;
            }
            // A null hint never entered the message block, so skuHintVisibility still holds its
            // placeholder 0, which equals VISIBLE, and must be forced to GONE here.
            if (skuSkuHintNull) {
                skuHintVisibility = android.view.View.GONE;
            }
            if (optionDirty != 0L) {
                dirtyFlags |= optionTextShown ? 0x2000000000L : 0x1000000000L;
            }
            optionTextVisibility = optionTextShown ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            skuHintVisibility = 0;
            optionTextVisibility = 0;
        }

        int titleTagVisibility;
        if ((dirtyFlags & 0x88L) != 0L) {
            // The title tag is hidden when null; otherwise it follows whether its name is empty.
            titleTagVisibility = titleTagNull ? android.view.View.GONE : titleTagNameVisibility;
        } else {
            titleTagVisibility = 0;
        }
        int priceTagVisibility = (dirtyFlags & 0x90L) != 0L
                ? priceTagNull ? android.view.View.GONE : priceTagNameVisibility : 0;
        int tagInfoVisibility;
        if ((dirtyFlags & 0x82L) != 0L) {
            // Example: tagInfo with name "New" shows the layout, while an empty name hides it even
            // if a prefix is set.
            tagInfoVisibility = tagInfoNull ? android.view.View.GONE : tagNameVisibility;
        } else {
            tagInfoVisibility = 0;
        }

        boolean ruleTypeNine;
        // The rule type is read only for a present hint with an empty message.
        if ((dirtyFlags & 0x400000000000000L) != 0L) {
            int ruleType;
            if (sku != null) {
                ruleType = sku.getRule_type();
            } else {
                ruleType = 0;
            }
            ruleTypeNine = ruleType == 9;
        } else {
            ruleTypeNine = false;
        }

        // without a hint message the hint still shows for rule type 9
        long skuHintPresent = dirtyFlags & 0x4000000000L;
        int skuHintContentVisibility;
        // Example: a present hint with an empty message shows its content for rule type 9, while
        // the same hint with rule type 3 hides it.
        if (skuHintPresent != 0L) {
            if (!skuHintMsgNotEmpty) {
                skuHintShown = ruleTypeNine;
            }
            if (skuHintPresent != 0L) {
                dirtyFlags |= skuHintShown ? 0x8000000000000L : 0x4000000000000L;
            }
            skuHintContentVisibility = skuHintShown ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            skuHintContentVisibility = 0;
        }

        long skuBindDirty = dirtyFlags & 0x84L;
        // The layout uses the content result, so it can be visible while the icon and text stay
        // GONE, as with an empty message and rule type 9.
        int skuHintLayoutVisibility = skuBindDirty != 0L
                ? skuSkuHintNull ? android.view.View.GONE : skuHintContentVisibility : 0;

        // All SKU-derived views are written here together, because every value they use was
        // computed in the same 0x84 block above.
        if (skuBindDirty != 0L) {
            btnDelete.setVisibility(invalidSelectVisibility);
            btnInvalidOperate.setVisibility(invalidButtonVisibility);
            btnRemove.setVisibility(selectVisibility);
            TextViewBindingAdapter.setText(invalidReason, skuInvalidReason);
            invalidReason.setVisibility(invalidReasonVisibility);
            mLimitLabel.setVisibility(limitLabelVisibility);
            skuHintLayout.setVisibility(skuHintLayoutVisibility);
            skuHintIcon.setVisibility(skuHintVisibility);
            TextViewBindingAdapter.setText(skuHintText, skuSkuHintMsg);
            skuHintText.setVisibility(skuHintVisibility);
            TextViewBindingAdapter.setText(stockShortfallText, skuStockShortfallText);
            stockShortfallText.setVisibility(stockShortfallVisibility);
            TextViewBindingAdapter.setText(imageBottomHintText, skuImageBtmHintHintText);
            TextViewBindingAdapter.setText(tvMsrp, skuStorePriceFormatted);
            tvMsrp.setVisibility(storePriceVisibility);
            TextViewBindingAdapter.setText(tvOptions, skuOptionText);
            tvOptions.setVisibility(optionTextVisibility);
            TextViewBindingAdapter.setText(priceText, skuPriceFormatted);
            priceText.setVisibility(priceVisibility);
            TextViewBindingAdapter.setText(tvProductName, product_name);
            // View.setForeground exists only from API 23, so older devices skip the option
            // foreground.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 23) {
                tvOptions.setForeground(optionForeground);
            }
        }
        // Each remaining block writes one variable's views when that variable's bit or the
        // full-refresh bit is set.
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTagText, priceTagFormatted);
            priceTagText.setVisibility(priceTagVisibility);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.tagInfoLayout.setVisibility(tagInfoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNameText, tagInfoTagName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagPrefixText, tagInfoTagPrefix);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeTagText, badgeTagTagName);
            badgeTagText.setVisibility(badgeTagVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The title string is shown in tvQuantity, rebinding under 0x81.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantity, title);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTagText, titleTagFormatted);
            titleTagText.setVisibility(titleTagVisibility);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTagText, product_term_tagTagName);
            secondaryTagText.setVisibility(secondaryTagVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs 0x80. No pending work is lost, because every section
                // mask includes 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setTagInfo((com.sytavel.obmeza.bean.Tag) variable);
        }
        else if (18 == variableId) {
            setSku((com.sytavel.obmeza.bean.CartSku) variable);
        }
        else if (23 == variableId) {
            setTitleTag((com.sytavel.obmeza.bean.Tag) variable);
        }
        else if (24 == variableId) {
            setPriceTag((com.sytavel.obmeza.bean.Tag) variable);
        }
        else if (21 == variableId) {
            setSecondaryTag((com.sytavel.obmeza.bean.Tag) variable);
        }
        else if (22 == variableId) {
            setBadgeTag((com.sytavel.obmeza.bean.Tag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, marks its own dirty bit under the lock, notifies property
     * listeners, then schedules a rebind. The bits are 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40, in
     * the order the setters appear.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setTagInfo(@Nullable Tag TagInfo) {
        this.mTagInfo = TagInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setSku(@Nullable CartSku Sku) {
        this.mSku = Sku;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setTitleTag(@Nullable Tag TitleTag) {
        this.mTitleTag = TitleTag;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPriceTag(@Nullable Tag PriceTag) {
        this.mPriceTag = PriceTag;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setSecondaryTag(@Nullable Tag SecondaryTag) {
        this.mSecondaryTag = SecondaryTag;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setBadgeTag(@Nullable Tag BadgeTag) {
        this.mBadgeTag = BadgeTag;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a reported field change never requests a rebind.
        return false;
    }
}
