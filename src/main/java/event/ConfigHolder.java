/*
 * Wraps a config bean in a package-private field, so only code in this package can read it.
 */
package event;

import com.sytavel.obmeza.bean.ConfigBean;

/**
 * Config Holder.
 */
public class ConfigHolder {

    ConfigBean config;
    public ConfigHolder(ConfigBean config){
        this.config = config;
    }

}
