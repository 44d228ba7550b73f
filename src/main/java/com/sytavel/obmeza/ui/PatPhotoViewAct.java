/*
 * Full-screen, swipeable viewer for a list of images and videos. Callers hand the list over
 * through the static setPendingImages or setPendingUrls before launch, and onCreate consumes it
 * once. Each pager page inflates a zoomable view; entries whose type is not "image" get a play
 * icon that opens YouTube using the URL's "v" query parameter. When a "main_image_logo" extra is
 * given, page 0 loads two bitmaps in parallel through Glide listeners, and whichever arrives
 * second triggers mergeBitmaps, which draws the overlay onto the main bitmap and caches the
 * result. When a swipe settles, the header title and the result intent are updated with the new
 * position.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.graphics.PooledBitmapDrawable;
import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.image.ImageUrlUtils;
import com.selvenor.imageHelp.customImageViews.TouchImageView;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeIntents;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class PatPhotoViewAct extends BaseAct {

    /**
     * Starts from the "position" extra and is then updated whenever a swipe settles; the last
     * settled value is what the caller gets back in the result.
     */
    private int currentPosition = 0;
    /**
     * Overlay image URL from the "main_image_logo" extra. When it is set, page 0 loads it as
     * logoBitmap and takes the main bitmap from the first entry's addr; when it is empty, page 0
     * loads like any other page.
     */
    private String mainImageUrl;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * True only when BUNDLE_KEY_FROM_PAGE equals ProductDetailActivity2's simple name; it gates
     * the one-time exposure event in instantiateItem.
     */
    private boolean fromProductDetail = false;
    private final List<ImageInfo> imageInfos = new ArrayList<>();
    private final EventTracker tracker = new EventTracker(this);

    /**
     * Static hand-off between the launcher and the new activity. It is shared by all instances, so
     * a second setPending call made before readIntentExtras runs replaces the first list.
     */
    private static List<ImageInfo> pendingImages;
    /**
     * Package-private so the load listeners and apply tasks can read and write them; mergedBitmap
     * caches the result of mergeBitmaps.
     */
    Bitmap mainBitmap, logoBitmap, mergedBitmap;
    /**
     * Keeps the exposure event from instantiateItem to one per activity, however many pages get
     * instantiated.
     */
    private boolean tracked = false;

    private void readIntentExtras() {
        // When nothing is pending, or the list was already consumed, imageInfos stays empty and
        // the pager shows no pages, with the title reading "1/0".
        if (pendingImages != null) {
            imageInfos.addAll(pendingImages);
            // Clearing the static field after copying keeps a later launch from showing a stale
            // list.
            pendingImages = null;
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, so the viewer then opens on the
            // first page.
            currentPosition = extras.getInt("position");
            mainImageUrl = extras.getString("main_image_logo");

            String page = extras.getString("BUNDLE_KEY_FROM_PAGE");
            fromProductDetail = ProductDetailActivity2.class.getSimpleName().equals(page);
        }
    }

    public static void setPendingImages(List<ImageInfo> url) {
        // A null argument leaves any earlier pending list in place; a non-null one is copied, so
        // later changes to the caller's list are not seen.
        if (url != null) {
            pendingImages = new ArrayList<>();
            pendingImages.addAll(url);
        }
    }

    public static void setPendingUrls(List<String> url) {
        if (url != null) {
            pendingImages = new ArrayList<>();

            for (int idx = 0, size = url.size(); idx < size; idx++) {
                // Each URL string is wrapped in its own ImageInfo, in list order.
                pendingImages.add(new ImageInfo(url.get(idx)));
            }
        }
    }

    @Override
    public String getPageUrl() {
        Intent preIntent = getIntent();
        String fromPage_label = preIntent.getStringExtra("BUNDLE_KEY_FROM_PAGE");
        long productId = preIntent.getLongExtra("BUNDLE_KEY_PRODUCT_ID", -1L);
        if (ProductDetailActivity2.class.getSimpleName().equals(fromPage_label) && productId != -1L) {
            return "obmeza://product_big_pic/" + productId;
        }
        return "obmeza://undefined";
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Fires on every page selection, separately from the one-time event sent in
            // instantiateItem.
            tracker.trackExposureKeys("show_detail_full_pic");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The title and result update only once a swipe has settled, not during the drag.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // The position is read only once the pager is idle, so intermediate positions
                // during a fling are skipped.
                currentPosition = viewpager.getCurrentItem();
                // The title is 1-based; settling on index 2 of 5 images shows "3/5".
                getCommonHeaderView().setTitle(currentPosition + 1 + "/" + imageInfos.size());
                Intent intent = new Intent();
                intent.putExtra("position", currentPosition);
                // Each settle replaces the pending result, so the caller receives only the most
                // recent position.
                setResult(RESULT_OK, intent);
            }
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (fromProductDetail && !tracked) {
                tracked = true;
                tracker.trackExposureKeys("show_detail_full_pic");
            }

            // The page position is captured so that the play button opens this page's own entry.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openYoutubeVideo(v, position);
                }
            };

            LayoutInflater layoutInflater = getLayoutInflater();
            View inflate = layoutInflater.inflate(R.layout.ir_pat_photo_view, container, false);
            TouchImageView photoView = inflate.findViewById(R.id.photoview);
            ImageView iv_video = inflate.findViewById(R.id.iv_video);
            // Width is the screen width; -1 is MATCH_PARENT for the height.
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(Util.getScreenWidth(), -1));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Any type other than exactly "image", including null, is treated as video: it gets
            // the play icon and no tap-to-close.
            if (!"image".equals(imageInfos.get(position).type)) {
                iv_video.setVisibility(View.VISIBLE);
                iv_video.setOnClickListener(clickListener);
            } else {
                iv_video.setVisibility(View.GONE);
                photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A confirmed single tap, meaning one that is not part of a double tap,
                        // closes the viewer.
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });
            }

            // Only page 0 with a non-empty overlay URL takes the two-bitmap merge path; every
            // other page gets a large sized request for its own addr.
            if (!StringUtils.isEmpty(mainImageUrl) && position == 0) {
                loadMainImage(photoView);
            } else {
                ImageRequestFactory.requestSized(
                        photoView, imageInfos.get(position).addr, ImageSizeHelper.getLargeSize()).start();
            }
            // The view must be added to the container before it is returned, as PagerAdapter
            // requires.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    private void loadMainImage(ImageView photoView) {
        // Page 0 can be destroyed and recreated as the user swipes away and back; the cached merge
        // avoids loading both images again.
        if (mergedBitmap != null) {
            photoView.setImageBitmap(mergedBitmap);
            return;
        }

        // A placeholder is shown while the two requests run.
        photoView.setImageDrawable(PooledBitmapDrawable.obtain());
        // Both requests run at the same time and may finish in either order; each listener checks
        // for the other's bitmap, so the merge happens on whichever arrives second.
        Glide.with(this).asBitmap().load(ImageUrlUtils.getImageUrl(imageInfos.get(0).addr)).listener(new MainImageLoadListener(this, photoView)).submit();
        Glide.with(this).asBitmap().load(ImageUrlUtils.getImageUrl(mainImageUrl)).listener(new LogoImageLoadListener(this, photoView)).submit();
    }

    // Draws the logo, scaled to the main image's width, near the bottom of the main image.
    final Bitmap mergeBitmaps(Bitmap main, Bitmap logo) {
        if (logo == null || main == null) {
            // If either bitmap is missing, main is cached and returned unchanged, or null if main
            // itself is missing.
            return mergedBitmap = main;
        }

        // Example: a 1000x1200 main image with a 500x100 logo gives newLogoWidth 928.57, scale
        // 1.857, newLogoHeight 186, a left inset of 36 and a top of 1200-186-36 = 978.
        float sc = 0.9285714f;
        float logoAtLeft = 0.035714287f;
        int mainWid = main.getWidth();
        int mainHei = main.getHeight();
        int logoWid = logo.getWidth();
        int logoHei = logo.getHeight();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        float newLogoWidth = mainWid * sc;

        float scale = newLogoWidth / logoWid;
        // Adding 0.5f before the int cast rounds non-negative values to the nearest integer.
        int newLogoHeight = (int) (logoHei * scale + 0.5f);
        logoAtLeft *= mainWid;
        logoAtLeft = logoAtLeft + 0.5f;
        int tmp = mainHei - newLogoHeight;
        tmp -= (int) logoAtLeft;

        // The canvas draws into main's own pixels, so mainBitmap, mergedBitmap and the returned
        // value are all the same object afterwards.
        Canvas canvas = new Canvas(main);
        int scaledRight = (int) (logoWid * scale + 0.5f);
        // Continuing the example: dst is (36, 978, 965, 1164), leaving 35px on the right and 36px
        // below the logo.
        Rect dst = new Rect((int) logoAtLeft, tmp,
                scaledRight + (int) logoAtLeft, newLogoHeight + tmp);

        canvas.drawBitmap(logo, new Rect(0, 0, logoWid, logoHei), dst, paint);
        return mergedBitmap = main;
    }

    private void openYoutubeVideo(View anchor, int position) {
        ImageInfo imageInfo = imageInfos.get(position);
        // Video links come from the entry's url field, not the addr field that is used for the
        // image.
        Uri uri = Uri.parse(imageInfo.url);
        if (uri.isOpaque()) {
            // Opaque URIs such as "mailto:x" have no query part, and getQueryParameterNames would
            // throw UnsupportedOperationException on them.
            return;
        }

        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String key : parameterNames) {
            String value = uri.getQueryParameter(key);
            // The key match ignores case; the value of the "v" parameter is passed as the video
            // id.
            if (key.equalsIgnoreCase("v")) {
                String youtubeAppPackageName = "com.google.android.youtube";
                boolean installed = Util.isAppInstalled(PatPhotoViewAct.this, youtubeAppPackageName);
                if (!installed) {
                    // Without the app installed, a dialog is shown whose click listener opens the
                    // app's store page; the method then returns.
                    TwoButtonAlertDialog.show(getString(R.string.no), getString(R.string.yes),
                            PatPhotoViewAct.this, getString(R.string.you_need_the_Youtube_app), null, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Util.openMarket(PatPhotoViewAct.this, youtubeAppPackageName);
                                }
                            });
                    return;
                } else {
                    Intent youtubeIntent = YouTubeIntents.createPlayVideoIntentWithOptions(this, value, true, false);
                    try {
                        startActivity(youtubeIntent);
                    } catch (ActivityNotFoundException ex) {
                        TwoButtonAlertDialog.show(getString(R.string.no), getString(R.string.yes),
                                PatPhotoViewAct.this, getString(R.string.you_need_the_Youtube_app), null, null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.openMarket(PatPhotoViewAct.this, youtubeAppPackageName);
                                    }
                                });
                        // Reporting the failure is wrapped in its own try block, so a tracking
                        // error cannot escape the click handler.
                        try {
                            JSONObject crashObj = new JSONObject();
                            TrackClickBean crashClickBean = new TrackClickBean(PatPhotoViewAct.class.getSimpleName(),
                                    "CRASH_YOUTUBE_NOT_FOUND", "CRASH_YOUTUBE_NOT_FOUND", crashObj);
                            crashClickBean.setNotAddToEventList(true);
                            TrackDispatcher.trackClick(crashClickBean);
                        } catch (Exception ignored) {
                        }
                        // After a failed launch the loop stops, so any further "v" parameters are
                        // not tried.
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setAdapter, so the adapter sees the filled list and the requested
        // start position.
        readIntentExtras();
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(currentPosition);
        // The title is set directly here, because the listener added below does not see the
        // initial setCurrentItem call.
        getCommonHeaderView().setTitle(currentPosition + 1 + "/" + imageInfos.size());
        viewpager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_pat_photo_view;
    }
}
