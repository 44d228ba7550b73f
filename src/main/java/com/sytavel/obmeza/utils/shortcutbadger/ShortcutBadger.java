/*
 * Static holder for a fixed list of Badger implementation classes. The list is filled once when
 * the class loads and never changes after that. The private constructor prevents instances, so all
 * access goes through the static members.
 */
package com.sytavel.obmeza.utils.shortcutbadger;

import java.util.LinkedList;
import java.util.List;

import badgers.LauncherBadgerA;
import badgers.LauncherBadgerB;
import badgers.LauncherBadgerC;
import badgers.LauncherBadgerE;
import badgers.LauncherBadgerF;
import badgers.LauncherBadgerG;
import badgers.LauncherBadgerH;
import badgers.LauncherBadgerI;
import badgers.LauncherBadgerJ;
import badgers.LauncherBadgerK;
import badgers.LauncherBadgerL;
import badgers.LauncherBadgerM;

public final class ShortcutBadger {
    /**
     * LinkedList keeps insertion order, so any iteration sees the classes in exactly the order the
     * static block adds them.
     */
    private static final List<Class<? extends Badger>> badgerClasses = new LinkedList<>();
    private static final Object lock = new Object();
    static {
        // The adding order is intentional and not alphabetical, so changing it changes the order
        // in which the classes are seen.
        badgerClasses.add(LauncherBadgerA.class);
        badgerClasses.add(LauncherBadgerB.class);
        badgerClasses.add(LauncherBadgerG.class);
        badgerClasses.add(LauncherBadgerH.class);
        badgerClasses.add(LauncherBadgerK.class);
        badgerClasses.add(LauncherBadgerC.class);
        badgerClasses.add(LauncherBadgerF.class);
        badgerClasses.add(LauncherBadgerI.class);
        badgerClasses.add(LauncherBadgerJ.class);
        badgerClasses.add(LauncherBadgerM.class);
        badgerClasses.add(LauncherBadgerL.class);
        badgerClasses.add(LauncherBadgerE.class);
    }

    private ShortcutBadger() {
    }
}
