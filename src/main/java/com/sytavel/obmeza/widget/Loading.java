/*
 * A RelativeLayout that inflates R.layout.loading into itself, binds its m_loading image through
 * ButterKnife and starts hidden. setLoadingLayoutVisibility then shows or hides it while starting
 * or stopping the image's frame animation.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;

/** <p>加载动画视图。 */
public class Loading extends RelativeLayout {
  @BindView(R.id.m_loading)
  ImageView loading;

  public Loading(Context context) {
    super(context);
    init(context);
  }

  public Loading(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.loading, this, true);
    // Binding must follow inflation, since it looks up m_loading among the inflated children.
    ButterKnife.bind(this);
    setVisibility(GONE);
  }

  public void setLoadingLayoutVisibility(boolean visibility) {
    Drawable background = loading.getBackground();
    // With any other background only the visibility changes.
    if (background instanceof AnimationDrawable) {
      AnimationDrawable animationDrawable = (AnimationDrawable) background;
      if (visibility) {
        animationDrawable.start();
      } else {
        animationDrawable.stop();
      }
    }
    setVisibility(visibility ? VISIBLE : GONE);
  }
}
