/*
 * Resolves the seven @BindView fields of the benefit-intro activity: header toolbar, scroll view,
 * avatar, level icon, level name, how-to text and pager. Binding happens once, against a given
 * root view or the window's decor view. unbind nulls every one of those fields, and a second call
 * throws IllegalStateException. No click listeners are set, so nothing has to be detached.
 */
package com.sytavel.obmeza.ui.membershipbenfits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.FakeVP;
import com.sytavel.obmeza.widget.ScrollSensitiveSV;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

public class NewBenefitIntroAct_ViewBinding implements Unbinder {
  private NewBenefitIntroAct target;

  @UiThread
  public NewBenefitIntroAct_ViewBinding(NewBenefitIntroAct target) {
    // The decor view covers the activity's whole view tree, so every id in its content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBenefitIntroAct_ViewBinding(NewBenefitIntroAct target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view has another class, so custom widgets such
    // as TranslucentToolBar and FakeVP are checked here.
    target.commonHeaderView = Utils.findRequiredViewAsType(source, R.id.commonHeaderView, "field 'commonHeaderView'", TranslucentToolBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollSensitiveSV.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.level_icon = Utils.findRequiredViewAsType(source, R.id.level_icon, "field 'level_icon'", ImageView.class);
    target.level_name = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'level_name'", TextView.class);
    target.how2be_level = Utils.findRequiredViewAsType(source, R.id.how2be_level, "field 'how2be_level'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FakeVP.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeated unbind sees null and throws.
    NewBenefitIntroAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code must not use them once unbind
    // has run.
    target.commonHeaderView = null;
    target.scrollView = null;
    target.avatar = null;
    target.level_icon = null;
    target.level_name = null;
    target.how2be_level = null;
    target.viewPager = null;
  }
}
