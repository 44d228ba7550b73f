/*
 * Holds UI state for a product review screen, shared by everything that uses the same ViewModel.
 * The selected tab, the comment and parent comment ids, the comment being replied to and the
 * comment being edited are each kept in LiveData. Two plain maps cache comments by id and
 * translations by string key; they start empty and are not observable. The setters use setValue,
 * so they must run on the main thread.
 */
package app.review;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sytavel.obmeza.bean.CacheTranslateBean;
import com.sytavel.obmeza.bean.Product_reviews;

import java.util.HashMap;
import java.util.Map;

public class ProductReviewViewModel extends ViewModel {
    private final MutableLiveData<Integer> tabPosition = new MutableLiveData<>();
    private final MutableLiveData<Long> commentId = new MutableLiveData<>();
    private final MutableLiveData<Long> parentCommentId = new MutableLiveData<>();
    private final MutableLiveData<Product_reviews.CommentItem> replyTarget = new MutableLiveData<>();
    private final MutableLiveData<Product_reviews.CommentItem> editingComment = new MutableLiveData<>();
    /**
     * A later putComment call with the same id replaces the earlier comment.
     */
    private final Map<Long, Product_reviews.CommentItem>
            commentsById = new HashMap<>();
    private final Map<String, CacheTranslateBean> translationsByKey = new HashMap<>();

    public void putTranslation(String key, CacheTranslateBean translation) {
        translationsByKey.put(key, translation);
    }

    public void putComment(Product_reviews.CommentItem comment, long commentId) {
        commentsById.put(commentId, comment);
    }

    public CacheTranslateBean getTranslation(String key) {
        // Returns null for a key that was never stored, and also for one stored with a null value.
        return translationsByKey.getOrDefault(key, null);
    }

    public Product_reviews.CommentItem getComment(long commentId) {
        return commentsById.getOrDefault(commentId, null);
    }

    /**
     * Returns the LiveData object itself, so callers can observe it or set values on it directly.
     */
    public MutableLiveData<Long> getCommentId() {
        return commentId;
    }

    public MutableLiveData<Long> getParentCommentId() {
        return parentCommentId;
    }

    public MutableLiveData<Product_reviews.CommentItem> getReplyTarget() {
        return replyTarget;
    }

    public int getTabPosition() {
        // Defaults to the first tab, 0, until setTabPosition is called.
        return tabPosition.getValue() == null ? 0 : tabPosition.getValue();
    }

    public MutableLiveData<Product_reviews.CommentItem> getEditingComment() {
        return editingComment;
    }

    public void setCommentId(long commentId) {
        this.commentId.setValue(commentId);
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId.setValue(parentCommentId);
    }

    public void setReplyTarget(Product_reviews.CommentItem replyTarget) {
        this.replyTarget.setValue(replyTarget);
    }

    public void setTabPosition(int position) {
        tabPosition.setValue(position);
    }

    public void setEditingComment(Product_reviews.CommentItem editingComment) {
        this.editingComment.setValue(editingComment);
    }
}
