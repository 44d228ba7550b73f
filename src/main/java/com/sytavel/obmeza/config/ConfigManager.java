package com.sytavel.obmeza.config;

/**
 * The address screens' name for the switches of AppConfig.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoqateEnabled() {
        return AppConfig.getInstance().isLoqateEnabled();
    }

    /** Whether subscribing to SMS while saving an address earns a reward. */
    public boolean isSmsRewardOn() {
        return AppConfig.getInstance().isRewardSubscribeEnabled();
    }
}
