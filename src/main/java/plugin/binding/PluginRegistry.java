/*
 * Adds plugins and looks one up by its class; the lookup may return null.
 */
package plugin.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PluginRegistry {
   void addPlugin(@NonNull FlutterPlugin plugin);

   @Nullable
   FlutterPlugin getPlugin(@NonNull Class<? extends FlutterPlugin> pluginClass);
}
