/*
 * Interface with no methods, used to type the launcher classes listed in ShortcutBadger.
 */
package com.sytavel.obmeza.utils.shortcutbadger;

public interface Badger {}
