/*
 * Shows a preview card for one post, with its avatar, name, text and first image, and opens an
 * inline share dialog over it. start packs four things into the launching intent: a ShareEntity
 * built from the PostInfo, the PostInfo itself, a share URL part and an optional dialog title.
 * onCreate reads them back, binds the card from the ShareEntity and then builds the dialog from
 * the PostInfo. The Facebook CallbackManager is created before the dialog so that the builder
 * holds it. onActivityResult forwards every result to that manager and then closes the dialog for
 * the share request codes. Each share target picked in the dialog is reported as a click event.
 */
package com.sytavel.obmeza.ui.patlife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.LifeDetailResponse;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.ShareGetPointsBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ShareTextProvider;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.track.TrackDispatcher;

import navLists.Keep2;

import org.json.JSONObject;

@Keep2
public class SharePostAct extends BaseAct {

    final ArrayList<ShareGetPointsBean> shareGetPointsList = new ArrayList<>();
    /**
     * Shown only when the optional dialog title carries text; otherwise its visibility is left as
     * laid out.
     */
    @BindView(R.id.title) TextView title;
    /**
     * Its height is set to 200 design dp when a title is shown and to 240 otherwise.
     */
    @BindView(R.id.img) ImageView img;
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.content) TextView content;
    @BindView(R.id.line_l) View lineL;
    @BindView(R.id.line_r) View lineR;
    @BindView(R.id.title_icon) ImageView titleIcon;
    @BindView(R.id.share_title) TextView shareTitle;
    /**
     * Created in onCreate before showShareDialog passes it to the dialog builder; onActivityResult
     * forwards every result to it while it is non-null.
     */
    private CallbackManager callbackManager;

    /**
     * The ShareEntity and the PostInfo are stored under separate keys, title2 only when non-null,
     * and detailUrlPart2 may be null. A null info gives an empty card and no dialog, since
     * getPostInfo then returns null.
     */
    public static void start(Activity activity, PostInfo info, PostLifeResp.ShareDialogTitle title2, String detailUrlPart2) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SharePostAct_Entity", new ShareEntity(info));
        bundle.putSerializable("SharePostAct_Total", info);
        bundle.putSerializable("key_bundle_share_url_part", detailUrlPart2);
        if (title2 != null) bundle.putSerializable("KEY_BUNDLE_SHARE_DIALOG_TITLE", title2);

        Intent intent = new Intent(activity, SharePostAct.class);
        intent.putExtras(bundle);
        // A negative request code starts the activity without asking for a result, so the caller's
        // onActivityResult is not called for this launch.
        activity.startActivityForResult(intent, -1);

    }

    /**
     * Draws the status bar background; when transparent, lays the content out behind the status bar.
     */
    public static void setTransparentStatusBar(Window window, boolean transparent) {
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            // FLAG_TRANSLUCENT_STATUS is cleared because while it is set the status bar color set
            // on the next line does not apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the insets as if the bar were shown.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(window.getContext(), android.R.color.transparent));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // SYSTEM_UI_FLAG_VISIBLE clears the layout flags, so content starts below the status
            // bar again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Returns the ShareEntity stored by start, or null when the intent, its extras or the key is
     * missing or holds another type; bindEntity accepts that null.
     */
    private ShareEntity getShareEntity() {
        Intent intent = getIntent();
        if (intent == null) return null;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return null;

        if (bundle.containsKey("SharePostAct_Entity")) {
            Serializable serializable = bundle.getSerializable("SharePostAct_Entity");
            if (serializable instanceof ShareEntity) {
                return (ShareEntity) serializable;
            }
        }
        return null;
    }

    /**
     * Same lookup as getShareEntity, for the PostInfo key; a null result makes onCreate skip the
     * share dialog.
     */
    private PostInfo getPostInfo() {
        Intent intent = getIntent();
        if (intent == null) return null;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return null;

        if (bundle.containsKey("SharePostAct_Total")) {
            Serializable serializable = bundle.getSerializable("SharePostAct_Total");
            if (serializable instanceof PostInfo) {
                return (PostInfo) serializable;
            }
        }
        return null;
    }

    /**
     * Builds and shows the share dialog for info, then sizes the preview image and sets the
     * colored title from the optional ShareDialogTitle extra. onCreate passes null for
     * shareGetPointsBeans.
     */
    private void showShareDialog(PostInfo info, List<ShareGetPointsBean> shareGetPointsBeans) {
        Intent intent = getIntent();
        // Null when start got no URL part; it is used only by the ShareTextProvider that supplies
        // the link.
        String url = intent.getStringExtra("key_bundle_share_url_part");

        String imgUrl = null;
        if (info.image_info != null && !info.image_info.isEmpty() && info.image_info.get(0).image_url != null) {
            imgUrl = info.image_info.get(0).image_url;
        }
        // The builder always gets a string: with no image list, an empty list or a null first URL,
        // the image URL is empty.
        if (imgUrl == null) {
            imgUrl = "";
        }

        // The share code is post_share_normal, one of the codes onActivityResult closes the dialog
        // for; the target listener reports each chosen target through trackShareClick.
        CustomShareUtil.ShareDialogBuilder builder = new CustomShareUtil.ShareDialogBuilder(this)
                .setTitle(getString(R.string.share_title_post))
                .setImageUrl2(imgUrl)
                .setSubject(getString(R.string.post_share_text))
                .setBody(info.post_title)
                .setLinkProvider(new ShareTextProvider(info, url))
                .setShareCode(EventCode.post_share_normal.getRequestCode())
                .setCallbackManager(callbackManager)
                .setAnchorView(getWindow().getDecorView())
                .setPointsBeans(shareGetPointsBeans)
                .setTargetListener(target -> trackShareClick(target));
        builder.showInline();

        Intent intent1 = getIntent();
        Serializable serializable = intent1.getSerializableExtra("KEY_BUNDLE_SHARE_DIALOG_TITLE");
        PostLifeResp.ShareDialogTitle tuple = serializable instanceof PostLifeResp.ShareDialogTitle ? (PostLifeResp.ShareDialogTitle) serializable : null;
        // Without a title extra, the title keeps its laid-out state and the image gets the taller
        // 240 design dp.
        if (tuple == null) {
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = ViewUtils.designDpToPx(240.0F);
            img.setLayoutParams(layoutParams);
            return;
        }
        if (!TextUtils.isEmpty(tuple.text)) {
            this.title.setVisibility(View.VISIBLE);
            int stringLength = tuple.text.length();
            // Checks the span bounds before setSpan, which throws on bounds outside the text.
            // Example: 10 characters with start_index 8 and length 3 give 11 > 10, so plain text
            // is shown; start_index 2 with length 4 passes.
            boolean programError = tuple.start_index + tuple.length > tuple.text.length() || tuple.start_index < 0 || tuple.start_index >= stringLength;
            if (programError) {
                this.title.setText(tuple.text);
            } else {
                SpannableString spannableString = new SpannableString(tuple.text);
                try {
                    // parseColor throws on a malformed or unknown color string; the catch then
                    // leaves the text without a span, and it is still shown below.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(tuple.color));
                    // The end index is exclusive, so start_index 2 with length 4 colors characters
                    // 2 to 5.
                    spannableString.setSpan(colorSpan, tuple.start_index, tuple.start_index + tuple.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.title.setText(spannableString);
            }
            // A shown title takes room, so the image shrinks to 200 design dp.
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = ViewUtils.designDpToPx(200.0F);
            img.setLayoutParams(layoutParams);
        } else {
            // Empty title text: the title stays as laid out and the image gets 240 design dp.
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = ViewUtils.designDpToPx(240.0F);
            img.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null entity leaves the card as laid out. Images load only for non-null URLs, while name
     * and content are set even when null, which shows empty text.
     */
    private void bindEntity(ShareEntity entity) {
        if (entity == null) return;

        if (entity.avatar != null) {
            ImageRequestFactory.request(avatar, entity.avatar).load();
        }
        name.setText(entity.name);
        content.setText(entity.content);

        if (entity.imageUrl != null) {
            ImageRequestFactory.request(img, entity.imageUrl).load();
        }
    }

    /**
     * Called by the dialog's target listener for each picked target; it reports the target with
     * this page's URI, the source page and an empty JSON payload.
     */
    private void trackShareClick(CustomShareUtil.ShareTarget target) {
        // The click name is target.statKey appended to "patlife" with no separator.
        TrackClickBean click = new TrackClickBean(getPageUri(), getSourcePage(), "patlife" + target.statKey, new JSONObject());
        TrackDispatcher.trackClick(click);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharePostAct.setTransparentStatusBar(getWindow(), true);
        this.lineL.setVisibility(View.GONE);
        this.lineR.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        // Card binding needs no PostInfo, so it runs even when the dialog is skipped below.
        bindEntity(getShareEntity());
        // Must exist before showShareDialog hands it to the builder; the null check keeps a
        // manager that already exists.
        if (this.callbackManager == null) this.callbackManager = CallbackManager.Factory.create();
        PostInfo info = getPostInfo();
        if (info == null) return;
        showShareDialog(info, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the Facebook manager first so its share callbacks run, and then to the
        // base class.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Normal and Instagram shares only close the dialog, while Twitter also shows a toast; any
        // other request code does nothing more here.
        if (requestCode == EventCode.post_share_normal.getRequestCode() ||
                requestCode == EventCode.post_share_instagram.getRequestCode()) {
            dismissDialog();
        } else if (requestCode == EventCode.post_share_twitter.getRequestCode()) {
            dismissDialog();
            // Every code other than RESULT_OK, including a cancel, shows the cancelled message.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_share_post;
    }

    /**
     * The same URI is reported as the page in trackShareClick.
     */
    @Override public String getPageUri() {
        return "obmeza://undefined";
    }

    /**
     * Serializable snapshot of a post's author data, text and first image, so it can travel in the
     * intent. Each constructor sets every field; null input or a missing image list gives null
     * strings and 0 sizes.
     */
    public static class ShareEntity implements Serializable {
        public final String avatar;
        public final String name;
        public final String content;
        public final String imageUrl;
        public final float imageWidth;
        public final float imageHeight;

        public ShareEntity(PostInfo data) {
            if (data == null) {
                avatar = null;
                name = null;
                content = null;
                imageUrl = null;
                imageWidth = 0;
                imageHeight = 0;
                return;
            }

            this.avatar = data.avatar;
            this.name = data.name;
            this.content = data.content;
            List<ImageItem> images = data.image_info;
            if (images == null || images.isEmpty()) {
                imageUrl = null;
                imageWidth = 0;
                imageHeight = 0;
            } else {
                // Only the first image is kept; its URL may still be null, and bindEntity then
                // skips loading it.
                imageUrl = images.get(0).image_url;
                imageWidth = images.get(0).image_width;
                imageHeight = images.get(0).image_height;
            }
        }

        /**
         * Same mapping, read from the post_info of a detail response; a null response or a null
         * post_info gives the empty entity.
         */
        public ShareEntity(LifeDetailResponse data) {
            if (data == null || data.post_info == null) {
                avatar = null;
                name = null;
                content = null;
                imageUrl = null;
                imageWidth = 0;
                imageHeight = 0;
                return;
            }

            this.avatar = data.post_info.avatar;
            this.name = data.post_info.name;
            this.content = data.post_info.content;
            List<ImageItem> images = data.post_info.image_info;
            if (images == null || images.isEmpty()) {
                imageUrl = null;
                imageWidth = 0;
                imageHeight = 0;
            } else {
                imageUrl = images.get(0).image_url;
                imageWidth = images.get(0).image_width;
                imageHeight = images.get(0).image_height;
            }
        }
    }

}
