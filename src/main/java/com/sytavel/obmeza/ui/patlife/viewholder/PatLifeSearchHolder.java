/*
 * Binds one user search result: avatar, name, a follow button and a horizontal strip of that
 * user's posts. Tapping the avatar or the name opens the personal page. Tapping follow records a
 * click, then follow builds a join point and hands a SearchFollowClosure to the login-check
 * aspect. When that closure runs it calls toggleFollow, which asks FollowButtonHelper to change
 * the follow state; on a response, the new is_follow value is stored in the bean and the button is
 * redrawn.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchBean;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeSearchAdapter;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeSearchImgAdapter;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import org.aspectj.lang.JoinPoint;

import follow.FollowButtonHelper;

import page.PageUri;

import app.track.TrackDispatcher;

import org.aspectj.runtime.reflect.Factory;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class PatLifeSearchHolder extends BaseHolder<PatLifeSearchBean> {

    /**
     * Describes the execution of follow; it is created once in ajc$preClinit and shared by all
     * instances to build join points.
     */
    private static JoinPoint.StaticPart followStaticPart;
    private final TextView followButton, userNameView;
    private final ImageFilterView avatarView;
    /**
     * Created lazily by getFollowHelper and reused for later toggles on this holder.
     */
    private FollowButtonHelper followHelper;
    private PatLifeSearchImgAdapter imgAdapter;
    private RecyclerView moreLifeList;
    private PatLifeSearchAdapter searchAdapter;

    static {
        // Runs at class load so followStaticPart is set before any follow call passes it to
        // makeJP.
        ajc$preClinit();
    }

    public PatLifeSearchHolder(@NonNull View itemView) {
        super(itemView);
        followButton = itemView.findViewById(R.id.btn_follow);
        avatarView = itemView.findViewById(R.id.pat_avatar);
        userNameView = itemView.findViewById(R.id.user_name);
        moreLifeList = itemView.findViewById(R.id.more_life_show);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PatLifeSearchHolder.java", PatLifeSearchHolder.class);
        followStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "follow", "com.sytavel.obmeza.ui.patlife.viewholder.PatLifeSearchHolder", "", "", "",
                        "void"), 99);
    }

    // Runs the follow request through the login-check aspect.
    @CheckIfLoginAndLoginAndBackToContinue
    private void follow() {
        try {
            // Both this and target of the join point are the holder. The state array puts the
            // holder at index 0 and the join point at index 1, which is the order
            // SearchFollowClosure.run reads them back.
            JoinPoint joinPoint = Factory.makeJP(followStaticPart, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new SearchFollowClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable unchanged, checked exceptions included, without
            // follow declaring them.
            throw rethrow$(undeclared$);
        }
    }

    static final void toggleFollow(PatLifeSearchHolder holder, JoinPoint joinPoint) {
        // Sends the bean's current following flag and user id; the response callback updates this
        // same holder.
        holder.getFollowHelper().updateFollow(holder.followButton, holder.mData.getIs_following(), holder.mData.getId(), resp -> holder.onFollowResult(resp));
    }

    private FollowButtonHelper getFollowHelper() {
        if (followHelper == null) {
            followHelper = new FollowButtonHelper();
        }
        return followHelper;
    }

    private void onFollowResult(LifeFollowResp r) throws Exception {
        // The bean is updated first so a later rebind of this row shows the new state; any nonzero
        // is_follow counts as following.
        mData.setIs_following(r.is_follow);
        updateFollowState(r.is_follow != 0);
    }

    private void openAvatarProfile(View v) {
        LifPersonalAct.launchForUser(mContext, mData.getId(), "obmeza://life/search");
    }

    private void openNameProfile(View v) {
        LifPersonalAct.launchForUser(mContext, mData.getId(), "obmeza://life/search");
    }

    private void onFollowClick(View v) {
        if (mContext instanceof PageUri) {
            // Passes mPosition + 1 through EventParams.formatThreeDigits, so the first row
            // (mPosition 0) is reported as position 1.
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext,
                    "patlife_search_result_follow",
                    String.format("patlife_search_result-search-follow-%s", EventParams.formatThreeDigits(mPosition + 1)),
                    "click_search_follow"));
        }
        follow();
    }

    private void updateFollowState(boolean isSelected) {
        // The drawable is fetched and sized to its intrinsic bounds on every call, because
        // setCompoundDrawablesRelative needs bounds already set. A null drawable leaves the
        // previous one in place.
        Drawable drawableStart = ContextCompat.getDrawable(followButton.getContext(), R.drawable.focus_add_select);
        if (drawableStart != null) {
            drawableStart.setBounds(0, 0, drawableStart.getIntrinsicWidth(),
                    drawableStart.getIntrinsicHeight());
            followButton.setCompoundDrawablesRelative(drawableStart, null, null, null);
        }
        followButton.setSelected(isSelected);
        followButton.setText(isSelected ? R.string.following : R.string.follow);
    }

    @Override
    protected void onBindView() {
        if (mData == null) return;
        updateFollowState(mData.getIs_following() != 0);
        //头像
        ImageRequest imageRequest = new ImageRequest.Builder()
                .into(avatarView)
                .url(mData.getAvatar())
                .placeholder(R.drawable.life_avatar_big)
                .error(R.drawable.life_avatar_big)
                .options(ImageDefaults.defaultOptions())
                .build();

        ImageLoaderManager.getInstance().loadImage(mContext, imageRequest);
        userNameView.setText(mData.getUserName());
        // A new image adapter is made on every bind, so post images from a recycled row are not
        // carried over.
        imgAdapter = new PatLifeSearchImgAdapter(mContext);
        moreLifeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Recycled rows keep their decorations, so the divider is added only when none exists,
        // which keeps the spacing from stacking.
        if (moreLifeList.getItemDecorationCount() == 0) {
            moreLifeList.addItemDecoration(new DividerItemDecoration(mContext,
                    R.drawable.list_hor_divider_4_trans,
                    0));
        }
        moreLifeList.setAdapter(imgAdapter);
        imgAdapter.setDataList(mData.getPosts());
        //头像回调
        avatarView.setOnClickListener(this::openAvatarProfile);

        userNameView.setOnClickListener(this::openNameProfile);
        // Follow is hidden when the result's id equals the signed-in uid from ObmezaApplication.
        if (mData.getId() == ObmezaApplication.getUid()) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        updateFollowState(mData.getIs_following() != 0);
        followButton.setOnClickListener(this::onFollowClick);
    }

    public void setSearchAdapter(PatLifeSearchAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
