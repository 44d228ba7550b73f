/*
 * Binds the header row of an influencer list: avatar, name, introduction and a follow button that
 * is hidden on the user's own entry. Avatar and name clicks open the person's page; avatar and
 * follow clicks are also tracked when the context is a PageUri. A follow click goes through
 * follow, which passes a join point and closure to the login-check aspect; requestFollow is the
 * static body that sends the follow request through one FollowButtonHelper kept per holder. The
 * button's look depends only on the follow flag in the bound data.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.patlife.PatHotTopBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import org.aspectj.lang.JoinPoint;

import follow.FollowButtonHelper;

import page.PageUri;

import org.aspectj.runtime.reflect.Factory;

import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class PatLifeHotHeadHolder extends BaseHolder<PatHotTopBean> {

    ImageView superImage; //大V列表头像
    TextView momName; // 妈咪品牌名称
    TextView momIntroduce; // 妈咪品牌介绍
    TextView followButton;

    public PatLifeHotHeadHolder(@NonNull View itemView) {
        super(itemView);
        superImage = itemView.findViewById(R.id.super_top_img);
        momName = itemView.findViewById(R.id.mom_name);
        momIntroduce = itemView.findViewById(R.id.mom_introduce);
        followButton = itemView.findViewById(R.id.life_follow);
    }

    @Override
    protected void onBindView() {
        if (mData == null) {
            return;
        }
        // A null, empty or whitespace-only name falls back to the default customer string; the
        // emptiness check runs first, so trim is never called on null.
        momName.setText(!TextUtils.isEmpty(mData.getCustomer_name()) && !TextUtils.isEmpty(mData.getCustomer_name().trim()) ? mData.getCustomer_name() : mContext.getString(R.string.obmeza_customer));
        ImageRequestFactory.display(superImage, mData.getCustomer_avatar());
        momIntroduce.setText(mData.getDescription());
        // Compares the logged-in user's id with this entry's user id, hiding the follow button on
        // the user's own entry.
        followButton.setVisibility(ObmezaApplication.getUid() != mData.getUser_id() ? View.VISIBLE : View.GONE);
        followButton.setOnClickListener(v -> onFollowClick(v));
        momName.setOnClickListener(v -> openPersonalPage(v));
        superImage.setOnClickListener(v -> onTopClick(v));

        // Any non-zero follow flag counts as followed.
        updateFollowState(mData.getIs_follow() != 0);

    }

    private void onTopClick(View v) {
        // Requires mContext to be a BaseAct, otherwise the cast throws ClassCastException; its
        // page source is passed on to the opened page.
        LifPersonalAct.launchForUser(mContext, mData.getUser_id(), ((BaseAct) mContext).getPageSource());

        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext,
                    "patife_influencer_top",
                    String.format("patife_influencer-top-celebrity_list-%s", EventParams.formatThreeDigits(mPosition + 1)),
                    "click_celeb_" + mData.getUser_id()));
        }
    }

    //打开个人主页
    private void openPersonalPage(View v) {
        LifPersonalAct.launchForUser(mContext, mData.getUser_id(), ((BaseAct) mContext).getPageSource());
    }

    private FollowButtonHelper followPresenter;
    /**
     * Creates the helper on first use and reuses it for every later follow click on this holder.
     */
    private FollowButtonHelper getFollowPresenter() {
        if(followPresenter==null){
            followPresenter=new FollowButtonHelper();
        }
        return followPresenter;
    }


    private void onFollowClick(View v) {
        // The follow call runs before the click is tracked, so the click is tracked even when the
        // login check does not let the request go ahead.
        follow();

        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext,
                    "patife_influencer_top_follow",
                    String.format("patife_influencer-list-follow-%s", EventParams.formatThreeDigits(mPosition + 1)),"celeb_column_follow"));
        }
    }


    // 先交给登录检查切面，再执行关注请求
    @CheckIfLoginAndLoginAndBackToContinue
    private void follow() {
        try {
            // The join point ties this call to the static follow signature built in the static
            // block.
            JoinPoint joinPoint = Factory.makeJP(followJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The aspect's before advice receives the holder and join point packed into a closure.
            aspect.beforeJoinPoint(new HotHeadFollowClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves this method unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Built once when the class loads and shared by every instance's follow call.
     */
    private static final JoinPoint.StaticPart followJoinPoint;
    static {
        Factory factory = new Factory("PatLifeHotHeadHolder.java", PatLifeHotHeadHolder.class);
        followJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "follow",
                "com.sytavel.obmeza.ui.patlife.viewholder.PatLifeHotHeadHolder", "", "", "",
                "void"), 89);
    }

    // 关注请求
    static final void requestFollow(PatLifeHotHeadHolder holder, JoinPoint joinPoint) {
        // The current follow flag and user id are read from the bound data when the request runs;
        // FollowResultCallback receives the response.
        holder.getFollowPresenter().updateFollow(holder.followButton, holder.mData.getIs_follow(), holder.mData.getUser_id(),
                new FollowResultCallback(holder));
    }

    private void updateFollowState(boolean isFollow) {
        // The same icon is used in both states; the selected state set below picks which look it
        // shows.
        Drawable drawable = ContextCompat.getDrawable(followButton.getContext(),
                R.drawable.focus_add_select);
        if (drawable != null) {
            // Bounds are set to the intrinsic size because setCompoundDrawablesRelative draws with
            // the bounds the drawable already has.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            followButton.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        // setSelected drives the icon's state, and the label switches between the following and
        // follow strings.
        followButton.setSelected(isFollow);
        followButton.setText(isFollow ? R.string.following : R.string.follow);
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is;
        // declaring a RuntimeException return lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
