package event;

import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

/**
 * Tells the home page to show the floating window (buoy) module.
 */
public class HomeBuoyEvent {
    private final ModuleInfo<HomeBuoy> module;

    public HomeBuoyEvent(ModuleInfo<HomeBuoy> module) {
        this.module = module;
    }

    public ModuleInfo<HomeBuoy> getModule() {
        return module;
    }
}
