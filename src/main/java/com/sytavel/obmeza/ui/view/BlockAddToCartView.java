/*
 * Add-to-cart button that shows one of three states for a product. A progress bar shows while the
 * add is in flight, a confirmation icon for one second after the last add, and the plain button
 * otherwise. The confirmation state runs an alpha animation for whatever is left of that second
 * and then restores the button. The animation is cancelled on detach and before every rebind.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductBean;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public class BlockAddToCartView extends FrameLayout {

    @BindView(R.id.btn_add_to_cart)
    LinearLayout btn_add_to_cart;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.iv_fine)
    ImageView iv_fine;


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.block_addtocartbutton, this, true);
        ButterKnife.bind(this);
    }

    public BlockAddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BlockAddToCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Fade from the most recent bind, kept so a later setData or detach can stop it.
     */
    ObjectAnimator fadeAnimator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fadeAnimator != null) fadeAnimator.cancel();

    }

    public void setData(ProductBean bean) {
        // Stops any fade from an earlier bind, since this view may be rebound to another product
        // before the fade ends.
        if (fadeAnimator != null) fadeAnimator.cancel();
        if (bean.isAddingCart) {
            progress_bar.setVisibility(VISIBLE);
            btn_add_to_cart.setVisibility(GONE);
            iv_fine.setVisibility(GONE);
            return;
        }
        // Example: an add that finished 300 ms ago gives a 700 ms fade, so the icon stays for the
        // rest of the one-second window.
        if (System.currentTimeMillis() - bean.lastAddTime < 1000) {
            btn_add_to_cart.setVisibility(GONE);
            progress_bar.setVisibility(GONE);
            iv_fine.setVisibility(VISIBLE);
            fadeAnimator = ObjectAnimator.ofFloat(iv_fine, "alpha", 0.8F, 1.0F);
            fadeAnimator.setDuration(1000L - (System.currentTimeMillis() - bean.lastAddTime));
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    btn_add_to_cart.setVisibility(VISIBLE);
                    progress_bar.setVisibility(GONE);
                    iv_fine.setVisibility(GONE);
                }
            });
            fadeAnimator.start();
            return;
        }
        // The product is neither being added nor recently added, so only the button is visible.
        btn_add_to_cart.setVisibility(VISIBLE);
        progress_bar.setVisibility(GONE);
        iv_fine.setVisibility(GONE);

    }
}
