/*
 * Wraps the PictureSelector library in top-level functions that open a media picker or preview
 * picked media, and deliver picks through an OnResultCallbackListener. The public open functions
 * differ only in how they create the PictureSelector (from an Activity or a Fragment) and in the
 * limits they pass. All of them except openImageCropGallery go through configureSelector, which
 * builds one shared option chain and ends with forResult. Each picker gets a fresh UI style from
 * buildUiStyle. Previews go through openPreview, which picks a player or viewer from the media's
 * mime code.
 */
@file:JvmName("PictureSelectHelperKt")

package com.sytavel.obmeza.compat

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.sytavel.obmeza.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils

/**
 * True only when PictureMimeType.getMimeType maps the media's mime type to 2, the same code that
 * openPreview sends to the external video player; a null media passes a null mime type through to
 * getMimeType.
 */
fun isVideo(media: LocalMedia?) = 2 == PictureMimeType.getMimeType(media?.mimeType)

fun openImageCropGallery(
    activity: Activity,
    listener: OnResultCallbackListener<LocalMedia>,
    ratioX: Int,
    ratioY: Int
) {
    // Picks one image and crops it: selectionMode(1) plus isSingleDirectReturn returns right after
    // the single pick, and the crop frame starts at ratioX:ratioY while freeStyleCropEnabled lets
    // the user resize it. Unlike configureSelector, this chain sets no selection limits and no
    // preselected list, and it keeps image preview on.
    val selector = PictureSelector.create(activity)
    selector.openGallery(PictureMimeType.ofImage())
        .imageEngine(GlideEngine.getInstance()).setPictureUIStyle(buildUiStyle())
        .setPictureWindowAnimationStyle(
            PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                R.anim.picture_anim_up_in,
                R.anim.picture_anim_down_out
            )
        )
        .isUseCustomCamera(false)
        .isPageStrategy(true, 48, true)
        .setRecyclerAnimationMode(2)
        .isMaxSelectEnabledMask(false)
        .isAutomaticTitleRecyclerTop(true)
        .setButtonFeatures(259)
        .imageSpanCount(4)
        .isReturnEmpty(true)
        .isAndroidQTransform(false)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        .isOriginalImageControl(false)
        .selectionMode(1)
        .isSingleDirectReturn(true)
        .isPreviewImage(true)
        .isCamera(true)
        .isZoomAnim(true)
        .isEnableCrop(true)
        .isCompress(true)
        .compressQuality(80)
        .synOrAsy(true)
        .withAspectRatio(ratioX, ratioY)
        .hideBottomControls(true)
        .freeStyleCropEnabled(true)
        .circleDimmedLayer(false)
        .showCropFrame(true)
        .showCropGrid(true)
        .isOpenClickSound(false).isDragFrame(true).isPreviewEggs(true)
        .cutOutQuality(90)
        .minimumCompressSize(100)
        .rotateEnabled(true)
        .scaleEnabled(true)
        .forResult(listener)
}

fun openAlbumSelect(
    activity: Activity,
    mediaType: Int,
    list: List<LocalMedia>?,
    listener: OnResultCallbackListener<LocalMedia>
) {
    // Multi-select album allowing up to 4 items, at most 1 of them a video; list is passed to
    // selectionData so those items show as already picked.
    val selector = PictureSelector.create(activity)
    configureSelector(
        selector,
        isGallery = true,
        singleSelect = false,
        mediaType = mediaType,
        list = list,
        listener = listener,
        maxSelectNum = 4,
        maxVideoSelectNum = 1
    )
}

fun openAlbumSelectFromFragment(
    fragment: Fragment,
    mediaType: Int,
    list: List<LocalMedia>?,
    listener: OnResultCallbackListener<LocalMedia>
) {
    // Same options as openAlbumSelect; only the PictureSelector is created from the Fragment
    // instead of an Activity.
    val selector = PictureSelector.create(fragment)
    configureSelector(
        selector,
        isGallery = true,
        singleSelect = false,
        mediaType = mediaType,
        list = list,
        listener = listener,
        maxSelectNum = 4,
        maxVideoSelectNum = 1
    )
}

/**
 * singleSelect switches four settings together. With true (openCaptureOrGallery) it uses
 * selectionMode 1, enables crop at a 1:1 ratio and shows the bottom controls. With false (the
 * album callers) it uses selectionMode 2, disables crop, passes 0:0 as the ratio and hides the
 * controls.
 */
private fun configureSelector(
    selector: PictureSelector,
    isGallery: Boolean,
    singleSelect: Boolean,
    mediaType: Int,
    list: List<LocalMedia>?,
    listener: OnResultCallbackListener<LocalMedia>,
    maxSelectNum: Int,
    maxVideoSelectNum: Int
) {
    // isGallery chooses between browsing the album and opening the camera directly; every option
    // below applies to both.
    val model = if (isGallery) {
        selector.openGallery(mediaType)
    } else {
        selector.openCamera(mediaType)
    }
    // The limits require at least 1 item and 0 videos, and allow at most maxSelectNum items and
    // maxVideoSelectNum videos; video length is bounded by videoMinSecond 5 and videoMaxSecond 60,
    // and recordVideoSecond is 60. The chain must end with forResult, which launches the picker
    // and later calls the listener.
    model.imageEngine(GlideEngine.getInstance())
        .setPictureUIStyle(buildUiStyle())
        .setPictureWindowAnimationStyle(
            PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                R.anim.picture_anim_up_in,
                R.anim.picture_anim_down_out
            )
        )
        .isUseCustomCamera(false)
        .isPageStrategy(true, 48, true)
        .setRecyclerAnimationMode(2)
        .isWithVideoImage(false)
        .isMaxSelectEnabledMask(false)
        .isAutomaticTitleRecyclerTop(true)
        .setButtonFeatures(259)
        .maxSelectNum(maxSelectNum)
        .minSelectNum(1)
        .maxVideoSelectNum(maxVideoSelectNum)
        .minVideoSelectNum(0)
        .imageSpanCount(4)
        .isReturnEmpty(true)
        .isAndroidQTransform(false)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        .isOriginalImageControl(false)
        .selectionMode(if (singleSelect) 1 else 2)
        .isSingleDirectReturn(true)
        .isPreviewImage(false)
        .isPreviewVideo(false)
        .isEnablePreviewAudio(true)
        .isCamera(true)
        .isMultipleSkipCrop(true)
        .isZoomAnim(true)
        .isEnableCrop(singleSelect)
        .isCompress(true)
        .compressQuality(80)
        .synOrAsy(true)
        .withAspectRatio(if (singleSelect) 1 else 0, if (singleSelect) 1 else 0)
        .hideBottomControls(!singleSelect)
        .isGif(true)
        .freeStyleCropEnabled(true)
        .circleDimmedLayer(false)
        .showCropFrame(true)
        .showCropGrid(true)
        .isOpenClickSound(false)
        .selectionData(list)
        .isDragFrame(true)
        .videoMinSecond(5)
        .videoMaxSecond(60).isPreviewEggs(true)
        .cutOutQuality(90)
        .minimumCompressSize(100)
        .rotateEnabled(true)
        .scaleEnabled(true)
        .videoQuality(0)
        .recordVideoSecond(60)
        .forResult(listener)
}

fun openImageSelectNine(
    activity: Activity,
    mediaType: Int,
    list: List<LocalMedia>?,
    listener: OnResultCallbackListener<LocalMedia>
) {
    // Allows up to 9 items with maxVideoSelectNum 0; every other option is the same as in
    // openAlbumSelect.
    val selector = PictureSelector.create(activity)
    configureSelector(
        selector,
        isGallery = true,
        singleSelect = false,
        mediaType = mediaType,
        list = list,
        listener = listener,
        maxSelectNum = 9,
        maxVideoSelectNum = 0
    )
}

/**
 * Multi-select album whose limits the caller gives (the React Native pages' open_album).
 */
fun open(
    activity: Activity,
    mediaType: Int,
    list: List<LocalMedia>?,
    listener: OnResultCallbackListener<LocalMedia>,
    maxSelectNum: Int,
    maxVideoSelectNum: Int
) {
    // Both limits are forwarded unchanged, so the caller must supply sensible values.
    configureSelector(
        PictureSelector.create(activity),
        isGallery = true,
        singleSelect = false,
        mediaType = mediaType,
        list = list,
        listener = listener,
        maxSelectNum = maxSelectNum,
        maxVideoSelectNum = maxVideoSelectNum
    )
}

fun openCaptureOrGallery(
    activity: Activity,
    isGallery: Boolean,
    listener: OnResultCallbackListener<LocalMedia>
) {
    // mediaType is forced to images and list is null, so nothing is preselected. The 4 and 1
    // limits are passed, but selectionMode 1 applies because singleSelect is true.
    val selector = PictureSelector.create(activity)
    configureSelector(
        selector,
        isGallery = isGallery,
        singleSelect = true,
        mediaType = PictureMimeType.ofImage(),
        list = null,
        listener = listener,
        maxSelectNum = 4,
        maxVideoSelectNum = 1
    )
}

/**
 * Builds a new style on every call, starting from ofSelectTotalStyle. It overrides only the black
 * navigation bar, the close icon and the two title arrow drawables, so every picker here looks the
 * same.
 */
private fun buildUiStyle(): PictureSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle().apply {
        picture_switchSelectTotalStyle = true
        picture_statusBarChangeTextColor = true
        picture_navBarColor = Color.parseColor("#000000")
        picture_top_leftBack = R.drawable.icon_close_black
        picture_top_titleArrowUpDrawable = R.drawable.ic_arrow_drop_up_black_24dp
        picture_top_titleArrowDownDrawable = R.drawable.ic_arrow_drop_down_black_24dp
    }

fun previewMedia(activity: Activity, position: Int, list: List<LocalMedia>?) {
    // Skips the preview when there is no list or when position is past its end; for example, a
    // list of size 3 with position 3 returns without opening anything.
    if (list == null || list.size <= position) {
        return
    }

    val selector = PictureSelector.create(activity)
    openPreview(selector, position, list)
}

fun previewMediaFromFragment(fragment: Fragment, position: Int, list: List<LocalMedia>?) {
    if (list == null || list.size <= position) {
        return
    }

    // The guard and the preview are the same as in previewMedia; only the selector comes from the
    // Fragment.
    val selector = PictureSelector.create(fragment)
    openPreview(selector, position, list)
}

/**
 * Chooses the viewer from the clicked item's mime code. Code 2 plays that one video, code 3 plays
 * that one audio file, and any other code opens the external preview over the whole list, starting
 * at position.
 */
private fun openPreview(selector: PictureSelector, position: Int, list: List<LocalMedia>) {
    val media = list[position]
    when (PictureMimeType.getMimeType(media.mimeType)) {
        // The video plays androidQToPath when it is set and falls back to path when it is empty.
        2 -> selector.setPictureStyle(PictureParameterStyle.ofDefaultStyle())
            .externalPictureVideo(
                if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath
            )

        // The audio plays androidQToPath when isContent accepts path, and the plain path
        // otherwise.
        3 -> selector.externalPictureAudio(
            if (PictureMimeType.isContent(media.path)) media.androidQToPath else media.path
        )

        else -> selector.setPictureStyle(PictureParameterStyle.ofDefaultStyle())
            .setPictureWindowAnimationStyle(
                PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                    R.anim.picture_anim_up_in,
                    R.anim.picture_anim_down_out
                )
            )
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isNotPreviewDownload(true)
            .imageEngine(GlideEngine.getInstance())
            .openExternalPreview(position, list)
    }
}
