/*
 * A like control made of an animation view and a count label, for life comments, product reviews
 * and posts. The set methods show stored state, while bindComment, bindPost and toggleLike send a
 * like toggle, show the toggled count at once, then apply the server reply or roll back on error.
 * The animation view's item field ties a pending request to the bean it was sent for; replies
 * change the display only while item is that same object. Each completion action empties item and
 * disposable.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.function.Consumer2;
import app.function.ThrowingAction;

import org.aspectj.lang.JoinPoint;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.LifeLikeResponse;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.ui.homelife.adapter.PostChangeListener;
import com.sytavel.obmeza.utils.ToastUtils;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import event.PraiseChangedEvent;

import api2.ApiServices;

import org.aspectj.runtime.reflect.Factory;

public class PraiseTextView extends ConstraintLayout {
    private static String TAG;
    private static JoinPoint.StaticPart ajcStaticPart;
    /**
     * Also carries the pending request: item is the bean it was sent for, disposable its
     * subscription.
     */
    private final BasePraiseLottieView likeView;
    private final TextView countView;

    public PraiseTextView(Context context) {
        this(context, null, 0);
    }

    public PraiseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PraiseTextView, defStyleAttr, 0);
        // Attribute index 0 picks the layout, index 1 the text color resource and index 2 a pixel
        // text size; unset entries give ir_like, pat_black_1 and -1.
        int layoutId = a.getResourceId(0, R.layout.ir_like);
        int textId = a.getDimensionPixelSize(2, -1);
        int textColorId = a.getResourceId(1, R.color.pat_black_1);
        a.recycle();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // The layout must provide a BasePraiseLottieView with id icon1 and a TextView with id
        // text1; findViewById returns null otherwise.
        likeView = findViewById(android.R.id.icon1);
        countView = findViewById(android.R.id.text1);
        // The default style is applied first so the color and size set next override it.
        TextStyleUtils.setDefaultStyle14(countView);
        countView.setTextColor(ContextCompat.getColor(context, textColorId));
        if (textId > 0) {
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textId);
        }
    }

    public void setLikeState(boolean isLike, String count) {
        countView.setText(count);
        likeView.setFrameInit(isLike);
        // Reads back the text just set, so a count of 12 gives "like count 12".
        setContentDescription("like count " + countView.getText());
    }

    public void setCommentData(CommentInfo info) {
        setLikeState(info.is_liked == 1, String.valueOf(info.likes_count));
    }

    public void setData(PostInfo info) {
        setLikeState(info.is_liked == 1, Integer.toString(info.praise_count));
    }

    public void setDetailCommentData(LifeNewCommentBean bean) {
        setLikeState(bean.getIs_liked() == 1, String.valueOf(bean.getLikes_count()));
    }

    public void setLikeBtnCD(CharSequence contentDescription) {
        // Sets the description of the whole control, not of the animation view.
        setContentDescription(contentDescription);
    }

    /**
     * Handles a successful comment-like reply. When item is still this exact comment, the server's
     * is_liked and likes_count go into the comment and onto the screen, then the listener is told.
     * When item is null only the listener is told; when another bean is bound the reply is
     * dropped.
     */
    private void onCommentLiked(CommentInfo comment, PostChangeListener<CommentInfo> listener, LifeLikeResponse response) throws Exception {
        Object o = likeView.item;
        if (o != null && o == comment) {
            // The assignment stores the server's is_liked before it is compared with 1.
            likeView.setFrameReq((comment.is_liked = response.is_liked) == 1);
            comment.likes_count = response.likes_count;
            countView.setText(String.valueOf(response.likes_count));
            if (listener != null) {
                listener.onPostChanged(comment);
            }
        } else if (o == null && listener != null) {
            listener.onPostChanged(comment);
        }
    }

    /**
     * Starts a like toggle and binds the comment to this view; a null comment only clears item.
     * The comment's fields stay unchanged until the reply, so the error handler restores from
     * them.
     */
    public void bindComment(PostChangeListener<CommentInfo> listener, @Nullable CommentInfo comment) {
        likeView.item = comment;
        if (comment == null) {
            return;
        }
        // show the toggled count right away; the response or the error sets the final state
        int count = comment.likes_count + (comment.is_liked == 1 ? -1 : 1);
        // For example 5 likes with is_liked 1 shows 4, with is_liked 0 it shows 6; the frame is
        // left for the reply to set.
        countView.setText(String.valueOf(count));
        // doOnError runs RxHelper.errorConsumer before the error handler; only completion clears
        // item and disposable, so after an error both keep their values.
        likeView.disposable = ApiServices.getLifeService().lifeCommentLike(comment.comment_id).compose(ApiServices.mainThreadTransformer()).doOnError(RxHelper.errorConsumer()).subscribe(response -> onCommentLiked(comment, listener, response), new Consumer2<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                BasePraiseLottieView o = likeView;
                Object comm = o.item;
                // Identity check: a failure for a comment no longer bound leaves the view alone.
                if (comm != null && comm == comment) {
                    o.setFrameReq(comment.is_liked == 1);
                    countView.setText(String.valueOf(comment.likes_count));
                    ToastUtils.showErrorToast(getContext(), throwable.getMessage());
                }
            }
        }, new ThrowingAction() {
            @Override
            public void run() throws Exception {
                likeView.disposable = null;
                likeView.item = null;
            }
        });
    }

    /**
     * A product review's like, as bindComment does for life comments: the toggled state shows at
     * once, the reply sets the final one on the review, and an error rolls back to the review's
     * unchanged fields. A reply for a review this view no longer shows is dropped.
     */
    public void toggleLike(Product_reviews.CommentItem comment) {
        likeView.item = comment;
        if (comment == null) {
            return;
        }
        boolean liked = comment.is_liked == 1;
        // Unlike bindComment, the frame flips before the request as well as the count.
        likeView.setFrameReq(!liked);
        countView.setText(String.valueOf(comment.likes_count + (liked ? -1 : 1)));
        likeView.disposable = ApiServices.getProductService().reviewComunity(String.valueOf(comment.id))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(bean -> {
                    // A reply counts only while this review is still bound; its values then become
                    // the review's stored state.
                    if (likeView.item == comment) {
                        comment.is_liked = bean.isLiked;
                        comment.likes_count = bean.likes_count;
                        likeView.setFrameReq(bean.isLiked == 1);
                        countView.setText(String.valueOf(bean.likes_count));
                    }
                }, throwable -> {
                    if (likeView.item == comment) {
                        // The review's fields were not touched before the reply, so they still
                        // hold the state from before the click.
                        likeView.setFrameReq(comment.is_liked == 1);
                        countView.setText(String.valueOf(comment.likes_count));
                        ToastUtils.showErrorToast(getContext(), throwable.getMessage());
                    }
                }, this::clearPending);
    }

    /**
     * Restores the unchanged post fields and shows the error, only if this post is still bound.
     */
    private void onPostLikeError(PostInfoBean mData, Throwable throwable) throws Exception {
        Object o = likeView.item;
        if (o != null && o == mData) {
            likeView.setFrameReq(mData.is_liked == 1);
            countView.setText(String.valueOf(mData.praise_count));
            ToastUtils.showErrorToast(getContext(), throwable.getMessage());
        }
    }

    /**
     * Same rules as onCommentLiked, except the listener is told only when item is null. The
     * PraiseChangedEvent goes out on every reply; when the reply was not applied it carries the
     * post's old count and state.
     */
    private void onPostLiked(PostInfoBean mData, PostChangeListener<PostInfoBean> listener, LifeLikeResponse response) throws Exception {
        Object o = likeView.item;
        if (o != null && o == mData) {
            likeView.setFrameReq((mData.is_liked = response.isLiked) == 1);
            mData.praise_count = response.likes_count;
            countView.setText(String.valueOf(response.likes_count));
        } else if (o == null && listener != null) {
            listener.onPostChanged(mData);
        }
        RxBus.getInstance().post(new PraiseChangedEvent(mData.id, mData.praise_count, mData.is_liked));
    }

    private void clearPending() throws Exception {
        likeView.disposable = null;
        likeView.item = null;
    }

    /**
     * Post counterpart of bindComment: binds pbi, shows the toggled praise count and requests the
     * toggle; a null pbi only clears item.
     */
    public void bindPost(@Nullable PostChangeListener<PostInfoBean> listener, @Nullable PostInfoBean pbi) {
        likeView.item = pbi;
        if (pbi == null) {
            return;
        }
        // show the toggled count right away; the response or the error sets the final state
        int count = pbi.praise_count + (pbi.is_liked == 1 ? -1 : 1);
        countView.setText(String.valueOf(count));
        // The reply goes to onPostLiked, an error to onPostLikeError, and completion runs
        // clearPending.
        likeView.disposable = ApiServices.getHomeService().getPatLifeLike(pbi.id).compose(ApiServices.mainThreadTransformer()).doOnError(RxHelper.errorConsumer()).subscribe(t -> PraiseTextView.this.onPostLiked(pbi, listener, t), (Throwable e) -> PraiseTextView.this.onPostLikeError(pbi, e), () -> PraiseTextView.this.clearPending());
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The caller's listener sits on the animation view; taps elsewhere on the control are
        // forwarded with performClick, so either way it runs.
        likeView.setOnClickListener(l);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likeView.performClick();
            }
        });
    }

    private static void initJoinPoints()
    {
        Factory factory  = new Factory ( "PraiseTextView.java", PraiseTextView.class);
        // Builds the join-point descriptor for a method-execution signature and keeps it in
        // ajcStaticPart.
        ajcStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "detailLikeComment", "com.sytavel.obmeza.ui.view.lottie.PraiseTextView", "com.sytavel.obmeza.ui.homelife.adapter.INotifyAdapter:com.sytavel.obmeza.bean.LifeNewCommentBean", "adapter:item", "", "void"), 188);
    }

    static
    {
        initJoinPoints();
        String simpleName = (PraiseTextView.class.getSimpleName());
        TAG = simpleName;
    }
}
