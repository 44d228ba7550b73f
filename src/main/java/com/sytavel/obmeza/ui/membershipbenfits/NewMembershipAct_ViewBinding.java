/*
 * Fills the activity's public view fields by looking up each layout id in a source view, and
 * clears them in unbind. The one-argument constructor uses the window's decor view as that source.
 * Each lookup goes through findRequiredViewAsType with the field name as description, so a missing
 * id or a view of another type fails at bind time rather than later in the activity. The binding
 * can be cleared only once.
 */
package com.sytavel.obmeza.ui.membershipbenfits;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.MembershipLevelProgress;
import com.sytavel.obmeza.widget.ScrollSensitiveNestedSV;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

public class NewMembershipAct_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and reset to null by unbind; null marks the binding as cleared.
     */
    private NewMembershipAct target;

    @UiThread
    public NewMembershipAct_ViewBinding(NewMembershipAct target) {
        // The decor view must already hold the activity's layout, so this must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMembershipAct_ViewBinding(NewMembershipAct target, View source) {
        this.target = target;

        target.commonHeaderView = Utils.findRequiredViewAsType(source, R.id.commonHeaderView, "field 'commonHeaderView'", TranslucentToolBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollSensitiveNestedSV.class);
        target.scrollViewChild = Utils.findRequiredViewAsType(source, R.id.scrollViewChild, "field 'scrollViewChild'", LinearLayout.class);

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);

        target.levelProgressLayout = Utils.findRequiredViewAsType(source, R.id.levelProgressLayout, "field 'levelProgressLayout'", LinearLayout.class);
        target.levelTitle = Utils.findRequiredViewAsType(source, R.id.levelTitle, "field 'levelTitle'", TextView.class);
        target.membershipLevelProgress = Utils.findRequiredViewAsType(source, R.id.membershipLevelProgress, "field 'membershipLevelProgress'", MembershipLevelProgress.class);

        target.benefitGrid = Utils.findRequiredViewAsType(source, R.id.benefitGrid, "field 'benefitGrid'", RecyclerView.class);
        target.my_benefits_title = Utils.findRequiredViewAsType(source, R.id.my_benefits_title, "field 'my_benefits_title'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", Button.class);

        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activityLayout, "field 'activityLayout'", ConstraintLayout.class);
        // The field name differs from its id go; the description string uses the field name.
        target.goToActivity = Utils.findRequiredViewAsType(source, R.id.go, "field 'goToActivity'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMembershipAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a second unbind call hits the check above and throws.
        this.target = null;

        // Dropping every view reference lets the views be collected while the activity object
        // lives on.
        target.commonHeaderView = null;
        target.scrollView = null;
        target.scrollViewChild = null;
        target.avatar = null;
        target.icon2 = null;
        target.name = null;
        target.levelProgressLayout = null;
        target.levelTitle = null;
        target.membershipLevelProgress = null;
        target.benefitGrid = null;
        target.my_benefits_title = null;
        target.intro = null;
        target.activityLayout = null;
        target.goToActivity = null;
    }
}
