/*
 * Shows a dialog-sized screen that lists the share targets for one post and the points each earns,
 * and unlocks a target on the server after the user shares to it. onCreate sets up the Facebook
 * share dialog, reads the post from the "data" extra and fetches the targets. The response fills
 * shareItems and rebuilds the grid, whose tap listener calls one of the share methods. Share
 * results come back through three paths: the Facebook callback, onActivityResult with request code
 * 111 or 112, and the PinIt listener. These call unlockPoints, which reloads the targets so the
 * grid shows the new unlock state, and sets RESULT_OK.
 */
package com.sytavel.obmeza.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageLoadListener;
import com.selvenor.image.ImageRequestFactory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PointsTargetUnlockBean;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.ShareGetPointsBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.LifeScreenShotShare;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.FullHeightGridView;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.pinterest.pinit.PinIt;
import com.pinterest.pinit.PinItListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import api2.ApiServices;
import io.reactivex.disposables.Disposable;
import keys.ApiKeyProvider;
import navLists.Keep2;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

/**
 * 分享赚积分。
 */
@Deprecated
@Keep2
public class ShareAndGetPointsAct extends BaseAct {

    /**
     * Upper bound of the dialog width in design dp; createContentView narrows it further on small
     * screens.
     */
    private final int dialogWidthDp = 330;

    @BindView(R.id.gv_share)
    FullHeightGridView gv;

    /**
     * The same list instance is given to the adapter and read by position in the tap listener, so
     * it is refilled in place with clear and addAll rather than replaced.
     */
    ArrayList<ShareGetPointsBean> shareItems = new ArrayList<>();

    private WindowManager.LayoutParams windowParams;

    private ShareDialog shareDialog;
    private CallbackManager callbackManager2;
    /**
     * Type of the last tapped item, set by the tap listener; the Facebook callback passes it to
     * unlockPoints, so a photo share and an image-link share unlock their own targets.
     */
    String selectedType;

    /**
     * Built by the adapter when it binds a pinterest row, so it stays null until such a row has
     * been drawn; the tap listener checks for null.
     */
    PinIt pinIt;
    /**
     * Post whose targets are listed; its id is sent with every targets request and every unlock
     * request, so both need it non-null.
     */
    PostInfo postInfo = null;

    /**
     * Finishes only when extras exist but the "data" JSON is malformed or parses to null. Without
     * extras, postInfo stays null and onCreate finishes instead of calling getData.
     */
    private void parsePostInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String jsonPostInfo = bundle.getString("data");
            try {
                postInfo = new Gson().fromJson(jsonPostInfo, PostInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (postInfo == null) {
                finish();
            }
        }
    }

    /**
     * Package name looked up in the Facebook success callback; when it is not installed and no
     * post id comes back, the share counts as canceled.
     */
    private final String facebookPackage = "com.facebook.katana";

    @Override
    public int getLayoutId() {
        // Returns -1 instead of a layout id; this screen's view is built in createContentView.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the post check so callbackManager2 is set even if the activity then
        // finishes; onActivityResult uses it without a null check.
        initFacebook();
        parsePostInfo();
        // Returning here keeps getData from reading postInfo.id on a null postInfo.
        if (postInfo == null) {
            finish();
            return;
        }

        getData();
    }

    private void setupGrid() {
        // Columns follow the item count between 1 and 4: no items gives 1 column, 3 items give 3,
        // and 6 items give 4, with the rest wrapping to a second row.
        int max = Math.max(1, shareItems.size());
        gv.setNumColumns(Math.min(max, 4));
        // A new adapter is set on each reload, so every row is bound again and any pinterest row
        // rebuilds pinIt.
        gv.setAdapter(new ShareItemAdapter(getApplicationContext(), shareItems));
        gv.setOnItemClickListener(new ShareAndGetPointsAct$1(this));
    }

    @Override
    public String getPageUrl() {
        return "";
    }

    @Override
    protected void getData() {
        super.getData();
        loadPointsTargets();
    }

    private void loadPointsTargets() {
        // bindUntilEvent(DESTROY) ties the request to the activity's life, and the
        // isFinishingOrDestroyed checks below skip UI work if a response still arrives while it is
        // closing.
        ApiServices.getAccountService().getPointsTarget(postInfo.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ArrayList<ShareGetPointsBean>>(getActivity()) {
                    @Override
                    public void onResponse(ArrayList<ShareGetPointsBean> response) {
                        if (isFinishingOrDestroyed())
                            return;
                        // Also closes the loading dialog that unlockPoints opens, since
                        // unlockPoints reloads through here on success instead of dismissing the
                        // dialog itself.
                        dismissDialog();
                        shareItems.clear();
                        // The response replaces the old items entirely; an empty list leaves a
                        // one-column grid with nothing in it.
                        shareItems.addAll(response);
                        setupGrid();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isFinishingOrDestroyed())
                            return;
                        dismissDialog();
                    }
                });
    }

    private void initFacebook() {
        // The client token is set before sdkInitialize, and both are skipped when the SDK is
        // already initialized.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setClientToken(ObmezaApplication.getInstance().getResources().getString(R.string.fb_app_client_token));
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        // A fresh CallbackManager for each activity; Facebook dialog results reach the callback
        // below only when onActivityResult forwards them to it.
        callbackManager2 = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager2, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Example: with the Facebook app missing and a null post id, the user sees the
                // canceled toast and nothing is unlocked; with the app installed, any success
                // unlocks selectedType.
                if (!Util.isAppInstalled(ShareAndGetPointsAct.this, facebookPackage) && result.getPostId() == null) {
                    Toast.makeText(ShareAndGetPointsAct.this, getString(R.string.facebook_share_canceled), Toast.LENGTH_SHORT).show();
                } else {
                    unlockPoints(selectedType);
                    Toast.makeText(ShareAndGetPointsAct.this, getString(R.string.facebook_share_success), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(ShareAndGetPointsAct.this, getString(R.string.facebook_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(ShareAndGetPointsAct.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the switch for every request code so the ShareDialog callback sees its
        // own results; codes 111 and 112 are the ones started by shareToTwitter and
        // shareToInstagram.
        callbackManager2.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT).show();
                    // Twitter unlocks only on RESULT_OK, while the Instagram case below unlocks on
                    // any result code, including a canceled chooser.
                    unlockPoints("twitter");
                } else {
                    Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT).show();
                }
                break;
            case 112:
                unlockPoints("instagram");
                break;
        }
    }

    private void setupPinIt(String image_url, String subject, String body) {
        pinIt = new PinIt();
        pinIt.setImageUrl(image_url);
        // The adapter passes the share link as subject, so the link becomes the pin's URL.
        pinIt.setUrl(subject);
        pinIt.setDescription(body);
        // pinItListener is a field initialized when the activity is constructed, so it is already
        // set by the time the adapter calls this.
        pinIt.setListener(pinItListener);
    }

    /**
     * Binds each ShareGetPointsBean to a grid cell: the icon comes from type, the lock icon and
     * selected text state from unlocked, and the text from points.
     */
    private class ShareItemAdapter extends BaseAdapter {
        ArrayList<ShareGetPointsBean> items;
        private final LayoutInflater inflater;

        @Override
        public ShareGetPointsBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public int getCount() {
            // A null list reads as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View cv, ViewGroup parent) {

            ItemViewHolder vh;
            // Child views are inflated and cached only for a fresh cell; a recycled cell reuses
            // the holder stored in its tag.
            if (cv == null) {
                cv = inflater.inflate(R.layout.item_sharegetpoint, parent, false);
                vh = new ItemViewHolder();
                vh.icon = cv.findViewById(R.id.image);
                vh.pointsText = cv.findViewById(R.id.tv_pointcount);
                vh.lockIcon = cv.findViewById(R.id.lock);
                cv.setTag(vh);
            } else {
                vh = ((ItemViewHolder) cv.getTag());
            }

            // Two separate chains cover five types; a type outside them sets no image on the cell.
            if (getItem(i).type.equals("facebook"))
                vh.icon.setImageResource(R.drawable.share_fb_black_big);
            else if (getItem(i).type.equals("facebookimagelink"))
                vh.icon.setImageResource(R.drawable.facebook_booklifeshare);

            if (getItem(i).type.equals("twitter"))
                vh.icon.setImageResource(R.drawable.share_tw_black_big);
            else if (getItem(i).type.equals("pinterest"))
                vh.icon.setImageResource(R.drawable.share_pin_black);
            else if (getItem(i).type.equals("instagram"))
                vh.icon.setImageResource(R.drawable.share_instagram_black);

            // unlocked == 1 shows the lock icon and selects the points text; any other value hides
            // the icon and clears the selection.
            if (getItem(i).unlocked == 1) {
                vh.lockIcon.setVisibility(View.VISIBLE);
                vh.pointsText.setSelected(true);
            } else {
                vh.lockIcon.setVisibility(View.GONE);
                vh.pointsText.setSelected(false);
            }

            vh.pointsText.setText(getItem(i).points);

            // Binding a pinterest row is what creates pinIt, and each rebind replaces it with a
            // new instance for that row's image, link and body.
            if ("pinterest".equals(getItem(i).type)) {
                setupPinIt(getItem(i).share_contents.getImage(),
                        getItem(i).share_contents.getLink(), getItem(i).share_contents.body);
            }
            return cv;
        }

        private ShareItemAdapter(Context context, ArrayList<ShareGetPointsBean> items) {

            inflater = LayoutInflater.from(context);

            this.items = items;
        }
    }

    private static class ItemViewHolder {
        public ImageView icon;
        public TextView pointsText;
        public ImageView lockIcon;
    }

    final void shareToFacebook(ShareGetPointsBean bean) {
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(Uri.parse(bean.share_contents.getImage()))
                .setCaption(bean.share_contents.body)
                .setUserGenerated(true)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .setContentUrl(Uri.parse(bean.share_contents.getLink()))
                .setRef(bean.share_contents.subject)
                .build();

        // When the dialog cannot show this content, the tap does nothing and no message appears.
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        }
    }

    final void shareFacebookImage(ShareGetPointsBean bean) {

        // Disposes an unfinished screenshot chain from an earlier tap so only the newest one can
        // show a dialog; onChainCreated stores the new chain.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();

        showLoadingDialog();

        LifeScreenShotShare.share(getActivity(), postInfo,
                new LifeScreenShotShare.ScreenShotCallBack() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        if (isFinishingOrDestroyed())
                            return;
                        dismissDialog();

                        // A null bitmap leads to a "failed" toast, and no share is attempted.
                        if (bitmap == null) {
                            ToastUtils.showToast(getActivity(), "failed");
                        } else {
                            SharePhoto photo = new SharePhoto.Builder()
                                    .setBitmap(bitmap)
                                    .build();

                            SharePhotoContent content = new SharePhotoContent.Builder()
                                    .addPhoto(photo)
                                    .build();

                            // Shown without a canShow check; the result comes back through the
                            // same Facebook callback, which unlocks selectedType, here
                            // "facebookimagelink".
                            shareDialog.show(content);
                        }
                    }

                    @Override
                    public void onChainCreated(Disposable d) {
                        disposable = d;
                    }
                });
    }

    final void shareToInstagram(ShareGetPointsBean bean) {
        showLoadingDialog();

        // Loads the share image resized to 200 by 300; on failure only the loading dialog is
        // closed, so nothing is shared or unlocked.
        ImageRequestFactory.requestWithContext(this, bean.share_contents.getImage()).resize(200, 300)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (!isFinishingOrDestroyed())
                            dismissDialog();
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                DataSource dataSource, boolean isFirstResource) {
                        if (!isFinishingOrDestroyed()) {
                            dismissDialog();

                            Intent share = new Intent();
                            // The drawable is written to a cache file and exposed through the
                            // FileProvider authority, and the grant flags let the receiving app
                            // read that content URI.
                            File file = Util.saveBitmapToCache(Util.drawableToBitmap(resource));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                                    "com.sytavel.obmeza.fileProvider", file);

                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_STREAM, fileUri);

                            share.setAction(Intent.ACTION_SEND);
                            share.setComponent(ComponentName.unflattenFromString("com.instagram.android"));
                            // Request code 112 routes the chooser's result to the Instagram case
                            // in onActivityResult.
                            startActivityForResult(Intent.createChooser(share, "Share to"), 112);
                        }
                    }
                })
                .start();
    }

    final void shareToTwitter(ShareGetPointsBean bean) {
        showLoadingDialog();

        TwitterConfig config = new TwitterConfig.Builder(getApplicationContext())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(ApiKeyProvider.getTwitterConsumerKey(), ApiKeyProvider.getTwitterConsumerSecret()))
                .debug(false)
                .build();
        // Twitter is initialized again on every tap, with the consumer key and secret from
        // ApiKeyProvider, before the composer is used.
        Twitter.initialize(config);

        ImageRequestFactory.requestWithContext(this, bean.share_contents.getImage()).resize(200, 300)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (!isFinishingOrDestroyed())
                            dismissDialog();
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                DataSource dataSource, boolean isFirstResource) {
                        if (!isFinishingOrDestroyed()) {
                            dismissDialog();

                            File file = Util.saveBitmapToCache(Util.drawableToBitmap(resource));
                            Uri shareUri = FileProvider.getUriForFile(getApplicationContext(),
                                    "com.sytavel.obmeza.fileProvider", file);
                            // A malformed share link makes new URL throw; the exception is only
                            // logged, so no composer opens and, with the dialog already dismissed,
                            // the tap simply ends.
                            try {
                                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                                        .text(bean.share_contents.body)
                                        .url(new URL(bean.share_contents.getLink()))
                                        .image(shareUri);
                                // Request code 111 routes the composer's result to the Twitter
                                // case in onActivityResult.
                                startActivityForResult(builder.createIntent(), 111);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .start();
    }

    private final PinItListener pinItListener = new PinItListener() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onComplete(boolean completed) {
            super.onComplete(completed);
            // Only a completed pin unlocks the pinterest target; onStart and onException only run
            // the base listener.
            if (completed)
                unlockPoints("pinterest");
        }

        @Override
        public void onException(Exception exception) {
            super.onException(exception);
        }
    };

    private void unlockPoints(String pointsTarget) {
        // On success this dialog stays open until loadPointsTargets dismisses it after the reload;
        // the error path closes it directly.
        showLoadingDialog();
        ApiServices.getAccountService().unlockPointsTarget(postInfo.id, pointsTarget)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PointsTargetUnlockBean>(getActivity()) {
                    @Override
                    public void onResponse(PointsTargetUnlockBean response) {
                        if (isFinishingOrDestroyed())
                            return;
                        loadPointsTargets();
                        // Reports to the screen that started this one that a target was unlocked.
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isFinishingOrDestroyed())
                            return;
                        dismissDialog();
                    }
                });
    }

    @Nullable
    @Override
    public View createContentView() {
        // Width is the smaller of 330 dp and the screen width less a 20 dp margin; for example, if
        // designDpToPx gives 990 for 330 and 60 for 20, a 1080 px screen gets 990 and a 900 px
        // screen gets 840.
        int dialogWidthPx = Math.min(ViewUtils.designDpToPx(dialogWidthDp),
                ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(20));
        int dialogHeight = ViewUtils.designDpToPx(280);

        windowParams = getWindow().getAttributes();
        windowParams.width = dialogWidthPx;
        windowParams.gravity = Gravity.CENTER;
        windowParams.alpha = 1.0f;
        // Sizes and centers this activity's window as a fixed-width dialog with full opacity.
        getWindow().setAttributes(windowParams);

        // The throwaway LinearLayout parent only lets the root's layout attributes resolve, since
        // attachToRoot is false; the explicit width and 280 dp height are then set on the root.
        View layout = getLayoutInflater().inflate(R.layout.dlg_extra_sharegetpoints, new LinearLayout(this), false);
        layout.setLayoutParams(new ViewGroup.LayoutParams(dialogWidthPx, dialogHeight));

        return layout;
    }

}
