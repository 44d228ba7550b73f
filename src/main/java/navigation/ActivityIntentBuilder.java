package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sytavel.obmeza.ui.HomeActivity;

/**
 * Builds and starts the intent that brings up the home screen, e.g. on a given tab, on top of a
 * cleared task, or after a restart. The home screen reads the tab ("KEY_HomeTag") and the action;
 * the other settings shape the launch itself.
 */
public class ActivityIntentBuilder {
    private final Context context;
    private int flags;
    private int tabIndex = -1;
    private String action;
    private boolean noAnimation;
    private boolean finishSelf;

    public ActivityIntentBuilder(Context context) {
        this.context = context;
    }

    public ActivityIntentBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public ActivityIntentBuilder flags(int flags) {
        return setFlags(flags);
    }

    public ActivityIntentBuilder withFlags(int flags) {
        return setFlags(flags);
    }

    public ActivityIntentBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    private ActivityIntentBuilder flag(boolean on, int flag) {
        if (on) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
        return this;
    }

    /** Closes the screens above an open home screen. */
    public ActivityIntentBuilder setClearTop(boolean clearTop) {
        return flag(clearTop, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public ActivityIntentBuilder clearTop(boolean clearTop) {
        return setClearTop(clearTop);
    }

    public ActivityIntentBuilder withNewTask(boolean newTask) {
        return flag(newTask, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public ActivityIntentBuilder setForceNew(boolean forceNew) {
        return withNewTask(forceNew);
    }

    public ActivityIntentBuilder withClearTask(boolean clearTask) {
        return flag(clearTask, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Starts the home screen in a new, cleared task: every other screen closes. */
    public ActivityIntentBuilder setRestart(boolean restart) {
        return flag(restart, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public ActivityIntentBuilder setRestartApp(boolean restart) {
        return setRestart(restart);
    }

    public ActivityIntentBuilder setFinishAll(boolean finishAll) {
        return setRestart(finishAll);
    }

    public ActivityIntentBuilder setToHome(boolean toHome) {
        return setClearTop(toHome);
    }

    /** Closes the starting screen once the home screen is started. */
    public ActivityIntentBuilder setFinishSelf(boolean finishSelf) {
        this.finishSelf = finishSelf;
        return this;
    }

    public ActivityIntentBuilder setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    /** The tab given by setTabIndex is the one selected; this only says so. */
    public ActivityIntentBuilder setSelectTab(boolean selectTab) {
        return this;
    }

    /** A tab is reloaded by selecting it again; the home screen has no separate reload. */
    public ActivityIntentBuilder setReloadTab(boolean reloadTab) {
        return this;
    }

    public ActivityIntentBuilder setRefresh(boolean refresh) {
        return this;
    }

    /** A link-started launch needs no more than a new task. */
    public ActivityIntentBuilder setFromLink(boolean fromLink) {
        return flag(fromLink, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public ActivityIntentBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ActivityIntentBuilder setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
        return this;
    }

    /** 0 for no animation; any other value keeps the default one. */
    public ActivityIntentBuilder withAnimation(int animation) {
        return setNoAnimation(animation == 0);
    }

    public Intent build() {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (tabIndex >= 0) {
            intent.putExtra("KEY_HomeTag", tabIndex);
        }
        if (action != null) {
            intent.setAction(action);
        }
        if (noAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        return intent;
    }

    public void start() {
        context.startActivity(build());
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (noAnimation) {
                activity.overridePendingTransition(0, 0);
            }
            if (finishSelf) {
                activity.finish();
            }
        }
    }
}
