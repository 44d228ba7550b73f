/*
 * Runs the screen for composing a life post: the user picks images or one video, writes a title
 * and a body with inline hashtags, can attach a product, accepts the terms, and submits. onCreate
 * builds the media and product lists, then requests the tag list; its success and error handlers
 * both end in restoreDraft, which refills the form from the JSON string kept by PrefStore.
 * Submitting several items compresses and uploads each file, counts finished uploads in
 * pendingUploads, then calls postPatLife. A single video instead gets a cover URL, is stored in
 * the same PrefStore slot and announced with a VideoUploadEvent. Drafts are written when the user
 * picks Save on leaving, and cleared on discard or after a successful post.
 */
package com.sytavel.obmeza.ui.patlife;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.compress.CompressHelper;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.PostLifeAttachBean;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.bean.PostLifeProductBean;
import com.sytavel.obmeza.bean.PostLifeSaveBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.adapter.LifePostPicAdapter;
import com.sytavel.obmeza.ui.patlife.adapter.ProductPicAdapter;
import com.sytavel.obmeza.ui.patlife.dialog.PostChooseProductDialog;
import com.sytavel.obmeza.ui.patlife.model.Tag;
import com.sytavel.obmeza.ui.patlife.model.Tag2;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.FileUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.dialog.CommonDialog;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import callback.ItemClickListener;
import callback.StateListener;

import event.ContestRefreshEvent;
import event.VideoUploadEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.NeedPermissions;

@SuppressLint("WrongViewCast")
public class PostYourLifeAct extends BaseAct {
    @BindView(R.id.post_title)
    EditText postTitle;

    @BindView(R.id.tag_group)
    PatAutoLinefeedViewGroup tagGroup;
    @BindView(R.id.submit)
    PatStateButton submit;
    /**
     * Horizontal list of picked media. In image mode it ends with an empty LocalMedia placeholder
     * while fewer than four items were picked; in video mode item 0 is the video.
     */
    @BindView(R.id.pat_life_pic_add)
    RecyclerView mAddPictureContainer;
    /**
     * Body editor; its tagHelper.spans records where each inserted hashtag sits in the text, and
     * those spans are saved in drafts and turned into tag ids on submit.
     */
    @BindView(R.id.content)
    TagEditText mLifeContent;
    /**
     * goodsList and addProduct are shown alternately: the label when no product is chosen, the
     * list plus endArrow once at least one is.
     */
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.add_product)
    TextView addProduct;
    /**
     * 新增商品的容器
     */
    @BindView(R.id.add_product_contain)
    FrameLayout addProductContain;
    @BindView(R.id.end_arrow)
    ImageView endArrow;
    /**
     * Shown when the title has fewer than five non-blank characters on submit, and hidden again
     * when the title gains focus.
     */
    @BindView(R.id.warn_text)
    TextView warnText;

    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    /**
     * Visible only when the login response says the protocol hasn't been agreed; onPostSuccess
     * reads this visibility to record agreement.
     */
    @BindView(R.id.check_container)
    LinearLayout checkContainer;
    @BindView(R.id.community_guideline)
    TextView guidelineText;
    /**
     * Shows the body's character count as "n/1000", updated after every edit.
     */
    @BindView(R.id.tv_content_length)
    TextView contentLength;
    /**
     * Stays hidden until at least one tag has loaded.
     */
    @BindView(R.id.hash_tag_title)
    TextView tagTitle;

    private LifePostPicAdapter picAdapter;
    private ProductPicAdapter productAdapter;
    private PostChooseProductDialog productDialog;
    /**
     * Tag groups from the server in response order. refreshTagGroup draws only the first two, and
     * the whole list is handed to TagsActivity when the more tag is tapped.
     */
    public ArrayList<Tag2> tagGroups = new ArrayList<>();
    /**
     * Every non-null tag of all groups, flattened in onTagListLoaded; here only its size is read,
     * to decide whether the more tag appears.
     */
    private List<Tag> tags = new ArrayList<>();

    private EventTracker tracker;
    private final String defaultSource = "other";
    /**
     * Read from the data_source_from extra and passed on to PatLifeDetailActivity after a
     * successful post.
     */
    private String dataSourceFrom;

    /**
     * Remote cover URL restored from a draft's imgUr. While non-empty, uploadCoverThenPublish
     * reuses it instead of uploading a new cover; any change of media or cover resets it to empty.
     */
    private String cachedImageUrl = "";
    /**
     * Shared by applyPickedMedia for rotation metadata and released in onDestroy;
     * uploadCoverThenPublish creates and releases its own instance.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /**
     * Topic to preselect, read from the topic_id extra with -1 when absent; selectTopicTag clicks
     * the tag whose id equals it.
     */
    int topicId = 0;
    boolean initFlag = false;

    /**
     * Serialises the current form into a PostLifeSaveBean and stores it as JSON via PrefStore,
     * overwriting any earlier draft. Media are saved without the placeholder, so restoreDraft adds
     * it back.
     */
    private void saveDraft() {
        PostLifeSaveBean postLifeSaveBean = new PostLifeSaveBean();
        postLifeSaveBean.setContent(mLifeContent.getText().toString());
        postLifeSaveBean.setImages(picAdapter.getPicsWithoutPlaceholder());
        // The cover is saved as either a frame time or a chosen image path, never both; a positive
        // frame time wins. Example: frame time 2000000 µs with a cover path also set saves only
        // preTime 2000000.
        if (picAdapter.getFrameTimeUs() > 0) {
            postLifeSaveBean.setPreTime(picAdapter.getFrameTimeUs());
        } else if (!TextUtils.isEmpty(picAdapter.getVideoPath())) {
            postLifeSaveBean.setPrePath(picAdapter.getVideoPath());
        }
        postLifeSaveBean.setTitle(postTitle.getText().toString());
        postLifeSaveBean.setGoods(productAdapter.getDataList());
        // Span positions are saved so restoreDraft can rebuild the hashtags inside the text.
        postLifeSaveBean.setCursors(mLifeContent.tagHelper.spans);
        // hasCheck is only written when the box is ticked, leaving the bean's default otherwise.
        if (ivCheck.isSelected()) {
            postLifeSaveBean.setHasCheck(true);
        }
        PrefStore.saveLifePost(GsonUtils.GSON.toJson(postLifeSaveBean));
    }

    /**
     * 将位图以 JPEG 保存到缓存目录
     */
    private File saveBitmapToCache(Bitmap bitmap) {
        // Used for cover frames below API 30. The shared cache directory is created first so the
        // file below can be created in it.
        File fileCheck = new File(FileUtils.cacheDirPath);
        if (!fileCheck.exists()){
            fileCheck.mkdirs();
        }
        Log.e(this.toString(),"saveBitmapFile: "+bitmap);

        // The fixed name means each cover overwrites the previous one. The file is deleted if
        // writing failed, and the caller only checks that it exists.
        File file = new File(FileUtils.cacheDirPath, "pre.jpg");
        // Failed compression is turned into an IOException, and a null bitmap throws a
        // NullPointerException at compress; both reach the catch below.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // JPEG at quality 80; compress reports failure by returning false rather than
                // throwing.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                    throw new IOException("Failed to compress");
                }
                bos.flush();
                bos.close();
            }

         } catch (Exception e) {
            Log.e(FileUtils.class.getSimpleName(),"saveBitmapFile: "+e.getMessage());
            e.printStackTrace();
            file.delete();
        }
        return file;
    }


    @Override
    public int getLayoutId() {
        return com.sytavel.obmeza.R.layout.lo_post_a_review_stpl;
    }

    /**
     * Three request codes are handled: 12 for the product picker, 1001 for the video cover
     * chooser, and 2 for TagsActivity opened from the more tag. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                //商品选择
                if (resultCode == 12 && data.getSerializableExtra("product_select") != null) {
                    // The picker must answer with result code 12 and a non-null product_select
                    // extra; an empty list switches the UI back to the add-product label.
                    ArrayList<PostLifeGoodsBean> products = (ArrayList<PostLifeGoodsBean>) data.getSerializableExtra("product_select");
                    productAdapter.setDataList(products);
                    if (products.isEmpty()) {
                        addProduct.setVisibility(View.VISIBLE);
                        goodsList.setVisibility(View.GONE);
                        endArrow.setVisibility(View.GONE);
                    } else {
                        addProduct.setVisibility(View.GONE);
                        goodsList.setVisibility(View.VISIBLE);
                        endArrow.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1001:
                // 视频封面选择结果
                if (data != null) {
                    // 重置网络链接，use local path
                    cachedImageUrl = "";

                    // A cover image path clears the frame time and a frame time clears the path,
                    // so saveDraft and uploadCoverThenPublish see exactly one source. With neither
                    // extra present only cachedImageUrl is reset.
                    if (data.hasExtra("VIDEO_COVER_PATH")) {
                        String coverPath = data.getStringExtra("VIDEO_COVER_PATH");
                        picAdapter.setVideoPath(coverPath);
                        picAdapter.setFrameTimeUs(0);
                    } else if (data.hasExtra("VIDEO_COVER_TIME")) {
                        long timeUs = data.getLongExtra("VIDEO_COVER_TIME", 0);
                        picAdapter.setVideoPath(null);
                        picAdapter.setFrameTimeUs(timeUs);
                    }

                    // The video is item 0, so only that cell is redrawn to show the new cover.
                    picAdapter.notifyItemChanged(0);
                }
                break;
            case 2:
                // Result code 30 is the one finishWithSelectedTags sets; any other result leaves
                // the tags as they were.
                if (resultCode == 30) {
                    mergeSelectedTags(data);

                    refreshTagGroup();
                }
                break;
        }
    }

    /**
     * 合并tags2 和 传入的tags
     *
     */
    public void mergeSelectedTags(Intent data) {
        // A null or non-List extra becomes an empty list, which Tag.merge still applies to every
        // group together with the editor's tagHelper.
        Serializable serializableExtra = data.getSerializableExtra("key_bundle_selected_tags");
        ArrayList<Tag> selectedTagGroups = serializableExtra instanceof List ?
                (ArrayList<Tag>) serializableExtra : new ArrayList<>();
        for (Tag2 tg : tagGroups) {
            Tag.merge(tg.tags, selectedTagGroups, this.mLifeContent.tagHelper);
        }
    }

    /**
     * 把选中的tags作为结果返回并关闭页面
     */
    public static void finishWithSelectedTags(Activity activity, List<Tag> selectedTags) {
        // Only an ArrayList is attached, since the cast makes it Serializable for putExtra; any
        // other List sends the result without the extra, which mergeSelectedTags reads as empty.
        // Result code 30 routes it to the request-code-2 branch of onActivityResult.
        Intent intent = new Intent();
        if (selectedTags instanceof ArrayList) {
            intent.putExtra("key_bundle_selected_tags", (ArrayList<Tag>) selectedTags);
        }
        activity.setResult(30, intent);
        activity.finish();
    }

    /**
     * 重新在界面上绘制tags
     */
    private void refreshTagGroup() {
        // Rebuilds the tag views from scratch. With one group, its tags go through addTagViews
        // (selected first, capped); with two or more, group 0 is drawn whole in server order and
        // group 1 through addTagViews. Groups after index 1 are not drawn.
        tagGroup.removeAllViews();
        if (tagGroups.size() == 1 && tagGroups.get(0).tags != null) {
            addTagViews(new ArrayList<>(tagGroups.get(0).tags));
        } else if (tagGroups.size() > 0) {
            // Each tag here keeps its list index i for tracking; null entries are skipped but
            // still use up an index.
            final List<Tag> tags = tagGroups.get(0).tags;
            if (tags != null) {
                for (int i=0, size= tags.size(); i<size; i++) {
                    Tag tag = tags.get(i);
                    if (tag == null) {
                        continue;
                    }
                    addTagView(tag, i);
                }
            }
        }
        if (tagGroups.size() > 1) {
            List<Tag> all = tagGroups.get(1).tags;
            if (all != null) {
                addTagViews(new ArrayList<>(all));
            }
        }

        // The more tag is appended last once more than eight tags were loaded in total. Example:
        // group 0 with 2 tags and group 1 with 15 unselected tags gives 2 + 8 views plus more,
        // since tags.size() is 17.
        if (this.tags.size()>8) {
            Tag tag = new Tag(getString(R.string.tag_more), Tag.TagType.more.ordinal());
            addTagView(tag,0);
        }
    }

    /**
     * Lets onTagListLoaded trigger topic preselection after the tag views exist; onCreate binds it
     * to selectTopicTag.
     */
    private interface TagSelectionListener {
        void onTagSelected(int tagId);
    }

    /**
     * When the login response shows the protocol agreed (value 1), the box is preset and the
     * policy row hidden, so submit passes the agreement check untouched. Otherwise the policy
     * sentence gets two clickable links.
     */
    private void setupPolicyText() {
        if (ObmezaApplication.getLoginResponse().getHas_agreed_protocol() == 1) {
            ivCheck.setSelected(true);
            checkContainer.setVisibility(View.GONE);
        } else {
            checkContainer.setVisibility(View.VISIBLE);
            String content = getString(R.string.post_life_policy);
            SpannableString spannableString = new SpannableString(content);
            ClickableSpan clickableSpanTerms = new UnderlinedClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (Util.isDebouncedShort(400L)) {
                        //防止多次点击
                        return;
                    }
                    new WebViewLauncher(getActivity())
                            .setUrl(UrlUtils.buildSitePath("article/terms"))
                            .setTitle(PostYourLifeAct.this.getString(R.string.terms_of_service))
                            .setEntryPage(PostYourLifeAct.this.getPageUri())
                            .launchWebView();
                }
            };

            // 查找 terms of service 的位置
            int startTermsIndex = content.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.terms_of_service).toLowerCase(Locale.getDefault()));
            // The search is case-insensitive but the end uses the title's own length. Example: a
            // 16-character title found at index 20 gives span 20..36; when it isn't found indexOf
            // returns -1 and no span is set.
            int endTermsIndex = startTermsIndex + getString(R.string.terms_of_service).length();
            // 检查标记点是否有效，并设置 Terms of Service 的点击事件
            if (startTermsIndex >= 0 && endTermsIndex >= startTermsIndex) {
                spannableString.setSpan(clickableSpanTerms, startTermsIndex, endTermsIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 同样的方法查找 privacy policy 并设置点击事件
            ClickableSpan clickableSpanPrivacy = new UnderlinedClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (Util.isDebouncedShort(400L)) {
                        //防止多次点击
                        return;
                    }
                    // 打开隐私政策页面
                    new WebViewLauncher(getActivity())
                            .setUrl(PostYourLifeAct.this.getString(R.string.privacy_policy_url))
                            .setTitle(PostYourLifeAct.this.getString(R.string.privacy_policy))
                            .setEntryPage(PostYourLifeAct.this.getPageUri())
                            .launchWebView();
                }
            };

            // Same lookup for the privacy link; the two spans are independent, so one can be
            // missing while the other still works.
            int startPrivacyIndex = content.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.privacy_policy).toLowerCase(Locale.getDefault()));
            int endPrivacyIndex = startPrivacyIndex + getString(R.string.privacy_policy).length();
            if (startPrivacyIndex >= 0 && endPrivacyIndex >= startPrivacyIndex) {
                spannableString.setSpan(clickableSpanPrivacy, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod lets the ClickableSpans receive taps; long-click is turned off on
            // this view.
            tvPolicy.setLongClickable(false);
            tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            tvPolicy.setText(spannableString);
        }
        //积分说明
        if (!TextUtils.isEmpty(AppLocalConfig.getInstance().patlife_point_rule())) {
            // When the config supplies a point-rule text, it replaces the add-product label's
            // text.
            addProduct.setText(AppLocalConfig.getInstance().patlife_point_rule());
        }

    }

    private void setupRecyclerViews() {
        // 图片适配器设置
        mAddPictureContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with one empty LocalMedia, so a fresh screen shows a single add cell.
        picAdapter = new LifePostPicAdapter(this);
        picAdapter.addToTop(new LocalMedia());
        mAddPictureContainer.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new ItemClickListener<LocalMedia>() {
            @Override
            public void onItemClick(int position, LocalMedia data, String tag) {
                // Tag "0" is a tap on an item, tag "1" removes it. A tap on the placeholder (empty
                // path) opens the picker; on a video it opens the cover chooser with the current
                // cover path; on an image it previews the list without the placeholder.
                switch (tag) {
                    case "0":
                        if (TextUtils.isEmpty(data.getPath())) {
                            openMediaPicker();
                        } else {
                            if (PictureSelectHelperKt.isVideo(data)) {
                                TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_post_video_cover", "patlife_post-video-cover-001", "click_patlife_cover"));
                                VideoPreImgChooseActivity.start(PostYourLifeAct.this, data, picAdapter.getVideoPath());
                            } else {
                                PictureSelectHelperKt.previewMedia(PostYourLifeAct.this, position, picAdapter.getPicsWithoutPlaceholder());
                            }
                        }

                        break;
                    case "1":
                        // Removing media drops the cached cover URL, so the next video publish
                        // uploads a fresh cover.
                        picAdapter.removeItem(position);
                        cachedImageUrl = "";
                        break;
                }
            }
        });
        // ACTION_UP anywhere on the product list is forwarded as a click on addProductContain;
        // returning false lets the list still handle scrolling.
        goodsList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                addProductContain.performClick();
            }
            return false;
        });
        // 商品的适配器
        goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productAdapter = new ProductPicAdapter(this);
        goodsList.setAdapter(productAdapter);
    }
    /**
     * 将选中的tags排列到靠前位置
     * @param tags tags
     */
    private void addTagViews(List<Tag> tags) {
        // The comparator only orders selected before unselected; Collections.sort is stable, so
        // tags keep their server order within each part.
        Collections.sort(tags, (o1, o2) -> {
            if (o1.selected && o2.selected) {
                return 0;
            } else if (o1.selected) {
                return -1;
            } else if (o2.selected) {
                return 1;
            } else {
                return 0;
            }
        });
        int count = 0;
        for (Tag tag : tags) {
            if (tag.selected) {
                count ++;
            }
        }
        // Shows at least eight tags, or all selected ones when more than eight are selected, never
        // more than exist. Examples: 12 tags with 3 selected gives 8; 12 with 10 selected gives
        // 10; 5 tags gives 5. The index passed is i + 1, so numbering here starts at 1 where group
        // 0 starts at 0.
        for (int i=0, size= Math.min(Math.max(8, count), tags.size()); i<size; i++) {
            addTagView(tags.get(i),i+1);
        }
    }

    /**
     * 为根据topic_id 自动选择tag按钮
     * @param tagId tagId
     */
    private void selectTopicTag(int tagId) {
        // Walks the drawn views, skipping anything that isn't a SlashTextView carrying a Tag and
        // skipping the more tag, and clicks the first whose id equals the topicId field. The click
        // runs addTagView's listener, so the tag is inserted into the body as if tapped.
        int count = tagGroup.getChildCount();
        for (int i=0; i< count; i++) {
            View child = tagGroup.getChildAt(i);
            if (!(child instanceof SlashTextView) || !(child.getTag() instanceof Tag)) {
                continue;
            }
            Tag tag = (Tag) child.getTag();
            if (tag.type == Tag.TagType.more.ordinal()) {
                continue;
            }
            if (topicId == tag.id) {
                child.performClick();
                break;
            }
        }
    }

    private void addTagView(Tag tag, int index) {
        // An exposure event is tracked for every view drawn, on each refreshTagGroup run. cur tags
        // report style_topic and others style_daily, with a suffix formatted from index + 1.
        if (tag.type == Tag.TagType.more.ordinal()) {
            tracker.trackEvent("patlife_post_hashtag_more", "patlife_post-hashtag_more-default-001");
        } else if (tag.type == Tag.TagType.cur.ordinal()) {
            tracker.trackEvent("patlife_post_hashtag", String.format("patlife_post-hashtag-%s-%s", "style_topic", EventParams.formatThreeDigits(index + 1)));
        } else {
            tracker.trackEvent("patlife_post_hashtag", String.format("patlife_post-hashtag-%s-%s", "style_daily", EventParams.formatThreeDigits(index + 1)));
        }
        tagGroup.addView(PatAutoLinefeedViewGroup.TVGert.style2(this, tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.type == Tag.TagType.more.ordinal()) {
                    TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_post_hashtag_more", "patlife_post-hashtag_more-default-001"));
                    // Opens the full tag list with request code 2; the chosen tags come back
                    // through onActivityResult with result code 30.
                    TagsActivity.start(PostYourLifeAct.this, tagGroups, 2);
                } else {
                    TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_post_hashtag", String.format("patlife_post-hashtag-%s-%s", tag.type == Tag.TagType.cur.ordinal() ? "style_topic" : "style_daily", EventParams.formatThreeDigits(index + 1))));
                    // A selected view is deselected and its tag removed from the body. An
                    // unselected view becomes selected only when tagHelper.insertTag reports
                    // success, so a refused insertion leaves it unselected.
                    if (v.isSelected()) {
                        removeTagFromContent(tag);
                        v.setSelected(false);
                    } else {
                        boolean contains = containsTag(tag);
                        if (contains) {
                            v.setSelected(true);
                        } else {
                            v.setSelected(false);
                        }
                    }

                    // 统计已选中的 normal tags
                    int count = 0;
                    for (Tag2 tg : tagGroups) {
                        if (tg.tags == null) {
                            continue;
                        }
                        for (Tag t : tg.tags) {
                            if (t == null) {
                                continue;
                            }
                            if (t.selected && t.type == Tag.TagType.normal.ordinal()) {
                                count ++;
                            }
                        }
                    }
                    // The count of selected normal tags across all groups goes to
                    // Tag.setTagViewEnable with the tag group and the tapped view.
                    Tag.setTagViewEnable(tagGroup, v, count);
                }

            }
        }));
    }

    // ----------------------------- private --------------------------------------

    private void openMediaPicker() {
        // Opens the album for images and videos with the current media preselected. An empty
        // result, or one whose first item isn't a video, is image mode: cover state is reset and a
        // placeholder is appended when fewer than four were picked. Example: 2 images become 3
        // entries, 4 images stay 4 with no add cell.
        PictureSelectHelperKt.openAlbumSelect(this,
                PictureMimeType.ofAll(),
                picAdapter.getPicsWithoutPlaceholder(),
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result.isEmpty() || !PictureSelectHelperKt.isVideo(result.get(0))) {
                            picAdapter.setVideoPath(null);
                            picAdapter.setFrameTimeUs(0);
                            // 重置网络链接，use local path
                            cachedImageUrl = "";
                            if (result.size() < 4) {
                                result.add(new LocalMedia());
                            }
                            picAdapter.setDataList(result);
                        } else if (!result.get(0).getRealPath().equals(picAdapter.getValue(0).getRealPath())){ // video
                            // A video is applied only when its real path differs from item 0;
                            // picking the same video again keeps the chosen cover and cached URL.
                            // No placeholder is added in video mode.
                            picAdapter.setVideoPath(null);
                            picAdapter.setFrameTimeUs(0);
                            // 重置网络链接，use local path
                            cachedImageUrl = "";
                            applyPickedMedia(result);
                        }
                    }

                    // Cancelling leaves the current list and cover untouched.
                    @Override
                    public void onCancel() {
                    }
                });


    }

    private void applyPickedMedia(List<LocalMedia> result) {
        // Reads the first item's rotation through the shared retriever. For 90 or 270 degrees
        // width and height are swapped, so a 1920×1080 item with rotation 90 is handed to the
        // adapter as 1080×1920.
        retriever.setDataSource(result.get(0).getRealPath());
        //true 旋转了手机
        if ("90".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) || "270".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
            int width = result.get(0).getWidth();
            result.get(0).setWidth(result.get(0).getHeight());
            result.get(0).setHeight(width);
        }
        picAdapter.setDataList(result);
    }

    private void showSaveDraftDialog() {
        // Both buttons use color_4393f1; Save runs onSaveDraftConfirmed and Discard runs
        // onDiscardConfirmed, and each one closes the screen.
        CommonDialog.showConfirmDialog(this,
                getString(R.string.save_pat_life_post),
                getString(R.string.Save),
                getString(R.string.discard),
                ContextCompat.getColor(this, R.color.color_4393f1),
                ContextCompat.getColor(this, R.color.color_4393f1),
                this::onSaveDraftConfirmed,
                this::onDiscardConfirmed);
    }

    private void onSaveDraftConfirmed(DialogInterface dialog, int which) {
        saveDraft();
        dialog.dismiss();
        finish();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        // An empty string clears the draft, so onCreate opens the picker at once next time and
        // restoreDraft finds nothing to load.
        PrefStore.saveLifePost("");
        dialog.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The save prompt appears only when body text, media or products exist; a title alone lets
        // the screen close without a prompt. The header back arrow set in onCreate always prompts.
        if (!TextUtils.isEmpty(mLifeContent.getText()) || !picAdapter.getPicsWithoutPlaceholder().isEmpty() || !productAdapter.getProductBeans().isEmpty()) {
            // 弹窗
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Listens for the picture library's delete_preview_position broadcast and removes the item at
     * the sent position; a missing position extra reads as 0. Registered in onCreate, unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                int position = intent.getExtras().getInt("position");
                picAdapter.removeItem(position);
            }
        }
    };

    /**
     * Number of uploads still awaited; set in uploadAllMedia and decremented by its listener.
     */
    private int pendingUploads = 0;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.post_your_life);
        // The header back arrow always shows the save dialog, unlike the system back handled in
        // onBackPressed.
        getCommonHeaderView().onBackRunnable = new Runnable() { // 返回按钮
            @Override
            public void run() {
                showSaveDraftDialog();
            }
        };
        // Defaults to -1 when the launcher sent no topic; handleAction fills it from the topicId
        // query.
        topicId = getIntent().getIntExtra("topic_id", -1);
        dataSourceFrom = getIntent().getStringExtra("data_source_from");
        tracker = new EventTracker(this);

        // Example: a 37-character body shows "37/1000".
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(mLifeContent).subscribe(msg -> {
            contentLength.setText(msg.view().getText().toString().length() + "/1000");
        });

        // Must run before anything touches picAdapter or productAdapter, including openMediaPicker
        // and restoreDraft.
        setupRecyclerViews();
        setupPolicyText();

        // With no saved draft the picker opens immediately; with one, the form waits for
        // restoreDraft after the tag request.
        if (TextUtils.isEmpty(PrefStore.getLifePost())) {
            openMediaPicker();
        }
        // 自动选择active Topic

        TagSelectionListener tagSelectionListener = this::selectTopicTag;

        // 标题获取焦点的时候 隐藏warnText
        postTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    warnText.setVisibility(View.GONE);
                }
            }
        });

        // Builds the guideline line as start text, community-guidelines link, center text,
        // learn-more link. Both links are drawn in green_358dde without underline and open web
        // pages with a fixed title.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getString(R.string.life_guidelines_start));

        // 社区准则
        SpannableString span = new SpannableString(getString(R.string.community_guidelines));
        ClickableSpan clickableSpanTan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new WebViewLauncher(getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/community-guidelines"))
                        .setTitle(getString(R.string.community_guidelines))
                        .setFixTitle(true)
                        .setEntryPage(PostYourLifeAct.this.getPageUri())
                        .launchWebView();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.green_358dde));
                ds.setUnderlineText(false);
            }

        };
        span.setSpan(clickableSpanTan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(span);
        sb.append(getString(R.string.life_guidelines_center));

        //learn more
        SpannableString span2 = new SpannableString(getString(R.string.learn_more));

        ClickableSpan clickableSpanTan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new WebViewLauncher(getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/community-disclaimer"))
                        .setTitle(getString(R.string.disclaimer))
                        .setFixTitle(true)
                        .setEntryPage(PostYourLifeAct.this.getPageUri())
                        .launchWebView();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.green_358dde));
                ds.setUnderlineText(false);
            }

        };
        span2.setSpan(clickableSpanTan2, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(span2);
        guidelineText.setText(sb);
        guidelineText.setMovementMethod(LinkMovementMethod.getInstance());

        // The tag request ends in onTagListLoaded or onTagListError, and both call restoreDraft,
        // so a draft comes back whether or not tags load.
        loadTagList(tagSelectionListener);

        // Registered on the application context's BroadcastManager, which outlives the activity,
        // so onDestroy must unregister it.
        BroadcastManager.getInstance(ObmezaApplication.getInstance()).registerReceiver(deleteReceiver, "com.luck.picture.lib.action.delete_preview_position");
        tracker.trackEvent("patlife_post_my_products", "patlife_post-my_products-default-001");
    }

    private void restoreDraft() {
        // Refills the form from the JSON draft. Without tag cursors the body text is set directly;
        // with cursors it is rebuilt piece by piece so hashtags become real tags again.
        String draft = PrefStore.getLifePost();
        if (!TextUtils.isEmpty(draft)) {
            PostLifeSaveBean postLifeSaveBean = GsonUtils.GSON.fromJson(draft,PostLifeSaveBean.class);

            if (postLifeSaveBean.getCursors().isEmpty()) {
                mLifeContent.setText(postLifeSaveBean.getContent());
            } else {
                // 清空并重新构建
                mLifeContent.setText("");

                // Tag.merge marks the saved tags in each loaded group before the views are
                // redrawn; if the tag request failed, tagGroups is empty and only the text is
                // rebuilt.
                for (Tag2 tag : this.tagGroups) {
                    Tag.merge(tag.tags, postLifeSaveBean.getCursors());
                }

                // 重新经过Tag.merge，需要重新刷新 ui界面
                this.refreshTagGroup();

                int lastIndex = 0;
                // Cursors must be in ascending order of start, or substring throws. Each pass
                // appends the plain text up to the next tag, inserts the tag through tagHelper,
                // then skips past the saved tag text. Example: content "ab#tcd" with one cursor
                // start 2, end 4 appends "ab", inserts the tag, and "cd" is added below.
                for (int i=0; i<postLifeSaveBean.getCursors().size(); i++) {
                    mLifeContent.append(postLifeSaveBean.getContent().substring(lastIndex,postLifeSaveBean.getCursors().get(i).start));
                    // 重新插入tag
                    containsTag(postLifeSaveBean.getCursors().get(i).tag);

                    lastIndex = postLifeSaveBean.getCursors().get(i).end;
                }

                if (lastIndex < postLifeSaveBean.getContent().length()) {
                    mLifeContent.append(postLifeSaveBean.getContent().substring(lastIndex));
                }
            }
            if(!TextUtils.isEmpty(postLifeSaveBean.getTitle()))
            postTitle.setText(postLifeSaveBean.getTitle());
            if(!TextUtils.isEmpty(postLifeSaveBean.getImgUr()))
            cachedImageUrl = postLifeSaveBean.getImgUr();
            if(postLifeSaveBean.isHasCheck())
                ivCheck.setSelected(true);
            // 只保留本地文件仍存在的媒体
            List<LocalMedia> dataList = new ArrayList<>();
            // Items whose file no longer exists are dropped, so a draft may come back with fewer
            // media.
            for (int i = 0;i<postLifeSaveBean.getImages().size();i++) {
                File file = new File(postLifeSaveBean.getImages().get(i).getRealPath());
                if (file.exists()) {
                    dataList.add(postLifeSaveBean.getImages().get(i));
                }
            }
            // With fewer than four items, a video gets its cover back, preferring the cached URL,
            // then the frame time, then the local cover path, while images or an empty list get
            // the add placeholder. Four or more items are set as they are.
            if (dataList.size() < 4) {
                if (!dataList.isEmpty() && PictureSelectHelperKt.isVideo(dataList.get(0))) {
                    if (!TextUtils.isEmpty(cachedImageUrl)) {
                        picAdapter.setVideoPath(cachedImageUrl);
                    } else if (postLifeSaveBean.getPreTime() > 0) {
                        picAdapter.setFrameTimeUs(postLifeSaveBean.getPreTime());
                    } else if (!TextUtils.isEmpty(postLifeSaveBean.getPrePath())) {
                        picAdapter.setVideoPath(postLifeSaveBean.getPrePath());
                    }
                } else { // image
                    dataList.add(new LocalMedia());
                }
            }
            picAdapter.setDataList(dataList);
            // Product visibility follows the same rule as the picker result in onActivityResult.
            if (postLifeSaveBean.getGoods().isEmpty()) {
                addProduct.setVisibility(View.VISIBLE);
                goodsList.setVisibility(View.GONE);
                endArrow.setVisibility(View.GONE);
            } else {
                addProduct.setVisibility(View.GONE);
                goodsList.setVisibility(View.VISIBLE);
                endArrow.setVisibility(View.VISIBLE);
                productAdapter.setDataList(postLifeSaveBean.getGoods());
            }
        }
    }

    private void loadTagList(TagSelectionListener listener) {
        // Fetches the tag groups for the current user; bindUntilEvent drops the callbacks if the
        // screen is destroyed first, and results arrive on the main thread.
        ApiServices.getLifeService().getTagList(ObmezaApplication.getUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(res -> PostYourLifeAct.this.onTagListLoaded(listener, res), err -> PostYourLifeAct.this.onTagListError(err));
    }

    @Override
    public String getPageUri() {
        // Used as the entry page for every web view opened here and for the personal page after
        // publishing.
        return "obmeza://life/post/post_your_life";
    }

    @Override
    public String getPageName() {
        return "patlife_post";
    }

    @Override
    protected void onDestroy() {
        KeyboardUtil.hideKeyboard(ObmezaApplication.getInstance(), mLifeContent);
        // Clears the picture library's cache for all media types, then unregisters the receiver
        // and releases the retriever before super.onDestroy.
        PictureFileUtils.deleteCacheDirFile(ObmezaApplication.getInstance(), PictureMimeType.ofAll());
        BroadcastManager.getInstance(ObmezaApplication.getInstance()).unregisterReceiver(deleteReceiver);
        releaseRetriever(retriever);
        super.onDestroy();
    }

    private static void releaseRetriever(MediaMetadataRetriever r) {
        // Exceptions from release are printed and ignored so teardown continues.
        try {
            r.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadPreImage(String path,StateListener stateListener) {

        // A missing file is logged and the method returns without calling the listener. Otherwise
        // the cover is compressed to JPEG at quality 80 in the picture cache dir, named from the
        // user id and time with an MD5 prefix of device id and time, and uploaded under sns/post/.
        File selectedFile = new File(path);

        if (!selectedFile.exists()) {
            Log.e(this.toString(),"uploadPreImg: "+1);

            return;
        }
        File compressedPreImg = new CompressHelper.Builder(getActivity())
                .setQuality(80)
                .setFileName("obmeza_life_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis())
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectory(PictureFileUtils.getDiskCacheDir(ObmezaApplication.getInstance()))
                .getHelper()
                .compressWithPrefix(selectedFile, Util.md5(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis()));
        S3UploadUtil.uploadFile(getActivity(),compressedPreImg, compressedPreImg.getName(), false, "sns/post/", stateListener);
    }

    private void uploadAllMedia() {
        showLoadingDialog();
        List<PostLifeAttachBean> attachBeans = new ArrayList<>();
        // The counter starts at the number of real media items and each onResult decrements it;
        // the callback that brings it to zero or below submits the post. Example: 3 images go 3,
        // 2, 1, 0, and the third callback submits. onCancel only closes the loading dialog.
        pendingUploads = picAdapter.getPicsWithoutPlaceholder().size();
        StateListener listener = new StateListener() {
            @Override
            public void onResult(String savePath, boolean success) {
                if (--pendingUploads <= 0) {
                    // All uploads finished
                    submitPost(attachBeans);
                }
            }

            @Override
            public void onCancel() {
                if (isUnavailable()) return;
                dismissDialog();
            }
        };

        // attachBeans is filled in list order, since compressAndUpload adds each bean as soon as
        // uploadFile returns its URL.
        for (LocalMedia media : picAdapter.getPicsWithoutPlaceholder()) {
            compressAndUpload(media, listener, attachBeans);
        }
    }

    private void compressAndUpload(LocalMedia media, StateListener listener, List<PostLifeAttachBean> attachBeans) {
        // Picks the source path in priority order: cropped, original, library-compressed, then the
        // real path.
        String path = media.isCut() ? media.getCutPath()
                : media.isOriginal() ? media.getOriginalPath()
                : media.isCompressed() ? media.getCompressPath()
                : media.getRealPath();

        File selectedImg = new File(path);
        File compressedImg = new CompressHelper.Builder(getActivity())
                .setQuality(80)
                .setFileName("obmeza_life_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis())
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectory(PictureFileUtils.getDiskCacheDir(ObmezaApplication.getInstance()))
                .getHelper()
                .compressWithPrefix(selectedImg, Util.md5(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis()));

        // uploadFile returns the URL string at once while completion reaches the listener; the
        // attach bean records that URL with type image and the compressed file's size text.
        String url = S3UploadUtil.uploadFile(getActivity(),compressedImg, compressedImg.getName(), false, "sns/post/", listener);

        PostLifeAttachBean postImg = new PostLifeAttachBean("image", url, null, Util.getImageSizeText(compressedImg.getAbsolutePath()));
        attachBeans.add(postImg);
    }

    private void uploadCoverThenPublish() {
        // A cover URL restored from a draft skips both frame extraction and upload.
        if (!TextUtils.isEmpty(cachedImageUrl)) {
            // Use cached URL if available
            publishWithCover(cachedImageUrl);
        } else {
            showLoadingDialog();
            File file = null;

            File fileCheck = new File(FileUtils.cacheDirPath);
            if (!fileCheck.exists()){
                fileCheck.mkdirs();
            }
            // A chosen cover image path takes precedence; otherwise a frame is grabbed at
            // frameTimeUs, which is 0 when no time was picked. API 30 and later save the frame as
            // PNG through MediaStore, older versions as pre.jpg in the cache dir.
            if (!TextUtils.isEmpty(picAdapter.getVideoPath())) {
                file = new File(picAdapter.getVideoPath());
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(picAdapter.getPicsWithoutPlaceholder().get(0).getRealPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    file = saveBitmapToGallery(retriever.getFrameAtTime(picAdapter.getFrameTimeUs()));
                } else {
                    file = saveBitmapToCache(retriever.getFrameAtTime(picAdapter.getFrameTimeUs()));
                }
                releaseRetriever(retriever);
            }
            // If the cover file could not be written, the loading dialog closes and nothing is
            // published.
            if (!file.exists()) {
                dismissDialog();
                return;
            }

            uploadPreImage(file.getPath(), new StateListener() {
                @Override
                public void onCancel() {
                    if (isUnavailable()) return;
                    dismissDialog();
                }

                @Override
                public void onResult(String savePath, boolean success) {
                    // The uploaded cover's saved path becomes the cover URL passed on.
                    publishWithCover(savePath);
                }


            });
        }
    }

    private void publishWithCover(String coverUrl) {
        // Stores the whole post, including the cover URL, in the draft slot with hasCheck true and
        // the bit and fps values, then posts a VideoUploadEvent on RxBus and opens the user's
        // personal page. No postPatLife request is sent on this path.
        dismissDialog();

        PostLifeSaveBean postLifeSaveBean = new PostLifeSaveBean();
        postLifeSaveBean.setContent(mLifeContent.getText().toString());
        postLifeSaveBean.setImages(picAdapter.getPicsWithoutPlaceholder());
        postLifeSaveBean.setGoods(productAdapter.getDataList());
        postLifeSaveBean.setImgUr(coverUrl);

        postLifeSaveBean.setTitle(postTitle.getText().toString());
        postLifeSaveBean.setCursors(mLifeContent.tagHelper.spans);
        postLifeSaveBean.setBit(2097);
        postLifeSaveBean.setFps(30);
        postLifeSaveBean.setHasCheck(true);
        PrefStore.saveLifePost(GsonUtils.GSON.toJson(postLifeSaveBean));
        RxBus.getInstance().post(new VideoUploadEvent());
        LifPersonalAct.launchForUser(getActivity(), ObmezaApplication.getLoginResponse().getUserInfo().user_id, getPageUri());
        finish();
    }

    private void onTagListLoaded(TagSelectionListener listener, List res) throws Exception {
        // Skipped when the activity is no longer usable; null groups and null tags are left out.
        if (isUnavailable()) return;
        dismissDialog();

        tagGroups.clear();
        for (Object tg : res) {
            if (tg == null) {
                continue;
            }
            tagGroups.add((Tag2)tg);
        }
        for(Tag2 tag2 : tagGroups) {
            if (tag2 != null && tag2.tags != null) {
                for (Tag t : tag2.tags) {
                    if (t == null) {
                        continue;
                    }
                    tags.add(t);
                    // Each tag takes its group's type, which addTagView and the selected-normal
                    // count compare with Tag.TagType ordinals.
                    t.type = tag2.type;
                }
            }
        }
        if (!tags.isEmpty()) {
            tagTitle.setVisibility(View.VISIBLE);
            tagGroup.setVisibility(View.VISIBLE);
        }

        // The body editor receives the tag group view before the tag views are built.
        mLifeContent.setGroup(tagGroup);
        // Order matters: views are drawn first, then the topic tag is clicked, then the draft is
        // restored on top.
        refreshTagGroup();
        listener.onTagSelected(topicId);
        restoreDraft();
    }

    private void onTagListError(Throwable err) throws Exception {
        if (isUnavailable()) return;
        // On failure a toast shows the video_play_error string, and the draft is still restored,
        // without tags.
        ToastUtils.showToast(getActivity(), getString(R.string.video_play_error));
        dismissDialog();
        restoreDraft();
    }

    private void submitPost(List<PostLifeAttachBean> attachBeans) {
        int size;
        StringBuilder tagIds = new StringBuilder();
        // Joins the ids of the tags in the body in span order with commas; spans for ids 4 and 9
        // give "4,9", and no spans give an empty string.
        if (mLifeContent != null && mLifeContent.tagHelper != null && mLifeContent.tagHelper.spans != null) {
            size = mLifeContent.tagHelper.spans.size();
            for (int i = 0; i < size; i++) {
                tagIds.append(mLifeContent.tagHelper.spans.get(i).tag.id);
                if (i < size - 1) {
                    tagIds.append(",");
                }
            }
        }
        // Attachments and products are each sent as a JSONArray of their beans' getJson output.
        JSONArray attachJson = new JSONArray();
        for (int i=0; i<attachBeans.size(); i++) {
            PostLifeAttachBean attachBean = attachBeans.get(i);
            attachJson.put(attachBean.getJson());
        }
        JSONArray productJson = new JSONArray();
        for (int i=0; i<productAdapter.getProductBeans().size(); i++) {
            PostLifeProductBean productBean = productAdapter.getProductBeans().get(i);
            productJson.put(productBean.getJson());
        }
        // The body is trimmed but the title is sent as typed; results come back on the main thread
        // and are dropped after destroy.
        ApiServices.getHomeService().postPatLife(
                    mLifeContent.getText().toString().trim(),
                    attachJson,
                    productJson,
                    tagIds.toString(),
                    postTitle.getText().toString(),
                    1
            )
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(res -> PostYourLifeAct.this.onPostSuccess(res), err -> PostYourLifeAct.this.onPostError(err));
    }

    private void onPostSuccess(PostLifeResp res) throws Exception {
        if (isUnavailable()) return;
        dismissDialog();
        // The point toast appears only when the response carries one; type 1 becomes the last
        // argument true.
        if (res != null && res.pat_point_toast != null)
            ToastUtils.postPointToastWithLink(this,
                    res.pat_point_toast.text,
                    res.pat_point_toast.action,
                    res.pat_point_toast.type == 1);
        RxBus.getInstance().post(new ContestRefreshEvent() {
        });
        // A visible policy row means the user ticked the box here, so agreement (1) is saved into
        // the login response and the row stays hidden next time.
        if (checkContainer.getVisibility() == View.VISIBLE) {
            LoginAndRegisterResponse respUpdate = ObmezaApplication.getLoginResponse();
            respUpdate.setHas_agreed_protocol(1);
            ObmezaApplication.setLoginResponse(respUpdate);
        }

        // The draft is cleared only after a successful post; the detail screen then opens with its
        // share dialog and RESULT_OK goes back to the caller.
        PrefStore.saveLifePost("");
        PatLifeDetailActivity.launchWithShareDialog(this, res.post_id, res.share_dialog_title, dataSourceFrom, "", true);
        setResult(RESULT_OK);
        finish();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    @NeedPermissions({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public static void launch(Activity context, String dataSourceFrom, int... intentFlags) {
        // When getLoginFlag is true a notice toast replaces the launch; otherwise the screen
        // starts for result under request code 12 with every given flag added.
        if (ObmezaApplication.getLoginFlag()) {
            ToastUtils.showToast(context, context.getString(R.string.video_uploading_notice));
            return;
        }
        Intent intent = new Intent(context, PostYourLifeAct.class);
        if (intentFlags.length > 0) {
            for (int flag : intentFlags) {
                intent.addFlags(flag);
            }
        }
        intent.putExtra("data_source_from", dataSourceFrom);
        context.startActivityForResult(intent, 12);
    }

    @Keep
    @CheckIfLoginAndLoginAndBackToContinue
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> queries,
                                      String preUrl, String pitPotion, String eventId) {
        // Returns true once the screen has been started, preferring the resumed activity and then
        // the given context if it is an Activity; when neither can start it, the filled intent is
        // returned for the caller to start.
        if (ObmezaApplication.getLoginFlag()) {
            ToastUtils.showToast(context, context.getString(R.string.video_uploading_notice));
            return true;
        }

        // topicId and curUrl from the query map become the topic_id and data_source_from extras
        // read in onCreate.
        int topicId = Util.parseIntSafe(queries.get("topicId"));
        String curUrl = queries.get("curUrl");
        intent.putExtra("topic_id", topicId);
        intent.putExtra("data_source_from", curUrl);
        Activity act;
        if ((act = ActivityTracker.getInstance().getResumedActivity()) != null) {
            act.startActivityForResult(intent, 12);
            return true;
        } else if (context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, 12);

            return true;
        } else {
            return intent;
        }

    }

    private void onPostError(Throwable err) throws Exception {
        // The error is logged even when the screen is gone; the dialog and toast are skipped then.
        Log.e(this.toString(), "doPostLife: " +  err.getMessage());
        if (isUnavailable()) return;
        dismissDialog();
        ToastUtils.showToast(getActivity(), getString(R.string.upload_failed));
    }

    @OnClick
    public void clickBtnInvoked(View view) {
        switch (view.getId()) {
            case R.id.submit://发布
                TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_post_submit", "patlife_post-submit-default-001", "click_submit_post"));
                // Submit checks run in order: policy ticked, at least one media item, then a title
                // of at least five non-blank characters. Example: the title "  abc " trims to 3
                // and shows warnText.
                if (!ivCheck.isSelected()) {

                    ToastUtils.showToast(this, getString(R.string.agree_policy));
                    return;
                }
                if (picAdapter.getPicsWithoutPlaceholder().size() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_choose_to_publish_the_picture_or_video), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(postTitle.getText()) || postTitle.getText().toString().trim().length() < 5) {
                    warnText.setVisibility(View.VISIBLE);
                    warnText.setText(R.string.post_title_warn);
                    return;
                }
                warnText.setVisibility(View.GONE);

                // 检查是否仅选择了一个视频
                if (picAdapter.getPicsWithoutPlaceholder().size() == 1 && PictureSelectHelperKt.isVideo(picAdapter.getPicsWithoutPlaceholder().get(0))) {
                    // Exactly one video takes the cover path; anything else, images included, goes
                    // through uploadAllMedia and postPatLife.
                    uploadCoverThenPublish();
                } else {
                    uploadAllMedia();
                }
                break;
            case R.id.iv_check://映射policy前面的勾选点击
                // Flips the selected state that submit and saveDraft read.
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                }
                break;
            case R.id.add_product_contain:
                // 打开商品选择弹窗
                TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_post_my_products", "patlife_post-my_products-default-001"));
                tracker.trackEventWithTypeSix("patlife_post_my_products", "patlife_post-choose_product-default-001",
                        "patlife_post-choose_product-default-001", null);
                // A new dialog is made on each tap and given the current products to preselect.
                productDialog = new PostChooseProductDialog();
                productDialog.showWithGoods(this, getSupportFragmentManager(), productAdapter.getDataList());
                break;
        }
    }

    public void setSelectedGoods(PostLifeGoodsBean postLifeGoodsBean) {
        // Replaces the product list with at most one item; null clears it and brings back the
        // add-product label.
        ArrayList<PostLifeGoodsBean> products = new ArrayList<>();
        if (postLifeGoodsBean != null) {
            //清空适配器数据，再赋值。
            products.add(postLifeGoodsBean);
        }
        productAdapter.setDataList(products);
        if (products.isEmpty()) {
            addProduct.setVisibility(View.VISIBLE);
            goodsList.setVisibility(View.GONE);

            endArrow.setVisibility(View.GONE);
        } else {
            addProduct.setVisibility(View.GONE);
            goodsList.setVisibility(View.VISIBLE);

            endArrow.setVisibility(View.VISIBLE);
        }
    }

    public static void startFromFragment(Fragment fragment, String dataSourceFrom, int... intentFlags) {
        // Same as launch without the flag check; the result returns to the fragment under request
        // code 12.
        Intent intent = new Intent(fragment.getContext(), PostYourLifeAct.class);
        if (intentFlags.length > 0) {
            for (int flag : intentFlags) {
                intent.addFlags(flag);
            }
        }
        intent.putExtra("data_source_from", dataSourceFrom);
        fragment.startActivityForResult(intent, 12);
    }

    public boolean containsTag(Tag tag) {
        // Inserts the tag into the body through tagHelper and returns its result, or false when
        // the editor or helper is missing. addTagView and restoreDraft both rely on this
        // insertion.
        if (mLifeContent != null && mLifeContent.tagHelper != null) {
            return mLifeContent.tagHelper.insertTag(tag);
        }
        return false;
    }

    public void removeTagFromContent(Tag tag) {
        // Does nothing when the editor or its tagHelper is missing.
        if (mLifeContent != null && mLifeContent.tagHelper != null) {
            mLifeContent.tagHelper.removeTag(tag);
        }
    }
    /**
     * The file is written through MediaStore as a PNG under Pictures/obmeza. The returned File is
     * built from the same folder and display name.
     */
    public File saveBitmapToGallery(final Bitmap bmp) {
        // Only called on API 30 and later; the folder is also created up front.
        File appDir = new File(FileUtils.externalRootPath + Environment.DIRECTORY_PICTURES + File.separator + "obmeza");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        Long tsLong = System.currentTimeMillis();
        // The name carries a timestamp to the second, so names differ only between seconds.
        String fileName = String.format("winetalk_%s%s", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(tsLong)), ".png");


        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "obmeza");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // MediaStore dates are in seconds. The row is inserted pending with an expiry one day
        // ahead; e.g. tsLong 10,000,000 ms gives DATE_ADDED 10,000 and DATE_EXPIRES 96,400.
        values.put(MediaStore.MediaColumns.DATE_ADDED, tsLong / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, tsLong / 1000);
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (tsLong + 24 * 60 * 60 * 1000) / 1000);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null bitmap is handled like failed compression.
                if (bmp == null || !bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // After a successful write the row is un-pended and its expiry removed so the image
            // stays; on IOException the row is deleted.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri, null);
            }
        }
        return new File(FileUtils.externalRootPath +Environment.DIRECTORY_PICTURES + File.separator + "obmeza" + File.separator + fileName);
    }

    // Bodies run by the PostYourLife*Closure classes around the advised methods.
    static final void handleClickAction(PostYourLifeAct act, View view, org.aspectj.lang.JoinPoint jp) {
        // Runs the click body of clickBtnInvoked for the advised call.
        act.clickBtnInvoked(view);
    }

    /**
     * Calls launch with the same arguments.
     */
    static final void launchWithLoginCheck(Activity context, String dataSourceFrom, int[] intentFlags, org.aspectj.lang.JoinPoint jp) {
        launch(context, dataSourceFrom, intentFlags);
    }

    static final void startActivityInternal(Activity context, String dataSourceFrom, int[] intentFlags, org.aspectj.lang.JoinPoint jp) {
        launch(context, dataSourceFrom, intentFlags);
    }

    /**
     * Returns handleAction's result unchanged: true or the filled intent.
     */
    static final Object handleActionBody(Intent intent, Context context, HashMap<String, String> queries,
                                         String preUrl, String pitPotion, String eventId, org.aspectj.lang.JoinPoint jp) {
        return handleAction(intent, context, queries, preUrl, pitPotion, eventId);
    }
}
