/*
 * Shows a horizontal row of ImageViews, one for each Data item, inside a ConstraintLayout.
 * initView adds or removes children from the end until the count matches the list, refreshes each
 * child's image, description and click listener, then links neighbours pair by pair through
 * setConstraint into a spread chain that spans the parent. Images come from a link loaded through
 * ImageRequestFactory with CenterInside, or else from a local drawable. addSplitLine creates thin
 * grey divider views and constrains each one between two given neighbour ids.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.selvenor.image.ImageRequest;
import com.selvenor.image.ImageRequestFactory;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

import callback.ActionCallback;

/**
 * 根据入参数量排列图标，并调整子view之间的约束。
 */
public class CertificationIconGroup extends ConstraintLayout {

    public CertificationIconGroup(Context context) {
        super(context);
    }

    public CertificationIconGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CertificationIconGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 给相邻的两个view添加对应的约束。
     *
     * @param size       子view总数。
     * @param startChain 当前这对元素中左边元素的下标。
     * @param firstChild 约束中的左边元素。
     * @param secondChild 约束中的右边元素。
     */
    private void setConstraint(ConstraintSet set, int size, int startChain,
                                                   View firstChild, View secondChild) {
        // Pinning both top and bottom to the parent centres every icon vertically; middle children
        // get these connections from two pairs.
        set.connect(firstChild.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(secondChild.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);


        set.connect(firstChild.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(secondChild.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);


        // This completes the pair that includes the last child, whether or not that pair is also
        // the first one.
        ActionCallback lastItemLayout = () -> {
            //最后一对元素：相互约束，最后一个元素的右侧约束到父view
            set.connect(firstChild.getId(), ConstraintSet.END, secondChild.getId(), ConstraintSet.START);

            set.connect(secondChild.getId(), ConstraintSet.START, firstChild.getId(), ConstraintSet.END);
            set.connect(secondChild.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        };
        // With three children A, B and C, pair 0 starts a spread chain at the parent start and
        // links A to B, and pair 1 is the last pair, so it links B to C and C to the parent end.
        if (startChain == 0) {
            //第一个元素
            set.setHorizontalChainStyle(firstChild.getId(), ConstraintSet.CHAIN_SPREAD);

            set.connect(firstChild.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);

            set.connect(firstChild.getId(), ConstraintSet.END, secondChild.getId(), ConstraintSet.START);
            set.connect(secondChild.getId(), ConstraintSet.START, firstChild.getId(), ConstraintSet.END);

            // With exactly two children the first pair is also the last, so the chain is closed
            // here.
            if (startChain == size - 2) {
                //当前id是倒数第二个
                lastItemLayout.onCall();
            }
        } else {
            if (startChain == (size - 2)) {
                //当前就是倒数第二个元素。
                lastItemLayout.onCall();
            } else {
                //中间元素
                set.connect(firstChild.getId(), ConstraintSet.END, secondChild.getId(), ConstraintSet.START);
                set.connect(secondChild.getId(), ConstraintSet.START, firstChild.getId(), ConstraintSet.END);
            }
        }
    }

    /**
     * Creates num − 1 lines, so splitArray needs at least num − 1 slots and leftViewArray needs
     * num ids; line i sits between leftViewArray[i] and leftViewArray[i + 1].
     */
    private void addSplitLine(int num, @NonNull int[] leftViewArray, @NonNull int[] splitArray) {
        int paddingDp = 6;
        int verticalPadding = ViewUtils.designDpToPx(paddingDp);

        for (int i = 0; i < (num - 1); i++) {
            View line = new View(getContext());
            int splitLineId = View.generateViewId();
            line.setId(splitLineId);
            splitArray[i] = splitLineId;
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            line.setPadding(0, verticalPadding, 0, verticalPadding);
            addView(line);
            // addView gave the line default layout params, which are read back, given vertical
            // margins and a width of 2 design dp, and set again.
            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).topMargin = verticalPadding;
                ((MarginLayoutParams) layoutParams).bottomMargin = verticalPadding;
            }
            layoutParams.width = ViewUtils.designDpToPx(2);
            line.setLayoutParams(layoutParams);
        }

        // The set is cloned only after all lines are added, so their ids are known to it.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        for (int i = 0; i < (num - 1); i++) {
            int splitLineId = splitArray[i];
            int startId = leftViewArray[i];
            int endId = leftViewArray[i + 1];

            set.connect(splitLineId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(splitLineId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

            set.connect(splitLineId, ConstraintSet.START, startId, ConstraintSet.END);
            set.connect(splitLineId, ConstraintSet.END, endId, ConstraintSet.START);
        }

        set.applyTo(this);
    }

    private View generateChild(Data data) {
        ImageView imageView = new ImageView(getContext());
        // A generated id is needed because ConstraintSet refers to children only by id.
        imageView.setId(View.generateViewId());
        refreshChild(imageView, data);


        return imageView;
    }

    private void refreshChild(ImageView imageView, Data data) {
        // A link is loaded with the placeholder and error drawables, if any; without one the
        // local drawable shows. With neither, a reused view keeps its image. An empty description
        // likewise keeps the old one.
        if (!TextUtils.isEmpty(data.picLink)) {
            // CenterInside scales the image down to fit the view, keeping its aspect ratio and
            // without cropping.
            ImageRequest request = ImageRequestFactory.request(imageView, data.picLink).setTransformations(new CenterInside());
            if (data.placeholderRes != 0) request.setPlaceholderRes(data.placeholderRes);
            if (data.errorRes != 0) request.setErrorRes(data.errorRes);
            request.show();
        } else if (data.picRes != 0)
            imageView.setImageResource(data.picRes);

        if (!TextUtils.isEmpty(data.description))
            imageView.setContentDescription(data.description);

        // The listener is replaced on each refresh; a null listener clears the previous one.
        imageView.setOnClickListener(data.onClickListener);
    }

    public void initView(List<Data> dataList) {
        // A null list leaves the layout unchanged, while an empty list removes every child.
        if (dataList == null) return;


        int newSize = dataList.size();
        int oldSize = getChildCount();

        // Removing from the end keeps the surviving children at their indexes, along with their
        // ids.
        while (newSize < oldSize) {
            removeViewAt(getChildCount() - 1);
            oldSize = getChildCount();
        }

        while (newSize > oldSize) {
            // Each new child is built from the list item at its own index; generateChild has
            // already filled it, so the refresh loop below fills it again.
            addView(generateChild(dataList.get(oldSize)));
            oldSize = getChildCount();
        }

        //刷新之前的数据
        for (int index = 0; index < oldSize && index < newSize; index++) {
            View child = getChildAt(index);
            if (child instanceof ImageView) {
                refreshChild((ImageView) child, dataList.get(index));
            }
        }

        int viewCount = newSize;

        //分割线
        int[] viewArray = new int[viewCount];
        // For n items, n ids and n − 1 divider slots are prepared, with the slot count clamped at
        // 0 when the list is empty.
        int[] splitLineArray = new int[Math.max(viewCount - 1, 0)];

        ConstraintSet set = new ConstraintSet();
        // The set is cloned after the child list has been adjusted, so it includes the new ids.
        set.clone(this);


        // For n children there are n − 1 pairs; with one child or none, no horizontal constraints
        // are set.
        for (int i = 0; i < (viewCount - 1); i++) {
            View firstChild = getChildAt(i);
            View secondChild = getChildAt(i + 1);
            setConstraint(set, viewCount, i, firstChild, secondChild);
            viewArray[i] = firstChild.getId();
            if (i == viewCount - 2) {
                //倒数第二个
                viewArray[i + 1] = secondChild.getId();
            }

        }

        set.applyTo(this);
    }

    /**
     * Icon data. Every field may be null or 0, and a null or empty link or description skips that
     * step in refreshChild.
     */
    public static final class Data {
        public final String picLink;
        public final View.OnClickListener onClickListener;
        public final String description;
        /** Local drawable shown when there is no link. */
        @DrawableRes
        public final int picRes;
        @DrawableRes
        public final int placeholderRes;
        @DrawableRes
        public final int errorRes;

        public Data(@Nullable String picLink,  @Nullable View.OnClickListener onClickListener, @Nullable String description) {
            // Placeholder and error are 0 and the flag is false, so picRes is 0; with an empty
            // link the view keeps its old image.
            this(picLink, 0, 0, false, onClickListener, description);
        }

        /**
         * Local-only icon: refreshChild always uses picRes, because the link is null.
         */
        public Data(@DrawableRes int picRes, @Nullable View.OnClickListener onClickListener, @Nullable String description) {
            this.picLink = null;
            this.picRes = picRes;
            this.placeholderRes = 0;
            this.errorRes = 0;
            this.onClickListener = onClickListener;
            this.description = description;
        }

        /**
         * A remote icon; with showPlaceholderWithoutLink an empty link shows the placeholder
         * drawable instead.
         */
        public Data(@Nullable String picLink, @DrawableRes int placeholderRes, @DrawableRes int errorRes, boolean showPlaceholderWithoutLink, @Nullable View.OnClickListener onClickListener, @Nullable String description) {
            this.picLink = picLink;
            // refreshChild uses picRes only when there is no link; for example, with the flag set
            // and a null link, the placeholder drawable is shown directly.
            this.picRes = showPlaceholderWithoutLink ? placeholderRes : 0;
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
            this.onClickListener = onClickListener;
            this.description = description;
        }
    }
}
