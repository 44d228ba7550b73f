/*
 * Builds a screen where a user writes a life post with a title, text, tags, up to four pictures or
 * videos and optionally a bought product with a rating, then publishes it. The media picker opens
 * on create and fills selectedMedia, which the grid adapter shows from that same list. Tags are
 * fetched from the server, drawn as views in tagGroup and linked to the content editor's tag
 * helper. The product comes back from another screen as a ChooseProductEvent on RxBus. Submit runs
 * checks, then publish uploads every media file and counts the callbacks before submitPost sends
 * the post, and success opens the post detail and finishes with RESULT_OK.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.ChooseBuyGoodBean;
import com.sytavel.obmeza.bean.PostLifeAttachBean;
import com.sytavel.obmeza.bean.PostLifeProductBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.event.ChooseProductEvent;
import event.ContestRefreshEvent;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.ui.adapter.GridImageAdapter;
import com.sytavel.obmeza.ui.patlife.TagsActivity;
import com.sytavel.obmeza.ui.patlife.model.Tag;
import com.sytavel.obmeza.ui.patlife.model.Tag2;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;
import com.sytavel.obmeza.ui.patlife.model.TagEditManager;
import com.sytavel.obmeza.ui.view.SelectionListenerEditText;
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher;
import callback.StateListener;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.sytavel.obmeza.widget.ratingbar.CustomRatingBar;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.RevealButton;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.sytavel.obmeza.utils.ImageUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import com.selvenor.rxbus.RxBus;
import com.selvenor.compress.CompressHelper;
import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * Compose screen for a life post, started for result with request code 12 by the static launchers.
 * Its fields hold the loaded tag groups, the chosen product and the chosen media between the
 * picker, the tag views and publishing.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@SuppressLint("WrongViewCast")
public class PostYourLifeAct extends BaseAct {

    /**
     * Tag groups from the server, in server order. refreshTagViews draws the first two groups, and
     * the whole list is handed to TagsActivity for the all-tags page.
     */
    public ArrayList<Tag2> tag2List = new ArrayList<>();
    /**
     * Starts empty and is filled field by field from each ChooseProductEvent. submitPost adds it
     * as a product only when product_id is above zero.
     */
    ChooseBuyGoodBean selectedGood = new ChooseBuyGoodBean();
    private GridImageAdapter imageAdapter;
    /**
     * The one list shared by the picker result, the grid adapter and the preview. It is cleared
     * and refilled in place rather than replaced, so the adapter keeps seeing the same instance.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set from the "topic_id" extra, or -1 when the extra is missing, as in launchFromFragment.
     * selectTopic compares it with tag ids.
     */
    int topicId = 0;
    boolean showRating = false;
    /**
     * Passed on to LifeDetailAct after a successful post.
     */
    private String sourceFrom;
    /**
     * The grid adapter's add tile calls this to reopen the picker.
     */
    private final GridImageAdapter.OnAddClickListener addPictureListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            openPictureSelector();
        }
    };

    private void openPictureSelector() {
        // The current selection is passed in, and the result replaces the whole selection rather
        // than appending to it. Cancelling leaves the selection as it was.
        PictureSelectHelperKt.openAlbumSelect(
                PostYourLifeAct.this,
                PictureMimeType.ofAll(),
                selectedMedia,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> medias) {
                        selectedMedia.clear();
                        selectedMedia.addAll(medias);
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @BindView(R.id.ll_lifetitle)
    LinearLayout ll_lifetitle;
    @BindView(R.id.tag_group)
    PatAutoLinefeedViewGroup tagGroup;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tv_contentlength)
    TextView tv_contentlength;
    @BindView(R.id.et_title)
    SelectionListenerEditText mLifeTitle;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.mProductName)
    TextView mProductName;
    @BindView(R.id.submit)
    RevealButton submit;

    /**
     * Add the tags of a list, selected tags first, and at least two of them.
     */
    private void addSortedTags(List<Tag> tagList) {
        // Sort tags by tags that are already selected first.
        Collections.sort(tagList, (a, b) -> {
            if (a.selected && b.selected) {
                return 0;
            } else if (a.selected) {
                return -1;
            } else if (b.selected)
                return 1;
            else
                return 0;
        });

        // Count selected tags.
        int selectCount = 0;
        for (Tag tag : tagList) {
            if (tag.selected)
                selectCount++;
        }
        // Example: with 5 tags and 3 selected, extra = max(2, 3) = 3, so only the selected ones
        // show. With none selected, the first 2 show. With a list of 1 tag, min(2, 1) = 1, which
        // keeps get(i) inside the list.
        int extra = Math.max(2, selectCount);
        extra = Math.min(extra, tagList.size());

        // Show the first tags of the sorted list.
        for (int i = 0; i < extra; i++) {
            addTagView(tagList.get(i));
        }
    }

    @BindView(R.id.mAddPictureContainer)
    RecyclerView mAddPictureContainer;


    @BindView(R.id.content)
    TagEditText mLifeContent;


    @BindView(R.id.rb)
    CustomRatingBar mRatingBar;

    @BindView(R.id.tv_policy)
    TextView tv_policy;

    /**
     * Static descriptor for the execution of launch, read there to build the join point. It is set
     * in the static block, before any call can reach launch.
     */
    private static JoinPoint.StaticPart joinpoint_const;

    /**
     * Builds the static join point descriptors for launch and clickBtnInvoked.
     * joinpoint_clickBtnInvoked is declared further down without an initializer, so the value
     * stored here is not reset when class setup reaches that field; adding an initializer there
     * would overwrite it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PostYourLifeAct.java", PostYourLifeAct.class);
        joinpoint_const = factory.makeSJP("method-execution", factory.makeMethodSig("89", "launch", "com.sytavel.obmeza.ui.PostYourLifeAct", "android.app.Activity:java.lang.String:[I", "context:sourceFrom:flags", "", "void"), 193);
        joinpoint_clickBtnInvoked = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickBtnInvoked", "com.sytavel.obmeza.ui.PostYourLifeAct", "android.view.View", "view", "", "void"), 381);
    }

    static {
        ajc$preClinit();
    }


    /**
     * Handles clicks for the three ids bound on clickBtnInvoked, after the anti-shake aspect. It
     * takes the activity as a parameter because it is static.
     */
    static final void onPostViewClick(PostYourLifeAct act, View view, JoinPoint
                                             joinPoint) {
        switch (view.getId()) {

            case R.id.submit:

                // The checks run in this order and stop at the first failure, each showing its own
                // toast: the policy checkbox, at least one media item, non-blank content, then a
                // rating when the rating bar is visible. The bar only becomes visible for a chosen
                // product whose has_comment is 0.
                if (!act.iv_check.isSelected()) {
                    Toast.makeText(act.getApplicationContext(), act.getString(R.string.agree_policy), Toast.LENGTH_SHORT).show();
                    return;
                } else if (act.selectedMedia.size() == 0) {
                    Toast.makeText(act.getApplicationContext(), act.getString(R.string.please_choose_to_publish_the_picture_or_video), Toast.LENGTH_SHORT).show();
                    return;
                } else if (act.mLifeContent.getText().toString().trim().length() == 0) {
                    Toast.makeText(act.getApplicationContext(), act.getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
                    return;
                } else if (act.iv_check.isSelected() && act.mRatingBar.getVisibility() == View.VISIBLE && act.mRatingBar.getRate() == 0) {
                    Toast.makeText(act.getApplicationContext(), act.getString(R.string.please_score), Toast.LENGTH_SHORT).show();
                    return;
                }
                act.publish();
                break;
            case R.id.ll_getproduct:

                act.getContext();
                Intent intent = new Intent(act, ChooseProductAct.class);

                if (act.selectedGood != null) {
                    // The current choice goes to ChooseProductAct. The new choice does not come
                    // back through an activity result but through the ChooseProductEvent
                    // subscription in onCreate.
                    intent.putExtra("data", act.selectedGood);
                }
                act.startActivity(intent);

                break;

            case R.id.iv_check:
                // The checkbox state is kept only as the view's selected flag, and the submit
                // check reads it back from there.
                act.iv_check.setSelected(!act.iv_check.isSelected());

                break;
        }
    }

    /**
     * Submit the post to server.
     *
     * @param videosPath     uploaded videos, separated by ','.
     * @param imagesPath     uploaded images, separated by ','.
     * @param imagesMetaInfo size information of the images, separated by ','.
     */
    @SuppressLint("CheckResult")
    private void submitPost(
            String videosPath,
            String imagesPath,
            String imagesMetaInfo) {
        // Joins the ids of the tags placed in the content text with commas. For example, spans
        // with tag ids 4 and 9 give "4,9", and no spans give "".
        StringBuilder sBuilder = new StringBuilder();
        if (mLifeContent != null && mLifeContent.tagHelper != null && mLifeContent.tagHelper.spans != null) {
            int size = mLifeContent.tagHelper.spans.size();
            for (int i = 0; i < size; i++) {
                sBuilder.append(mLifeContent.tagHelper.spans.get(i).tag.id);
                if (i < size - 1)
                    sBuilder.append(",");
            }
        }
        // The post service takes the uploaded pictures (with their sizes) and videos as
        // attachments, and the chosen bought item as the post's product.
        JSONArray attachments = new JSONArray();
        // An empty imagesPath becomes no items rather than one empty URL. Sizes are matched to
        // URLs by index, because uploadMedia appends both in the same order. A missing size at
        // index i is sent as null instead of throwing.
        String[] imageUrls = imagesPath.isEmpty() ? new String[0] : imagesPath.split(",");
        String[] imageSizes = imagesMetaInfo.split(",");
        for (int i = 0; i < imageUrls.length; i++) {
            attachments.put(new PostLifeAttachBean("image", imageUrls[i], null, i < imageSizes.length ? imageSizes[i] : null).getJson());
        }
        for (String videoUrl : videosPath.isEmpty() ? new String[0] : videosPath.split(",")) {
            attachments.put(new PostLifeAttachBean("video", null, videoUrl, null).getJson());
        }
        JSONArray products = new JSONArray();
        // A product goes in only when one with a positive id has been chosen, so products stays an
        // empty array otherwise.
        if (selectedGood.product_id > 0) {
            products.put(new PostLifeProductBean(selectedGood.product_id, selectedGood.sku_id, selectedGood.order_id).getJson());
        }
        // Sends the trimmed content, the attachments, the products, the tag ids and the trimmed
        // title. Binding until DESTROY drops the result if the screen goes away first.
        ApiClient.getHomeService().postPatLife(
                mLifeContent.getText().toString().trim(),
                attachments,
                products,
                sBuilder.toString(),
                ("" + mLifeTitle.getText()).trim(),
                1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(this::onPostSuccess, this::onPostError);
    }

    /**
     * Carries the topic id to run once the tag views exist, so a tag can be clicked
     * programmatically.
     */
    private interface TopicCallback {
        void onTopicSelected(int topicId);
    }

    /**
     * Load tags from server.
     *
     * @param callback A callback when the tags loaded.
     */
    private void loadTags(TopicCallback callback) {
        // Tags are requested for the current user. The result arrives on the scheduler set by
        // applySchedulers, and is dropped after DESTROY.
        ApiClient.getLifeService().getTagList(ObmezaApplication.getUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(tag2s -> {
                    onTagsLoaded(callback, tag2s);
                }, this::onTagsError);
    }


    /**
     * Closes the loading dialog from publish, posts a ContestRefreshEvent for other subscribers,
     * opens the new post's detail page, and returns RESULT_OK to the screen that launched this one
     * with request code 12.
     */
    private void onPostSuccess(PostLifeResp
                                       postLifeResp) throws Exception {
        if (isPageDestroyed()) {
            // Discard the loaded data if the activity was destroyed.
            return;
        }
        dismissDialog();
        RxBus.getDefault().post(new ContestRefreshEvent() {
        });
        LifeDetailAct.launch(this, postLifeResp.post_id, postLifeResp.share_dialog_title, sourceFrom, "", true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Failure only closes the dialog and shows a toast, so the user's text and media stay in place
     * for another try.
     */
    private void onPostError(Throwable error) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        dismissDialog();
        Toast.makeText(getApplicationContext(), getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces tag2List with the response, and copies each group's type onto its tags so click
     * handling can tell normal tags from others. Null groups, or groups with no tags, are skipped.
     * The editor gets the tag group before the views are rebuilt, and only then is the callback
     * run with the topicId field.
     */
    private void onTagsLoaded(TopicCallback callback, List<Tag2> tag2s) throws Exception {
        if (isPageDestroyed()) {
            // Discard the loaded data if the activity was destroyed.
            return;
        }
        dismissDialog();

        tag2List.clear();
        tag2List.addAll(tag2s);
        for (Tag2 tag2 : tag2List) {
            if (tag2 == null || tag2.tags == null)
                continue;
            for (Tag tag : tag2.tags) {
                tag.type = tag2.type;
            }
        }
        mLifeContent.setGroup(tagGroup);
        refreshTagViews();
        // Runs after refreshTagViews, so the tag views that selectTopic searches already exist.
        callback.onTopicSelected(topicId);
    }

    /**
     * A failed tag load just closes the dialog; the group stays empty apart from whatever views
     * were already there.
     */
    private void onTagsError(Throwable error) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        dismissDialog();
    }

    private void selectTopic(int topicId) {
        int childCount = tagGroup.getChildCount();
        // Stops before the last child, which refreshTagViews always adds as the "more" tag. Only
        // SlashTextView children that carry a Tag are checked, and the first id match is clicked,
        // which runs onTagClicked as a user tap would.
        for (int i = 0; i < childCount - 1; i++) {
            View v = tagGroup.getChildAt(i);
            if (!(v instanceof SlashTextView) || !(v.getTag() instanceof Tag))
                continue;

            Tag tag = (Tag) v.getTag();
            if (PostYourLifeAct.this.topicId == tag.id) {
                v.performClick();
                return;
            }
        }
    }

    /**
     * Callback when a tag view clicked.
     *
     * @param tag   Tag that was bound to the view.
     * @param v     The view that was clicked.
     */
    private void onTagClicked(Tag tag, View v) {
        // The "more" tag only opens the all-tags page with request code 2. Its result is handled
        // in onActivityResult.
        if (tag.type == Tag.TagType.more.ordinal()) {
            // Jump to the "all tags page".
            TagsActivity.start(PostYourLifeAct.this, tag2List,
                    2);
            return;

        }

        // A selected view is always deselected. An unselected view becomes selected only if
        // tagHelper.insertTag accepts the tag, so a rejected tag stays unselected.
        if (v.isSelected()) {
            deselectTag(tag);
            v.setSelected(false);
        } else
            v.setSelected(isTagSelected(tag));

        // Counts selected normal tags across every group, not only the ones on screen.
        // Tag.setTagViewEnable receives that count along with the clicked view.
        int minimum_selected = 0;
        for (Tag2 tag2 : tag2List) {
            if (tag2 == null || tag2.tags == null)
                continue;
            for (Tag t : tag2.tags) {
                if (t.selected && t.type == Tag.TagType.normal.ordinal())
                    minimum_selected++;
            }
        }
        Tag.setTagViewEnable(tagGroup, v, minimum_selected);
    }

    /**
     * Every value in flag is added to the intent's flags. Request code 12 is what the caller
     * receives back with RESULT_OK after a post succeeds.
     */
    public static void launchForResult(Activity activity, int topicId, String sourceFrom, int... flag) {
        Intent intent = new Intent(activity, PostYourLifeAct.class);
        int length = flag.length;

        for (int i = 0; i < length; i++) {
            int f = flag[i];
            intent.addFlags(f);
        }
        intent.putExtra("topic_id", topicId);
        intent.putExtra("data_source_from", sourceFrom);
        activity.startActivityForResult(intent, 12);
    }

    /**
     * No topic_id is put here, so onCreate falls back to -1 and no tag is preselected.
     */
    public static void launchFromFragment(Fragment fragment, String sourceFrom, int... flag) {
        Intent intent = new Intent(fragment.getContext(), PostYourLifeAct.class);
        int length = flag.length;

        for (int i = 0; i < length; i++) {
            int f = flag[i];
            intent.addFlags(f);
        }
        intent.putExtra("data_source_from", sourceFrom);
        fragment.startActivityForResult(intent, 12);
    }

    /**
     * Handle obmeza://life/post/post_your_life
     *
     * @return return instance of {@link Boolean} if activity started, or return instance of
     * {@link Intent} for starting the activity.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> paraMap, String fromPage, String curUrl, String startOrder) {
        // The curUrl argument is overwritten by the map's "curUrl" value, and that value becomes
        // the source passed on to the detail page.
        int topicId = CommonUtils.parseInt(paraMap.get("topicId"));
        curUrl = paraMap.get("curUrl");
        intent.putExtra("topic_id", topicId);
        intent.putExtra("data_source_from", curUrl);
        // Prefers the resumed activity, then the given context if it is an Activity. Otherwise the
        // caller gets the intent back to start it another way.
        Activity topActivity = ActivityTracker.getInstance().getResumedActivity();
        if (topActivity != null) {
            topActivity.startActivityForResult(intent, 12);
            return Boolean.TRUE;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 12);
            return Boolean.TRUE;
        }
        return intent;
    }

    /**
     * Target of the login check in launch. Its parameters match the args array that launch builds,
     * in order.
     */
    static final void launchInternal(Activity activity, String sourceFrom, int[] flag, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, PostYourLifeAct.class);
        int length = flag.length;

        for (int i = 0; i < length; i++) {
            int f = flag[i];
            intent.addFlags(f);
        }
        intent.putExtra("data_source_from", sourceFrom);
        activity.startActivityForResult(intent, 12);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Activity activity, String sourceFrom, int... flag) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinpoint_const, null, null, new Object[]{activity, sourceFrom, flag});
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {activity, sourceFrom, flag, joinPoint};
            // The args array matches launchInternal's parameters (activity, sourceFrom, flag,
            // joinPoint). It is handed to DoCheckIfLoginBeforeAspect.beforeJoinPoint inside a closure.
            aspect.beforeJoinPoint(new PostYourLifeActLaunchClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Add a tag view to group.
     */
    private void addTagView(final Tag tag) {
        View.OnClickListener listener = v -> {
            onTagClicked(tag, v);
        };
        // Each view holds its own listener bound to its tag. The order of addTagView calls is the
        // order of the views in the group.
        View v = PatAutoLinefeedViewGroup.TVGert.style2(this, tag, listener);
        tagGroup.addView(v);
    }

    /**
     * Publish the post. Shows the loading dialog, puts a thumbnail in front of every video and
     * uploads all media; the post is submitted when every upload has finished.
     */
    private void publish() {
        // The dialog stays up until every upload has reported back, or until thumbnail file
        // creation fails.
        showLoadingDialog();
        List<LocalMedia> mediaList = null;
        {
            // Moves videos to the front in their original order. Example: [imgA, vidB, imgC, vidD]
            // becomes [vidB, vidD, imgA, imgC], since each video goes in at the next video slot
            // and each image is appended.
            int videoIndex = -1;
            mediaList = new ArrayList<>();
            int size = selectedMedia.size();
            for (int i = 0; i < size; i++) {
                LocalMedia media = selectedMedia.get(i);
                if (PictureSelectHelperKt.isVideo(media))
                    mediaList.add(++videoIndex, media);
                else
                    mediaList.add(media);
            }

            for (int i = 0; i < mediaList.size(); i++) {
                LocalMedia media = mediaList.get(i);
                if (!PictureSelectHelperKt.isVideo(media))
                    continue;

                // Generate thumbnail from video.
                final String videoName = media.getFileName();
                // The thumbnail name is the video name up to its first dot plus "_thumbnail.jpeg",
                // placed in the picker's disk cache. A thumbnail file that already exists is
                // reused and overwritten.
                String videoThumbName = videoName.substring(0, videoName.indexOf('.')) + "_thumbnail.jpeg";
                final File imageFile = new File(PictureFileUtils.getDiskCacheDir(this), videoThumbName);
                if (!imageFile.exists()) {
                    File imageParent = imageFile.getParentFile();
                    if (!imageParent.exists()) {
                        imageParent.mkdirs();
                    }
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e) {
                        // Stops publishing before any upload starts, so neither the counter nor
                        // the callback ever runs.
                        dismissDialog();
                        return;
                    }
                }
                final Bitmap bitmap = ThumbnailUtils
                        .createVideoThumbnail(media.getRealPath(),
                                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                // If no frame can be read, the video goes up without a thumbnail.
                if (bitmap == null)
                    continue;
                ImageUtils.saveBitmapToFile(bitmap, imageFile);
                LocalMedia imageMedia = new LocalMedia();
                imageMedia.setPath(imageFile.getPath());
                imageMedia.setRealPath(imageFile.getAbsolutePath());
                imageMedia.setChooseModel(1);
                imageMedia.setMimeType(PictureMimeType.ofJPEG());
                imageMedia.setWidth(bitmap.getWidth());
                imageMedia.setHeight(bitmap.getHeight());

                // Add thumbnail of video in front of the video item.
                mediaList.add(i++, imageMedia);
            }
        }

        // One count per media item, including the generated thumbnails. Success and failure both
        // count down. When the count reaches zero the post is submitted only if no upload failed;
        // otherwise the dialog is only dismissed.
        final int[] remaining = {mediaList.size()};
        final boolean[] failed = {false};
        StringBuilder videoUrls = new StringBuilder();
        StringBuilder imgUrls = new StringBuilder();
        StringBuilder imgPixels = new StringBuilder();
        final StateListener callback = new StateListener() {
            @Override
            public void onResult(String productKey, boolean isVideo) {
                if (--remaining[0] <= 0) {
                    if (isPageDestroyed())
                        return;
                    // Any failed upload cancels the submit, even though the URLs of the successful
                    // uploads were already collected.
                    if (failed[0]) {
                        dismissDialog();
                        return;
                    }

                    // Delete the last ','
                    if (videoUrls.length() > 0) {
                        videoUrls.deleteCharAt(videoUrls.length() - 1);
                    }
                    if (imgUrls.length() > 0) {
                        imgUrls.deleteCharAt(imgUrls.length() - 1);
                    }
                    if (imgPixels.length() > 0) {
                        imgPixels.deleteCharAt(imgPixels.length() - 1);
                    }
                    submitPost(
                            videoUrls.toString(),
                            imgUrls.toString(),
                            imgPixels.toString());
                }
            }

            @Override
            public void onCancel() {
                failed[0] = true;
                if (--remaining[0] <= 0) {
                    if (isPageDestroyed())
                        return;

                    dismissDialog();
                }
            }
        };
        // Each call appends its URL right away and in list order, so thumbnail and image URLs keep
        // the mediaList order, and their sizes in imgPixels line up with them.
        for (LocalMedia media : mediaList) {
            uploadMedia(media, callback, videoUrls, imgUrls, imgPixels);
        }
    }

    private void uploadMedia(LocalMedia media, StateListener callback, StringBuilder videoUrls, StringBuilder imgUrls, StringBuilder imgPixels) {
        boolean isVideo = PictureSelectHelperKt.isVideo(media);
        // 如果裁剪，拿裁剪后的路径
        String imagePath = "";
        // The first available path is used, in this order: cut, then original, then compressed,
        // then the real path.
        if (media.isCut())
            imagePath = media.getCutPath();
        else if (media.isOriginal())
            imagePath = media.getOriginalPath();
        else if (media.isCompressed())
            imagePath = media.getCompressPath();
        else
            imagePath = media.getRealPath();
        File imageFile = null;
        if (isVideo)
            imageFile = new File(imagePath);
        else {
            // Compress image file.

            getContext();
            // Images are re-encoded as JPEG at quality 80 into the disk cache. The name uses the
            // user id and time, plus a prefix from a hash of the device id and time. Videos are
            // uploaded as picked.
            CompressHelper.Builder compress = new CompressHelper.Builder(this);
            // 设置压缩质量 0 - 100
            compress.setQuality(80);
            compress.setFileName(("obmeza_life_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis()));
            // 设置压缩格式
            compress.setFormat(Bitmap.CompressFormat.JPEG);
            // 设置压缩缓存路径
            compress.setDestinationDirectory(PictureFileUtils
                    .getDiskCacheDir(this));

            imageFile = compress.getHelper().compressWithPrefix(new File(imagePath), CommonUtils.hash(DeviceInfo.getInstance().deviceId +"_"+System.currentTimeMillis())
                    );
        }
        // The suffix includes the dot. Example: for "clip.mp4" a video is named
        // "obmeza_life_video_<uid>_<millis>.mp4", while an image keeps its compressed file name.
        String suffix = imageFile.getName().substring(imageFile.getName().lastIndexOf("."));
        String fileName = !isVideo ? imageFile.getName() : "obmeza_life_video_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis() + suffix;

        {
            getContext();
            // Both the returned URL and the pixel size are appended when this call returns, not
            // when the callback fires. The callback only drives the counter in publish.
            String url = S3UploadUtil.uploadFile(this,imageFile, fileName, isVideo, "sns/post/", callback);
            if(isVideo){
                videoUrls.append(url);
                videoUrls.append(',');
            } else {
                imgUrls.append(url);
                imgUrls.append(',');
                imgPixels.append(CommonUtils.getImageSize(imageFile.getAbsolutePath()));
                imgPixels.append(',');
            }
        }
    }

    /**
     * This does more than check: it tries to insert the tag into the content's tag helper and
     * returns whether the insert was accepted. It returns false without changing anything when the
     * editor or its helper is missing.
     */
    public boolean isTagSelected(Tag tag) {
        if (mLifeContent == null || mLifeContent.tagHelper == null)
            return false;

        return mLifeContent.tagHelper.insertTag(tag);
    }

    public void mergeSelectedTags(Intent intent) {
        // A missing or non-list extra becomes an empty list, which is what finishWithSelectedTags
        // produces when it gets a list that is not an ArrayList.
        Serializable s = intent.getSerializableExtra("key_bundle_selected_tags");
        ArrayList<Tag> selectedTags = s instanceof List ? (ArrayList<Tag>) s : new ArrayList<Tag>();
        for (Tag2 tag2 : tag2List) {
            Tag.merge(tag2.tags, selectedTags, mLifeContent.tagHelper);
        }
    }

    /**
     * Static descriptor for clickBtnInvoked. It is given its value by the static setup method
     * above, and must stay without an initializer so that value is kept.
     */
    private static JoinPoint.StaticPart joinpoint_clickBtnInvoked;

    @OnClick({R.id.iv_check, R.id.submit, R.id.ll_getproduct})
    public void clickBtnInvoked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinpoint_clickBtnInvoked, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The args array matches onPostViewClick's parameters (act, view, joinPoint). It is
            // handed to AntiShakeOnClickAspect.beforeJoinPoint inside a closure.
            aspect.beforeJoinPoint(new PostYourLifeActClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Removes the tag's span from the editor's helper, and does nothing when the editor or helper
     * is missing. onTagClicked clears the view's selected state itself.
     */
    public void deselectTag(Tag tag) {
        if (mLifeContent != null && mLifeContent.tagHelper != null)
            mLifeContent.tagHelper.removeTag(tag);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle(R.string.post_your_life);
        // -1 marks "no topic".
        topicId = getIntent().getIntExtra("topic_id", -1);
        sourceFrom = getIntent().getStringExtra("data_source_from");
        {
            mLifeTitle.setHint(R.string.post_need_title);
        }

        imageAdapter = new GridImageAdapter(PostYourLifeAct.this, addPictureListener, 0, selectedMedia);
        // The grid allows at most four items.
        imageAdapter.setMaxSelect(4);
        imageAdapter.setItemListener(new GridImageAdapter.OnItemActionListener() {
            @Override
            public void onItemRemoved(int position) {
            }

            @Override
            public void onItemClick(int position, View v) {
                // preview image
                PictureSelectHelperKt.previewMedia(PostYourLifeAct.this, position, selectedMedia);
            }
        });
        getContext();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        {
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        mAddPictureContainer.setLayoutManager(manager);
        mAddPictureContainer.setHasFixedSize(true);
        mAddPictureContainer.setAdapter(imageAdapter);
        mRatingBar.setEditable(true);

        // Shows the full character count of the content after every edit, with no trimming.
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(mLifeContent).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {

            @Override
            public void accept(TextViewAfterTextChangeEvent lifeContent) throws Exception {
                tv_contentlength.setText("" + (lifeContent.view().getText().toString().length()));
            }
        });

        RxBus.getDefault()
                .toObservable(ChooseProductEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ChooseProductEvent>() {
                    @Override
                    public void accept(ChooseProductEvent chooseProductEvent) throws Exception {
                        // The fields are copied into the existing bean rather than replacing it,
                        // so the reference sent to ChooseProductAct stays the same.
                        selectedGood.sku_id = chooseProductEvent.getGood().sku_id;
                        selectedGood.order_id = chooseProductEvent.getGood().order_id;
                        selectedGood.product_id = chooseProductEvent.getGood().product_id;
                        selectedGood.product_name = chooseProductEvent.getGood().product_name;
                        selectedGood.icon = chooseProductEvent.getGood().icon;

                        iv_product.setVisibility(View.VISIBLE);
                        // has_comment 0 shows the rating bar, which makes a rating required at
                        // submit. Any other value hides the bar and turns that check off.
                        if (chooseProductEvent.getGood().has_comment == 0) {
                            mRatingBar.setVisibility(View.VISIBLE);
                            showRating = true;
                        } else {
                            mRatingBar.setVisibility(View.GONE);
                            showRating = false;
                        }
                        ImageLoader.load(iv_product, selectedGood.icon, ImageOptions.THUMBNAIL, CommonUtils.dp2px(40)).start();
                        mProductName.setText(selectedGood.product_name);
                    }
                });

        String text = getString(R.string.post_life_policy);
        SpannableString span = new SpannableString(text);
        // The link text is found without regard to case. When it is missing, start is -1 and no
        // span is set, so the policy text is shown without that link.
        int start = text.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.terms_of_service)
                .toLowerCase(Locale.getDefault()));
        int end = start + getString(R.string.terms_of_service).length();

        UnderlinedClickableSpan spanTerms = new UnderlinedClickableSpan() {
            public void onClick(View view) {
                // Clicks less than 400 ms apart are ignored, so the page is not opened twice.
                if (CommonUtils.isFastClick(400))
                    return;
                getContext();
                ShippingInfoWebLauncher launcher = new ShippingInfoWebLauncher(PostYourLifeAct.this);
                launcher.setUrl(UrlUtils.buildUrl("article/terms"));
                launcher.setTitle(getString(R.string.terms_of_service));
                launcher.setPageUrl(getPageUrl());
                launcher.show();
            }
        };
        if(start >= 0 && end >= start)
        span.setSpan(spanTerms, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = text.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.privacy_policy)
                .toLowerCase(Locale.getDefault()));
        end = start + getString(R.string.privacy_policy).length();

        UnderlinedClickableSpan spanPrivacy = new UnderlinedClickableSpan() {
            public void onClick(View view) {
                if (CommonUtils.isFastClick(400))
                    return;
                getContext();
                ShippingInfoWebLauncher launcher = new ShippingInfoWebLauncher(PostYourLifeAct.this);
                launcher.setUrl(getString(R.string.privacy_policy_url));
                launcher.setTitle(getString(R.string.privacy_policy));
                launcher.setPageUrl(getPageUrl());
                launcher.show();
            }
        };
        if(start >= 0 && end >= start)
        span.setSpan(spanPrivacy, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the clickable spans to receive taps.
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy.setText(span);

        // The picker opens as soon as the screen is created, and the tag request starts at the
        // same time. The topic is selected only after the tags load.
        openPictureSelector();
        loadTags(topicId -> {
            selectTopic(topicId);
        });


    }

    @Override
    protected void onDestroy() {
        KeyboardUtil.hideKeyboard(this, mLifeTitle);
        KeyboardUtil.hideKeyboard(this, mLifeContent);
        getContext();
        // Clears the picker's cache files on the way out, which is also where the thumbnails and
        // compressed images from publishing were written.
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofAll());
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_post_a_review_stpl;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/post/post_your_life";
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutHelper.onClickLoading(this, v);
    }

    /**
     * Writes each tag span in the content as "title: [start, end]" into the status view. Example:
     * one span gives "size: 1\nFood: [0, 5]\n".
     */
    public void updateStatus() {
        int size = mLifeContent.tagHelper.spans.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            TagEditManager.TagSpan entry = mLifeContent.tagHelper.spans.get(i);
            String s = entry.tag.title + ": [" + entry.start + ", " + entry.end + "]\n";
            sb.append(s);
        }
        status.setText("size: " + size + "\n" + sb);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, such as 12 results from screens this one starts, fall through
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches TagsActivity.start in onTagClicked, and result 30
        // matches finishWithSelectedTags.
        if (requestCode == 2 && resultCode == 30) {
            // Update the selected tags.
            mergeSelectedTags(data);
            refreshTagViews();
        }
    }

    /**
     * Called by the tags page to return to this screen. A list that is not an ArrayList is sent
     * without the extra, and mergeSelectedTags then treats it as empty.
     */
    public static void finishWithSelectedTags(Activity activity, List<Tag> tagList) {
        Intent data = new Intent();
        if (tagList instanceof ArrayList)
            data.putExtra("key_bundle_selected_tags", (ArrayList<Tag>) tagList);
        activity.setResult(30, data);
        activity.finish();
    }

    private void refreshTagViews() {
        // Clearing first lets this run again after the tags page returns without doubling the
        // views.
        tagGroup.removeAllViews();
        // Example: a single group of 6 tags with 1 selected shows 2 tags, the selected one first.
        // With several groups, all of the first group's tags are shown, followed by the sorted
        // subset of the second.
        if (tag2List.size() == 1 && tag2List.get(0).tags != null) {
            // If only one list was returned from server, show its selected tags first.
            addSortedTags(new ArrayList<>(tag2List.get(0).tags));
        } else {
            // Otherwise show all tags of the first list.
            int size = tag2List.size() > 0 && tag2List.get(0).tags != null
                    ? tag2List.get(0).tags.size() : 0;
            for (int i = 0; i < size; i++) {
                addTagView(tag2List.get(0).tags.get(i));
            }

        }

        {
            // Add tags of the second list.
            if (tag2List.size() > 1 && tag2List.get(1).tags != null) {
                addSortedTags(new ArrayList<>(tag2List.get(1).tags));
            }
        }
        // Add a "more" tag for the "see all tags" page.
        addTagView(new Tag(getString(R.string.tag_more), Tag.TagType.more.ordinal()));
    }

    /**
     * Lets a checked Throwable leave a method that declares none. The cast to T does nothing at
     * run time, so the original exception is thrown unchanged, and the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
