/*
 * Defines the attach and detach callbacks that a plugin receives along with a
 * FlutterPluginBinding. The binding is an immutable bundle of the context, engine, messenger,
 * texture registry and Translator handed to the plugin. The file also defines the Translator
 * contract for string lookups by key.
 */
package plugin.binding;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
   /**
    * Both callbacks take a binding, and the interface keeps no state, so a plugin must store the
    * binding itself to use it after attaching.
    */
   void onAttachedToEngine(@NonNull FlutterPluginBinding binding);

   void onDetachedFromEngine(@NonNull FlutterPluginBinding binding);

   /**
    * All fields are final and set only in the constructor, so a binding never changes after it is
    * created.
    */
   public static class FlutterPluginBinding {
      private final Context context;
      private final FlutterEngine engine;
      private final BinaryMessenger messenger;
      private final TextureRegistry textureRegistry;
      private final PlatformViewRegistry platformViewRegistry;
      private final FlutterEngineGroup group;
      private final Translator translator;

      /**
       * The engine group is the only argument marked nullable. The platform view registry and engine
       * group are stored but no getter returns them.
       */
      public FlutterPluginBinding(@NonNull Context applicationContext, @NonNull FlutterEngine flutterEngine, @NonNull BinaryMessenger binaryMessenger, @NonNull TextureRegistry textureRegistry, @NonNull PlatformViewRegistry platformViewRegistry, @NonNull Translator translator, @Nullable FlutterEngineGroup group) {
         this.context = applicationContext;
         this.engine = flutterEngine;
         this.messenger = binaryMessenger;
         this.textureRegistry = textureRegistry;
         this.platformViewRegistry = platformViewRegistry;
         this.translator = translator;
         this.group = group;
      }

      @NonNull
      public Context getContext() {
         return this.context;
      }

      @NonNull
      public BinaryMessenger getBinaryMessenger() {
         return this.messenger;
      }

      @NonNull
      public Translator getTranslator() {
         return this.translator;
      }

      /**
       * Marked deprecated, but it still returns the engine that was given to the constructor.
       */
      @Deprecated
      @NonNull
      public FlutterEngine getFlutterEngine() {
         return this.engine;
      }

      @NonNull
      public TextureRegistry getTextureRegistry() {
         return this.textureRegistry;
      }
   }

   public interface Translator {
      String translate(@NonNull String key);

      /**
       * Unlike translate, this method takes a fallback string along with the key.
       */
      String translateFormat(@NonNull String key, @NonNull String fallback);
   }
}
