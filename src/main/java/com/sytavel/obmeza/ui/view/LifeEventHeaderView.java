/*
 * Header for a life-event page, filled from a LifeEventDetailResponse's banner_info: a column of
 * full-width banner images, a row of action buttons, a participant summary with up to five
 * avatars, and up to three award images. initViews inflates the views once and caches them in
 * fields. setData reuses existing child views and adds or removes only the difference, so it can
 * be called again with new data. A button tap opens the button's action URL through DeepLinkUtils,
 * only when the host is a LifeEventAct, and through the login-annotated listener when the link
 * asks for login.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifeEventDetailResponse;
import com.sytavel.obmeza.bean.LifeEventDetailResponse.Btn;
import com.sytavel.obmeza.bean.LifeEventDetailResponse.Img;
import com.sytavel.obmeza.ui.LifeEventAct;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import drawable.SolidColorDrawable;

import pullrefresh.lizhiyun.com.baselibrary.view.proportions.ProportionFragment;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class LifeEventHeaderView extends FrameLayout {

    private LinearLayout imageList;
    private LinearLayout btnBox;
    private LinearLayout participantBox;
    private TextView titleView;
    /**
     * Fixed slots for avatars and awards; setData caps the shown counts at these array sizes, five
     * and three.
     */
    private final ImageView[] avatarViews = new ImageView[5];
    private final ImageView[] awardImages = new ImageView[3];
    private final ProportionFragment[] awardFragments = new ProportionFragment[3];
    private LinearLayout awardBox;
    private TextView countView;

    public LifeEventHeaderView(Context context) {
        super(context);
        initViews();
    }

    public LifeEventHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LifeEventHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching so that the root can then be added as this view's single
        // child.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.header_life_event, this, false);
        imageList = root.findViewById(R.id.imgList);
        btnBox = root.findViewById(R.id.btn_box);
        awardBox = root.findViewById(R.id.ll_award);
        awardImages[0] = root.findViewById(R.id.iv_award1);
        awardImages[1] = root.findViewById(R.id.iv_award2);
        awardImages[2] = root.findViewById(R.id.iv_award3);
        awardFragments[0] = root.findViewById(R.id.fr_award1);
        awardFragments[1] = root.findViewById(R.id.fr_award2);
        awardFragments[2] = root.findViewById(R.id.fr_award3);
        participantBox = root.findViewById(R.id.participantBox);
        titleView = root.findViewById(R.id.title);
        avatarViews[0] = root.findViewById(R.id.iv1);
        avatarViews[1] = root.findViewById(R.id.iv2);
        avatarViews[2] = root.findViewById(R.id.iv3);
        avatarViews[3] = root.findViewById(R.id.iv4);
        avatarViews[4] = root.findViewById(R.id.iv5);
        countView = root.findViewById(R.id.tv_count);
        countView.setBackground(new SolidColorDrawable(Color.parseColor("#EFF3F2")));

        addView(root);
    }

    public void setData(LifeEventDetailResponse response) {
        // A null response, or a response without banner_info, leaves every view unchanged.
        if (response == null) return;
        if (response.banner_info != null) {
            if (response.banner_info.imgs != null) {
                // Each banner spans the screen width and keeps its own aspect ratio: width 1080
                // with scale 0.5 gives a 1080x540 view.
                int size = CommonUtils.getScreenWidth();
                int reqSize = response.banner_info.imgs.size();
                // Removes surplus image views from the end; the loop below reuses the remaining
                // ones by index and creates only the missing ones.
                while(imageList.getChildCount() > reqSize){
                    imageList.removeViewAt(imageList.getChildCount() - 1);
                }
                int count = imageList.getChildCount();
                for (int i = 0; i < reqSize; i++) {
                    final Img img = response.banner_info.imgs.get(i);
                    final ImageView view;
                    if(i >= count){
                        view = new ImageView(getContext());
                        imageList.addView(view);
                    }else{
                        view = (ImageView) imageList.getChildAt(i);
                    }
                    view.setLayoutParams(new LinearLayout.LayoutParams(size, (int) (size * img.scale)));
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.load(view, img.url)
                            .submit();
                }
            } else {
                // A null image list clears the column, and an empty list reaches the same result
                // through the trim loop.
                imageList.removeAllViews();
            }
            if (response.banner_info.btns != null) {
                int btnCount = response.banner_info.btns.size();
                if (btnCount > 0) {
                    btnBox.setVisibility(VISIBLE);
                    while(btnBox.getChildCount() > btnCount){
                        btnBox.removeViewAt(btnBox.getChildCount() - 1);
                    }
                    int count = btnBox.getChildCount();
                    for (int i = 0; i < btnCount; i++) {
                        // margin is 15dp in pixels and mar is half of it, rounded: at 45px, mar is
                        // (22.5 + 0.5) truncated to 23.
                        int margin = DensityUtils.dpToPx(getContext(), 15);
                        int mar = (int) (margin / 2f + 0.5f);

                        final Btn btn = response.banner_info.btns.get(i);
                        final Button button;
                        if (i >= count) {
                            button = (Button) (LayoutInflater
                                    .from(getContext())
                                    .inflate(R.layout.item_btn_post_event, btnBox, false));
                            btnBox.addView(button);
                        }else{
                            button = (Button) btnBox.getChildAt(i);
                        }
                        button.setMaxLines(1);
                        button.setEllipsize(TextUtils.TruncateAt.END);
                        // Each button gets zero width and weight 1, so the row's width is shared
                        // equally, at a fixed 45dp height.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(getContext(), 45));
                        params.weight = 1;
                        // outer edges get the full margin, edges between buttons get half of it
                        if (i == 0) {
                            // A lone button is both first and last, so it gets the full margin on
                            // both sides; with two buttons they get (45, 23) and (23, 45) in the
                            // 45px example.
                            if (btnCount <= 1) {
                                mar = margin;
                            }
                            params.setMargins(margin, 0, mar, 0);
                        } else if (i == btnCount - 1) {
                            params.setMargins(mar, 0, margin, 0);
                        } else {
                            params.setMargins(mar, 0, mar, 0);
                        }

                        button.setLayoutParams(params);
                        button.setText(btn.text);
                        // A needLogin parameter equal to "true", in any letter case, routes the
                        // button to the login-annotated listener, and the continue keeps bindClick
                        // from replacing that listener.
                        DeepLinkUtils.DeepLinkData deeplink = DeepLinkUtils.parseObmezaUri(Uri.parse(btn.action_url));
                        if(deeplink != null && deeplink.params != null) {
                            if("true".equalsIgnoreCase(deeplink.params.get("needLogin"))) {
                                bindLoginClick(button, btn);
                                continue;
                            }
                        }
                        bindClick(button, btn);
                    }
                } else {
                    // An empty button list only hides the box and keeps its old children, whereas
                    // a null list (below) removes the children but leaves visibility as it was.
                    btnBox.setVisibility(GONE);
                }
            } else {
                btnBox.removeAllViews();
            }
            // The participant block is hidden only when the topic name, the create date and the
            // avatars are all missing; any one of them shows it.
            if (TextUtils.isEmpty(response.banner_info.topic_name)
                    && TextUtils.isEmpty(response.banner_info.create_date)
                    && (response.banner_info.avators == null || response.banner_info.avators.length <= 0)) {
                participantBox.setVisibility(GONE);
            } else {
                // All five avatars are hidden first so that a shorter list does not leave earlier
                // ones visible.
                for (ImageView sub : avatarViews) {
                    sub.setVisibility(GONE);
                }
                if (response.banner_info.avators != null) {
                    for (int i = 0; i < Math.min(5, response.banner_info.avators.length); i++) {
                        avatarViews[i].setVisibility(VISIBLE);
                        // Avatars load at a 40dp size, with the default avatar as both the
                        // placeholder and the error image.
                        ImageRequest request = ImageLoader.loadWithSize(avatarViews[i], response.banner_info.avators[i], ImageOptions.AVATAR, CommonUtils.dpToPx(40));
                        request.placeholder(R.drawable.default_avatar_big);
                        request.error(R.drawable.default_avatar_big);
                        request.submit();
                    }
                }
                String des = getContext().getString(R.string.moms_join_topic_cnt);
                // The title fills its format string with total_count, while countView shows the
                // bare number.
                titleView.setText(String.format(des, response.banner_info.total_count));
                countView.setText("" + response.banner_info.total_count);
                participantBox.setVisibility(VISIBLE);
            }

            // Award slots are reset the same way as the avatars, and the surrounding awardBox is
            // visible only when at least one image exists.
            for (ProportionFragment sub : awardFragments) {
                sub.setVisibility(GONE);
            }
            if (response.banner_info.images != null) {
                for (int i = 0; i < Math.min(3, response.banner_info.images.length); i++) {
                    awardFragments[i].setVisibility(VISIBLE);
                    ImageLoader.load(awardImages[i],  response.banner_info.images[i])
                            .submit();
                }
            }
            if(response.banner_info.images == null || response.banner_info.images.length == 0){
                awardBox.setVisibility(GONE);
            }else{
                awardBox.setVisibility(VISIBLE);
            }

        }
    }

    private void bindClick(View button, final Btn btn) {
        button.setOnClickListener((v) -> {
            openButtonUrl(btn, v);
        });
    }

    /**
     * An anonymous class is used so that the login annotation can sit on the onClick method
     * itself, unlike the lambda in bindClick.
     */
    private void bindLoginClick(View button, final Btn btn) {
        button.setOnClickListener(new OnClickListener() {
            @CheckIfLoginAndLoginAndBackToContinue
            @Override
            public void onClick(View v) {
                openButtonUrl(btn, v);
            }
        });
    }

    private void openButtonUrl(Btn btn, View v) {
        // Outside a LifeEventAct, a tap does nothing.
        if (getContext() instanceof LifeEventAct) {
            // The current page URL is appended to the action URL as a curUrl parameter after an
            // ampersand.
            String action_url = btn.action_url + "&curUrl=" + ((LifeEventAct) getContext()).getPageUrl();
            DeepLinkUtils.handleAction(getContext(), action_url);
        }
    }
}
