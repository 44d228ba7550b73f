/*
 * Binds one followable user in a list row and toggles follow state on tap. onBindViewHolder stores
 * the item and draws it. A tap goes through AntiShakeOnClickAspect into handleFollowClick, which
 * marks the item loading and asks FollowButtonHelper for the change. applyFollowResult then writes
 * the reply into that same item and redraws only if the row still shows it. The item's mIsLoading
 * flag is the shared guard that blocks a second request while one is in flight.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.LifeFollowUserPojo;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import org.aspectj.lang.JoinPoint;

import follow.FollowButtonHelper;

import app.track.TrackDispatcher;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class LifeFollowUserViewHolder extends BasicViewHolder<LifeFollowUserPojo> {

    /**
     * Created on first use by getFollowRequester and then reused by every tap on this holder.
     */
    private FollowButtonHelper followRequester;

    @Keep
    public LifeFollowUserViewHolder(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ir_life_follow_user, parent, false));
    }

    @BindView(R.id.iv_portrait)
    RoundImageView mIvPortrait;

    @BindView(R.id.iv_ispatpat)
    AppCompatImageView mIvIspatpat;

    @BindView(R.id.tv_name)
    AppCompatTextView mTvName;

    @BindView(R.id.tv_followers_count)
    AppCompatTextView mTvFollowersCount;

    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    /**
     * The item currently bound; it changes when the row is recycled, so callbacks compare against
     * it.
     */
    private LifeFollowUserPojo pojo;

    private int position;

    /**
     * Each view is null-checked, so a call after unbind does nothing to that view.
     */
    private void refreshViews() {
        if (mBtnFollow != null) {
            // The text reads "follow" and the button is selected while is_follow is 0; following
            // shows the other string and is unselected.
            mBtnFollow.setText(pojo.is_follow == 0
                    ? R.string.follow : R.string.following);
            mBtnFollow.setSelected(pojo.is_follow == 0);
            // Not clickable while a request for this item is pending.
            mBtnFollow.setClickable(!pojo.mIsLoading);
            if (pojo.mIsLoading) {
                // Shows the loading drawable at its intrinsic size at the start and starts it if
                // it animates.
                Drawable compoundDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.inner_loading);
                compoundDrawable.setBounds(0, 0, compoundDrawable.getIntrinsicWidth(), compoundDrawable.getIntrinsicHeight());
                mBtnFollow.setCompoundDrawablesRelative(compoundDrawable, null, null, null);
                if (compoundDrawable instanceof Animatable) {
                    ((Animatable) compoundDrawable).start();
                }
            } else {
                // Stops any animated start drawable left from loading before removing it.
                Drawable[] compoundDrawables = mBtnFollow.getCompoundDrawables();
                Drawable compoundDrawable = compoundDrawables[0];
                if (compoundDrawable instanceof Animatable) {
                    ((Animatable) compoundDrawable).stop();
                }
                mBtnFollow.setCompoundDrawablesRelative(null, null, null, null);
            }
        }
        if (mTvFollowersCount != null) {
            mTvFollowersCount.setText(mTvFollowersCount.getResources()
                    .getString(R.string.format_followers, pojo.followers_count));
        }
    }

    private FollowButtonHelper getFollowRequester() {
        if (followRequester == null) {
            followRequester = new FollowButtonHelper();
        }
        return followRequester;
    }

    /**
     * Updates the count only on a real change: 0 to 1 adds 1 and 1 to 0 subtracts 1, while a reply
     * equal to the current state leaves the count alone.
     */
    private void applyFollowResult(LifeFollowUserPojo pojo, LifeFollowResp resp) throws Exception {
        pojo.mIsLoading = false;
        if (pojo.is_follow != resp.is_follow) {
            pojo.is_follow = resp.is_follow;
            pojo.followers_count += resp.is_follow == 1 ? 1 : -1;
        }
        // If the row was rebound to another user during the request, the data is updated but this
        // row's views are left alone.
        if (pojo == this.pojo) {
            refreshViews();
        }
    }

    @Override
    public void onBindViewHolder(int position, LifeFollowUserPojo pojo) {
        this.position = position;
        this.pojo = pojo;
        ImageRequestFactory.requestSized(mIvPortrait, pojo.avatar, ImageSizeHelper.getMiniSize())
                .placeholder(R.drawable.default_avatar_big)
                .error(R.drawable.default_avatar_big)
                .load();
        mIvIspatpat.setVisibility(pojo.ispatpat == 1 ? View.VISIBLE : View.GONE);
        // The user's own row keeps the button's space but hides it (INVISIBLE, not GONE).
        mBtnFollow.setVisibility(pojo.user_id == ObmezaApplication.getUid()
                ? View.INVISIBLE : View.VISIBLE);
        refreshViews();
        String name = pojo.getName();
        // A name that is only whitespace falls back to the generic customer string; a null name
        // would throw on trim.
        if (!TextUtils.isEmpty(name.trim())) {
            mTvName.setText(name);
        } else {
            mTvName.setText(R.string.obmeza_customer);
        }
        mTvFollowersCount.setText(mTvFollowersCount.getResources()
                .getString(R.string.format_followers, pojo.followers_count));

        mBtnFollow.setContentDescription("follow " + name);
    }

    /**
     * Static join point describing the execution of onBtnFollowClicked(View), set once in the
     * static block before any click.
     */
    private static JoinPoint.StaticPart ajc$initFor$$staticNominator;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LifeFollowUserViewHolder.java", LifeFollowUserViewHolder.class);
        ajc$initFor$$staticNominator = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBtnFollowClicked", "com.sytavel.obmeza.ui.patlife.adapter.LifeFollowUserViewHolder", "android.view.View", "view", "", "void"), 91);
    }

    // Body of onBtnFollowClicked, run through the anti-shake aspect.
    static final void handleFollowClick(LifeFollowUserViewHolder arg0, View view, JoinPoint joinPoint) {
        LifeFollowUserPojo rawPojo = arg0.pojo;
        if (rawPojo == null) {
            return;
        }
        if (rawPojo.mIsLoading) return;
        rawPojo.mIsLoading = true;
        // The callback captures rawPojo, not the field, so the reply lands on the item that was
        // tapped even after recycling.
        arg0.getFollowRequester().updateFollow(arg0.mBtnFollow, arg0.pojo.is_follow, arg0.pojo.user_id,
                resp -> arg0.applyFollowResult(rawPojo, resp));

        // Logs a click only while the item reads as not followed, i.e. the tap is a follow.
        if (arg0.pojo.is_follow == 0) {
            TrackDispatcher.trackClick(new TrackClickBean(
                    arg0.pojo.newUrl,
                    arg0.pojo.oldUrl,
                    arg0.pojo.clickEvent,
                    new JSONObject()));
        }

    }

    static {
        ajc$preClinit();
    }

    @OnClick
    public void onBtnFollowClicked(View view) {
        try {
            // The join point records this holder as both this and target and the view as its
            // argument.
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$initFor$$staticNominator, this, this, view);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            // Packs the holder, view and join point into the closure's state; the aspect decides
            // through the closure whether the body runs.
            Object[] objArr = new Object[]{this, view, linkClosureAndJoinPoint};
            aspectOf.beforeJoinPoint(new LifeFollowUserClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect chain, checked or not, escapes unchanged, without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so no ClassCastException happens here; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
