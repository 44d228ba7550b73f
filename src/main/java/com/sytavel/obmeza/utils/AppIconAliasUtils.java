/*
 * Switches which launcher activity alias is enabled so the app icon matches a language identifier.
 * switchAppIcon maps the identifier to an alias suffix, then walks every suffix, enabling the
 * match and disabling the rest through setAliasEnabled. setAliasEnabled records the last enabled
 * full component name in PrefStore, and that record lets a repeated switch to the same alias
 * return early. applyDefaultAppIcon runs the same walk for the default alias, and
 * restoreAppIconIfChanged calls it whenever any alias has been recorded.
 */
package com.sytavel.obmeza.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper to enable/disable launcher icon aliases for different app languages.
 */
public class AppIconAliasUtils {

    private static final String DEFAULT_ALIAS = ".core.CoreActivity";
    /**
     * Suffixes appended to the package name; aliasSuffixForIcon picks entries by index, so
     * reordering this array changes which icon each language gets.
     */
    private static final String[] ACTIVITY_ALIASES = {DEFAULT_ALIAS, ".CoreActivityAr", ".CoreActivityDe", ".CoreActivityEn", ".CoreActivityEs", ".CoreActivityFr", ".CoreActivityIt", ".CoreActivityJa", ".CoreActivityKo", ".CoreActivityPt", ".CoreActivityZh"};

    /**
     * Applies the app icon for the given app language identifier.
     * <p>
     * An empty identifier changes nothing; an unmatched one enables the default alias.
     * </p>
     */
    public static void switchAppIcon(Context context, String appLanId) {
        String targetAlias = aliasSuffixForIcon(appLanId); // nếu null -> không đổi
        if (context == null || StringUtils.isEmpty(targetAlias)) return;
        String currentEnableIcon = PrefStore.getString3("sp_key_app_icon_alias");
        // Compares full component names, the package name followed by a suffix such as
        // ".CoreActivityEn", which is the same form setAliasEnabled saves.
        if ((context.getPackageName() + targetAlias).equals(currentEnableIcon)) return;
        for (String alias : ACTIVITY_ALIASES) {
            String component = context.getPackageName() + alias;
            setAliasEnabled(context, targetAlias.equals(alias), component);
        }
    }

    private static void setAliasEnabled(Context context, boolean enabled, String component) {
        ComponentName componentName = new ComponentName(
                context.getApplicationContext(),
                component
        );
        PackageManager pm = context.getPackageManager();
        int state = enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        try {
            pm.setComponentEnabledSetting(
                    componentName,
                    state,
                    PackageManager.DONT_KILL_APP
            );
            // The preference is written only after the call returns without an exception, so a
            // rejected alias leaves the previous record in place.
            if (enabled) {
                PrefStore.saveString("sp_key_app_icon_alias", component);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void restoreAppIconIfChanged(Context context) {
        String lastAlias = PrefStore.getString3("sp_key_app_icon_alias");
        // Any recorded alias, the default one included, triggers a full reset to the default icon.
        if (!StringUtils.isEmpty(lastAlias)) {
            applyDefaultAppIcon(context);
        }
    }

    private static String aliasSuffixForIcon(String appLanId) {
        if (StringUtils.isEmpty(appLanId)) return null;
        // For example "black_five_fr" returns index 5, ".CoreActivityFr"; any other non-empty
        // identifier falls through to the default alias.
        switch (appLanId) {
            case "black_five_en":
                return ACTIVITY_ALIASES[3];
            case "black_five_zh":
                return ACTIVITY_ALIASES[10];
            case "black_five_fr":
                return ACTIVITY_ALIASES[5];
            case "black_five_es":
                return ACTIVITY_ALIASES[4];
            case "black_five_ar":
                return ACTIVITY_ALIASES[1];
            case "black_five_it":
                return ACTIVITY_ALIASES[6];
            case "black_five_de":
                return ACTIVITY_ALIASES[2];
            case "black_five_ja":
                return ACTIVITY_ALIASES[7];
            case "black_five_ko":
                return ACTIVITY_ALIASES[8];
            case "black_five_pt":
                return ACTIVITY_ALIASES[9];
            default:
                return ACTIVITY_ALIASES[0];
        }

    }

    public static void applyDefaultAppIcon(Context context) {
        if (context == null) return;

        // Enable only the default alias and disable all others
        for (String alias : ACTIVITY_ALIASES) {
            String component = context.getPackageName() + alias;
            setAliasEnabled(context, DEFAULT_ALIAS.equals(alias), component);
        }
    }
}
