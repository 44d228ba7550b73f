/*
 * Binds twenty-two views of a post row to LifeViewHolder's fields by id, and unbind clears the
 * same twenty-two fields. Most lookups go through findRequiredViewAsType, which checks both that
 * the view exists and its class. divide_comment and v623Title use findRequiredView, so only their
 * presence is checked and any View type is accepted. No click listeners are set here, so unbind
 * only nulls the fields.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.CommentTextViewContainer;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.widget.PostTitleTextView;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.SelfLinearLayout;

public class LifeViewHolder_ViewBinding implements Unbinder {
    private LifeViewHolder target;

    @UiThread
    public LifeViewHolder_ViewBinding(LifeViewHolder target, View source) {
        this.target = target;
        target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.iv_bigpicture = Utils.findRequiredViewAsType(source, R.id.iv_bigpicture, "field 'iv_bigpicture'", ImageView.class);
        target.iv_ranking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
        target.iv_indicate_multipicture = Utils.findRequiredViewAsType(source, R.id.iv_indicate_multipicture, "field 'iv_indicate_multipicture'", ImageView.class);
        // rl_getthisdetail must be a SelfLinearLayout in the layout; a plain LinearLayout would
        // fail the class check.
        target.rl_getthisdetail = Utils.findRequiredViewAsType(source, R.id.rl_getthisdetail, "field 'rl_getthisdetail'", SelfLinearLayout.class);
        target.iv_smallpicture = Utils.findRequiredViewAsType(source, R.id.iv_smallpicture, "field 'iv_smallpicture'", ImageView.class);
        target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
        target.iv_ispatpat = Utils.findRequiredViewAsType(source, R.id.iv_ispatpat, "field 'iv_ispatpat'", ImageView.class);
        // title must be a PostTitleTextView and tv_comments a CommentTextViewContainer; a plain
        // TextView in the layout would throw here.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", PostTitleTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.divide_comment = Utils.findRequiredView(source, R.id.divide_comment, "field 'divide_comment'");
        target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", CommentTextViewContainer.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        // ll_zan is checked as a PraiseTextView, so the view with that id must be of that class
        // whatever its prefix suggests.
        target.ll_zan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'll_zan'", PraiseTextView.class);
        target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
        target.tv_allcomment = Utils.findRequiredViewAsType(source, R.id.tv_allcomment, "field 'tv_allcomment'", TextView.class);
        // The id newTitle binds as a plain View to v623Title; ranking and like bind as TextViews
        // to v623Ranking and v623Like.
        target.v623Title = Utils.findRequiredView(source, R.id.newTitle, "field 'v623Title'");
        target.v623Ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'v623Ranking'", TextView.class);
        target.v623Like = Utils.findRequiredViewAsType(source, R.id.like, "field 'v623Like'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LifeViewHolder target = this.target;
        // A second unbind throws here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.portrait = null;
        target.name = null;
        target.time = null;
        target.share = null;
        target.iv_bigpicture = null;
        target.iv_ranking = null;
        target.iv_indicate_multipicture = null;
        target.rl_getthisdetail = null;
        target.iv_smallpicture = null;
        target.iv_comment = null;
        target.iv_ispatpat = null;
        target.title = null;
        target.content = null;
        target.divide_comment = null;
        target.tv_comments = null;
        target.ll_comment = null;
        target.ll_zan = null;
        target.tv_comment_number = null;
        target.tv_allcomment = null;
        target.v623Title = null;
        target.v623Ranking = null;
        target.v623Like = null;
    }
}
