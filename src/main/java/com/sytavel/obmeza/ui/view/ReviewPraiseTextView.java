/*
 * Like button for comments, reviews and posts. Each like method optimistically shows the toggled
 * count and sends the like request. On the response it writes the server's like state and count
 * into the item and the view. requestDisposable and pendingBean are shared with LikeErrorHandler
 * and LikeCompleteAction and mark which request and item the view belongs to. Callbacks touch the
 * view only while pendingBean is still that item. updateLikeState rebinds the view to plain data
 * and cancels any request in flight.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.ui.homelife.adapter.PostChangeListener;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;

import event.PraiseChangedEvent;

import io.reactivex.disposables.Disposable;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 点赞的 View
 */

public class ReviewPraiseTextView extends androidx.appcompat.widget.AppCompatTextView {

    public interface PraiseChangeListener {
        void onPraiseChanged(boolean selected);
    }

    /**
     * Latest like request started here; completion callbacks compare it by identity so an older
     * request cannot clear state owned by a newer one.
     */
    Disposable requestDisposable;
    /**
     * Item whose like is in flight, or null once the view is rebound or the request completes; it
     * is compared by reference, not equals.
     */
    Object pendingBean;
    private PraiseChangeListener praiseListener;

    public ReviewPraiseTextView(@NonNull Context context) {
        super(context);
    }

    public ReviewPraiseTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewPraiseTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public void detailLikeComment(PostChangeListener<LifeNewCommentBean> adapter, @Nullable LifeNewCommentBean item) {
        // Set before the null check so a null item also detaches the view from any earlier
        // request's results.
        pendingBean = item;
        if(item == null){
            return;
        }
        // Optimistic count: with likes_count 12 and is_liked 1 the view shows 11, and with
        // is_liked 0 it shows 13; only the text changes here, and the selected state waits for the
        // response.
        boolean isCancel = (item.getIs_liked() == 1);
        int increment = isCancel?-1:1;
        setText(String.valueOf(item.getLikes_count() + increment));
        // One-element holder so the callbacks, which can only capture effectively final variables,
        // can read the disposable that subscribe returns after they were created.
        final Disposable[] current = new Disposable[1];
        current[0] = requestDisposable = api2.ApiServices.getLifeService().lifeCommentLike(item.getComment_id())
                .compose(api2.ApiServices.mainThreadTransformer())
                .doOnError(RxHelper.errorConsumer())
                .subscribe(response -> {
                    // Apply the server's result only while this item is still pending on this
                    // view.
                    if(pendingBean != null && pendingBean == item){
                        item.setIs_liked(response.is_liked);
                        setSelected(response.is_liked == 1);
                        item.setLikes_count(response.likes_count);
                        setText(String.valueOf(response.likes_count));
                        if(adapter != null){
                            adapter.onPostChanged(item);
                        }
                    }else if(pendingBean == null && adapter != null){
                        adapter.onPostChanged(item);
                    }
                }, new LikeErrorHandler(this, item), new LikeCompleteAction(this, current) );
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public void reviewComment(Product_reviews.CommentItem item) {
        pendingBean = item;
        if(item == null){
            return;
        }
        // Unlike the other two like methods, this one flips the selected state optimistically as
        // well as the count.
        boolean isCancel = (item.is_liked == 1);
        setSelected(!isCancel);
        int increment = isCancel?-1:1;
        setText(Util.formatCountCapped(item.likes_count + increment));
        final Disposable[] current = new Disposable[1];
        current[0] = requestDisposable = api2.ApiServices.getProductService().reviewComunity(String.valueOf(item.id))
                .compose(api2.ApiServices.mainThreadTransformer())
                .subscribe(bean -> {
                    // Same ownership check as in detailLikeComment; the listener then receives the
                    // confirmed state.
                    if(pendingBean != null && pendingBean == item){
                        item.is_liked = bean.isLiked;
                        setSelected(bean.isLiked == 1);
                        item.likes_count = bean.likes_count;
                        setText(Util.formatCountCapped(item.likes_count));
                        if(praiseListener != null){
                            praiseListener.onPraiseChanged(bean.isLiked ==1);
                        }
                    }

                } , err -> {
                    // Roll back to the item's stored state, which success would have overwritten
                    // but an error leaves untouched.
                    if(pendingBean != null && pendingBean == item){
                        setSelected(item.is_liked == 1);
                        setText(Util.formatCountCapped(item.likes_count));
                        ToastUtils.showErrorToast(getContext(), err.getMessage());
                    }
                }, ()->{
                    // on complete
                    if(requestDisposable == current[0]){
                        // Reached only when this request is still the latest; onComplete never
                        // follows onError, so after a failure these fields stay set until the next
                        // like call or updateLikeState.
                        requestDisposable = null;
                        pendingBean = null;
                    }
                });
    }

    /**
     * Shows the comment's stored state and cancels any request still running for an earlier item.
     */
    public void setDetailCommentData(LifeNewCommentBean item){
        updateLikeState(item.getIs_liked() == 1, String.valueOf(item.getLikes_count()));
    }

    public void setLikeBtnCD(CharSequence cd){
        setContentDescription(cd);
    }


    public void setPraiseChangeListener(PraiseChangeListener listener){
        this.praiseListener = listener;
    }

    /**
     * Post variant of detailLikeComment using praise_count; unlike it, a response for the
     * still-pending item does not notify the adapter.
     */
    public void bindPatLifeLike(@Nullable PostChangeListener<PostInfoBean> adapter, @Nullable PostInfoBean item){
        pendingBean = item;
        if(item == null){
            return;
        }
        boolean isCancel = (item.is_liked == 1);
        int increment = isCancel?-1:1;
        setText(String.valueOf(item.praise_count + increment));
        final Disposable[] current = new Disposable[1];
        current[0] = requestDisposable = api2.ApiServices.getHomeService().getPatLifeLike(item.id)
                .compose(api2.ApiServices.mainThreadTransformer())
                .doOnError(RxHelper.errorConsumer())
                .subscribe(response -> {
                    if(pendingBean != null && pendingBean == item){
                        item.is_liked = response.isLiked;
                        setSelected(item.is_liked == 1);
                        item.praise_count = response.likes_count;
                        setText(String.valueOf(item.praise_count));
                    }else if(pendingBean == null && adapter != null){
                        adapter.onPostChanged(item);
                    }
                    // Posted after every successful response, whether or not the view still owns
                    // the item; when it does not, the event carries the item's values as this
                    // callback left them, without the response applied.
                    RxBus.getInstance().post(new PraiseChangedEvent(item.id, item.praise_count, item.is_liked));
                }, err -> {
                    if(pendingBean != null && pendingBean == item){
                        setSelected(item.is_liked == 1);
                        setText(String.valueOf(item.praise_count));
                        ToastUtils.showErrorToast(getContext(), err.getMessage());
                    }
                }, ()->{
                    // on complete
                    if(requestDisposable == current[0]){
                        requestDisposable = null;
                        pendingBean = null;
                    }
                });
    }


    /**
     * Disposing stops the old request's callbacks, and clearing pendingBean makes any later
     * callback treat the view as rebound.
     */
    public void updateLikeState(boolean selected, String count) {
        if(requestDisposable != null && !requestDisposable.isDisposed()){
            requestDisposable.dispose();
            requestDisposable = null;
        }
        pendingBean = null;
        setText(count);
        setSelected(selected);
    }


}
