/*
 * Reusable product card controller, not tied to a RecyclerView holder: attachView binds views,
 * makes the whole card open product detail, and listens for account refresh events. bind fills the
 * card from a ProductPojo: image, favorite state, name, price, tag badge or remote badge, and
 * small-UI versus full layout. Page metadata such as entry page and title comes from a DialogHost,
 * with fixed defaults when there is none. Subclasses supply only the tracking position.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import event.AccountRefreshEvent;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.OutlineUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import common.base.core.util.json.JsonHelper;
import com.selvenor.rxbus.RxBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;
import pullrefresh.lizhiyun.com.baselibrary.base.RxFragmentActivity;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.textview.StrikeThroughTextView;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 封装的ViewHolder
 */
public abstract class ProductCardVH {

  /**
   * Set in attachView; bind reads resources through it, so attachView must run before bind.
   */
  protected View itemView;

  @BindView(R.id.riv_img)
  RoundCornerImageView rivImg;

  @BindView(R.id.lottie_fave)
  FaveView lottieFave;

  @BindView(R.id.product_badge)
  TextView ivBadge;

  @BindView(R.id.ll_event_tips)
  LinearLayout llEventTips;

  @BindView(R.id.tv_event_tips_price)
  TextView tvEventTipPrice;

  @BindView(R.id.tv_event_tips_title)
  TextView tvEventTipTitle;

  @BindView(R.id.iv_flash)
  ImageView ivFlash;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_userprice)
  TextView tvUserprice;

  @BindView(R.id.tv_msrp)
  StrikeThroughTextView tvMsrp;

  @BindView(R.id.cl_price_container)
  ConstraintLayout clPriceContainer;

  /**
   * Refreshed on every bind, even when the product is unchanged, and passed to product detail and
   * the fave view.
   */
  protected int position;
  /**
   * Stays -1 unless a subclass changes it; forwarded as the launcher's request code.
   */
  protected int requestCode = -1;

  /**
   * Comes from the constructor, or from the view's context in attachView when that context is a
   * DialogHost. The getters below fall back to defaults while it is null.
   */
  protected DialogHost host;
  private boolean bold;
  /**
   * Last bound product; bind compares by identity to skip redundant rebinding.
   */
  protected ProductPojo product;

  //该引用用于在构建产品详情页数据时携带该页面上的数据信息
  private JSONObject pageContent;

  /**
   * Card click handler: builds the detail launcher from the bound product and host metadata, and
   * passes the card image view as the preview image. It does nothing when no product is bound.
   */
  private void openProductDetail(View view) {
    if (product == null)
      return;

    //调用产品详情界面
    ProductLauncherBuilder productDetailviewBuilder = new ProductLauncherBuilder()
        .setContext(view.getContext())
        .setProductId(product.product_id)
        .setColor(product.color)
        .setEntryPage(getEntryPage())
        .setTrackPosition(getTrackPosition())
        .setImageUrl(product.getImageUrl())
        .setProductImageView(rivImg)
        .setPosition(position)
        .setRequestCode(requestCode)
        .setSourcePage(getSourcePage())
        .setPreviewName(product.name)
        .setPreviewPrice(product.price);

    // A fresh object is built so the stock and price puts below never modify the stored
    // pageContent. It is rebuilt from Gson text only when the host has page content or is a
    // special page. If parsing fails it stays empty.
    JSONObject pageContent = new JSONObject();

    if (hasPageContent() || isSpecialPage()) {

      if (this.pageContent != null) {
        String temp = JsonHelper.GSON.toJson(this.pageContent);
        try {
          pageContent = new JSONObject(temp);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // Stock and price are always added and replace any same-named keys from the copied content.
    try {
      pageContent.put("stock", product.stock);
      pageContent.put("price", product.price);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    productDetailviewBuilder.setPageContent(pageContent);

    productDetailviewBuilder.start(view.getContext());

  }

  public String getSourcePage() {
    if (null == host) return "default";
    return host.getSourcePage();
  }

  /**
   * Static so callers can inflate the card layout before a holder exists. The corner flags are
   * applied to the image, and the event-tips strip is outlined with a px_10 radius.
   */
  @NonNull
  public static View inflateView(@NonNull final ViewGroup parent, int bitmapCorners) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_product, parent, false);
    RoundCornerImageView rivImage = view.findViewById(R.id.riv_img);
    rivImage.setBitmapCorners(bitmapCorners);
    LinearLayout eventTips = view.findViewById(R.id.ll_event_tips);
    // only the bottom corners of the event tips are clipped
    int gravity = bitmapCorners & 0x11;
    eventTips.setClipToOutline(gravity > 0);
    ViewOutlineProvider clipBottomCorner = OutlineUtils.createRoundOutline(R.dimen.px_10, gravity);
    eventTips.setOutlineProvider(clipBottomCorner);
    return view;
  }

  /**
   * Tracking position string sent with both the product-detail launch and the favorite action.
   */
  protected abstract String getTrackPosition();

  /**
   * Leaves host null and bold false; attachView may later take the host from the view's context.
   */
  public ProductCardVH() {

  }

  public ProductCardVH(DialogHost host, boolean bold) {
    this.host = host;
    this.bold = bold;
  }

  /**
   * Call once per view before bind. It binds fields, sets the card click, and subscribes to
   * events.
   */
  public void attachView(View view) {
    if (host == null && view.getContext() instanceof DialogHost) {
      host = (DialogHost) view.getContext();
    }

    this.itemView = view;
    ButterKnife.bind(this, view);
    view.setOnClickListener(ProductCardVH.this::openProductDetail);
    subscribeEvents(itemView.getContext());
  }

  /**
   * The context must be an RxFragmentActivity or the cast throws ClassCastException. The
   * subscription ends when that activity is destroyed.
   */
  private void subscribeEvents(Context view) {
    RxBus.getInstance().toObservable(AccountRefreshEvent.class).compose(((RxFragmentActivity) view).bindUntilEvent(ActivityEvent.DESTROY)).subscribe(this::onProductEvent);
  }

  /**
   * Re-renders only the price after an account refresh. It is skipped if no product is bound yet
   * or the views have been unbound.
   */
  private void onProductEvent(AccountRefreshEvent e) throws Exception {
    if (product != null && tvUserprice != null) {
      bindPrice(product, product.isSmallUi);
    }
  }

  public String getEntryPage() {
    if (host == null) return "";
    return host.getEntryPage();
  }

  public String getPageTitle() {
    if (host == null) return "";
    return host.getPageTitle();
  }

  public boolean isSpecialPage() {
    if (null == host) return false;
    return host.isSpecialPage();
  }

  public boolean hasPageContent() {
    if (null == host) return false;
    return host.hasPageContent();
  }

  /**
   * Ignored when no product is bound. The binding class delivers this through a debouncing
   * listener.
   */
  @CheckIfLoginAndLoginAndBackToContinue
  @OnClick(R.id.lottie_fave)
  public void onFavesClicked(View view) {
    if (product == null) return;
    lottieFave.bindProduct(product, position, getEntryPage(), getPageTitle(), getTrackPosition());
  }

  /**
   * Content description combines state and position: true with position 3 gives "remove from
   * favorites 3".
   */
  public void setFavoriteState(boolean isFaves, int position) {
    lottieFave.setFrameInit(isFaves);
    lottieFave.setContentDescription((isFaves ? "remove from favorites " : "add to favorites ") + position);
  }

  public void bind(int position, @NonNull ProductPojo pd) {
    this.position = position;
    // The same instance returns early after updating position, so changing fields on an already
    // bound product and calling bind again does not redraw. Pass a new object, or call bindPrice
    // for price changes.
    if (this.product == pd) {
      return;
    }

    this.product = pd;

    ImageLoader.display(rivImg, pd.getImageUrl(), ImageOptions.DEFAULT, ImageOptions.placeholder(rivImg.getContext()));
    setFavoriteState(pd.is_favorite == 1, position);

    tvName.setText(pd.name);
    bindPrice(pd, pd.isSmallUi);

    // The colors icon appears only for a tag exactly "Color" or "color".
    if (pd.tags != null && pd.tags.size() > 0
        && (pd.tags.contains("Color") || pd.tags.contains("color"))) {
      tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_colors, 0, 0, 0);
    } else {
      tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    // The badge is hidden first, then picked in priority Hot, On_sale, New. Every other case goes
    // to showDiscountBadge, which may leave the badge hidden.
    ivBadge.setVisibility(View.GONE);
    List<String> tags = pd.tags;
    if (tags != null && tags.size() > 0) {
      if (pd.tags.contains("Hot")) {
        ivBadge.setText(null);
        ivBadge.setBackgroundResource(R.drawable.icon_hot_left);
        ivBadge.setVisibility(View.VISIBLE);
      } else if (pd.tags.contains("On_sale")) {
        ivBadge.setText(null);
        ivBadge.setBackgroundResource(R.drawable.icon_onsale_left);
        ivBadge.setVisibility(View.VISIBLE);
      } else if (pd.tags.contains("New")) {
        ivBadge.setText(null);
        ivBadge.setBackgroundResource(R.drawable.icon_new_left);
        ivBadge.setVisibility(View.VISIBLE);
      } else if (pd.tags.contains("Discount") && !TextUtils.isEmpty(pd.product_discount)) {
        this.showDiscountBadge(pd);
      } else { //使用自主计算折扣
        this.showDiscountBadge(pd);
      }
    } else {
      this.showDiscountBadge(pd);
    }
    // The badge view is tagged with the product id so the asynchronous result can check that the
    // card still shows this product. The image is resized to a square px_60 size.
    if (CommonUtils.isEmpty(pd.badge) == false) {
      ivBadge.setTag(pd.product_id);
      int d40up = Math.round(itemView.getResources().getDimension(R.dimen.px_60));
      com.selvenor.image.ImageRequest request = com.selvenor.image.ImageRequestFactory.requestWithContext(ivBadge.getContext(), pd.badge);
      request.resize(d40up, d40up);
      request.setListener(this::onBadgeLoaded);
      request.load();
    }

    // The small layout hides fave, flash, name and event tips, and adds bottom padding under the
    // price.
    if (pd.isSmallUi) {
      lottieFave.setVisibility(View.GONE);
      ivFlash.setVisibility(View.GONE);
      tvName.setVisibility(View.GONE);
      llEventTips.setVisibility(View.GONE);
      tvUserprice.setPadding(0, 0, 0, itemView.getResources().getDimensionPixelOffset(R.dimen.px_8));
    } else {
      lottieFave.setVisibility(View.VISIBLE);
      // Flash shows only when event_type is 1; visibility is set only when it actually changes.
      int vis = pd.event_type == 1 ? View.VISIBLE : View.GONE;
      if (ivFlash.getVisibility() != vis) {
        ivFlash.setVisibility(vis);
      }
      tvName.setVisibility(View.VISIBLE);

      String price = CommonUtils.formatPrice(pd.event_tip_price);
      boolean hasPrice = !TextUtils.isEmpty(price);
      // The tips strip shows when either the formatted tip price or the tip text is non-empty; the
      // price view is hidden when only the text exists.
      if (hasPrice || !TextUtils.isEmpty(pd.event_tip)) {
        tvEventTipPrice.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        tvEventTipPrice.setText(price);
        tvEventTipTitle.setText(pd.event_tip);
        llEventTips.setVisibility(View.VISIBLE);
      } else {
        llEventTips.setVisibility(View.GONE);
      }
      tvUserprice.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Stores the reference; openProductDetail works on a rebuilt copy and never writes to it.
   */
  public void setPageContent(JSONObject pageContent) {
    this.pageContent = pageContent;
  }

  public void onBadgeLoaded(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    applyBadgeDrawable(resource, model, target, dataSource, isFirstResource);
  }

  /**
   * Drops the result if views are unbound, no product is bound, or the tag no longer holds this
   * product's id, as happens after the card was rebound. A BitmapDrawable is centered, another
   * Drawable is used as is, and a Bitmap is wrapped. Any other type leaves the badge untouched.
   */
  private void applyBadgeDrawable(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    if (ivBadge == null || product == null) {
      return;
    }
    Object o = ivBadge.getTag();
    if (!(o instanceof Long)) return;
    Long p = (Long) o;
    if (p == product.product_id) {
      ivBadge.setText(null);
      if (resource instanceof BitmapDrawable) {
        BitmapDrawable d = (BitmapDrawable) resource;
        d.setGravity(Gravity.CENTER);
        ivBadge.setBackground(d);
      } else if (resource instanceof Drawable) {
        ivBadge.setBackground(((Drawable) resource));
      } else if (resource instanceof Bitmap) {
        Bitmap bitmap = (Bitmap) resource;
        BitmapDrawable d = new BitmapDrawable(ivBadge.getResources(), bitmap);
        ivBadge.setBackground(d);
      } else {
        return;
      }
      ivBadge.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Both prices must parse as floats when non-empty, or parseFloat throws NumberFormatException.
   * In mini mode only the user price and typeface are set, and the content description is not
   * updated.
   */
  public void bindPrice(@NonNull ProductPojo pojo, boolean mini) {
    String userPrice = CommonUtils.formatPrice(pojo.price);
    tvUserprice.setText(userPrice);
    tvUserprice.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    tvMsrp.setVisibility(View.GONE);

    if (mini) {
      return;
    }
    // Clears any strike flag left from a previous product before deciding again.
    tvMsrp.getPaint().setFlags(tvMsrp.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

    String msrpPrice = "";
    if (!TextUtils.isEmpty(pojo.price) && !TextUtils.isEmpty(pojo.store_price)) {
      // The struck store price appears only when it is strictly higher than price. For example,
      // price "10" and store_price "15" show both, while equal prices hide it.
      if (!TextUtils.isEmpty(pojo.price) && Float.parseFloat(pojo.store_price) > Float.parseFloat(pojo.price)) {//折扣条件
        msrpPrice = CommonUtils.formatPrice(pojo.store_price);

        tvMsrp.setText(msrpPrice);
        tvMsrp.getPaint().setFlags(tvMsrp.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (tvMsrp.getVisibility() != View.VISIBLE) {
          tvMsrp.setVisibility(View.VISIBLE);
        }
      }
    }

    // Produces "new price " plus the formatted price, and appends ",old price" plus the formatted
    // store price when it is visible.
    CharSequence msrpName = tvMsrp.getVisibility() == View.VISIBLE ? ",old price" + msrpPrice : "";
    CharSequence description = "new price " + userPrice + msrpName;

    clPriceContainer.setContentDescription(description);
  }

  /**
   * Shows the computed discount text on a red oval only when both prices are non-empty and the
   * store price is higher. Otherwise the badge stays hidden from bind's earlier reset.
   */
  private void showDiscountBadge(ProductPojo pd) {
    //产品的原价和团价都不为空，且原价大于现价时，角标才会显示优惠
    if (!TextUtils.isEmpty(pd.price) && !TextUtils.isEmpty(pd.store_price) && Float.parseFloat(pd.store_price) > Float.parseFloat(pd.price)) {
      ivBadge.setText(pd.calculateDiscount(pd.store_price, pd.price));
      ivBadge.setBackgroundResource(R.drawable.oval_gradient_red);
      ivBadge.setVisibility(View.VISIBLE);
    }
  }
}
