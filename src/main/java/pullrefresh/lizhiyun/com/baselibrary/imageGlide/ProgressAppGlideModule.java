/*
 * Registers a loader with Glide that fetches each GlideUrl as an InputStream through the OkHttp
 * client from ProgressHttpClient.getClient(), replacing the loaders Glide had for that pair. The
 * superclass registration runs first, and then the replacement is applied to the same registry.
 */
package pullrefresh.lizhiyun.com.baselibrary.imageGlide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class ProgressAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // Load GlideUrl models through the app's OkHttp client
        registry.replace(
                GlideUrl.class,
                InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(ProgressHttpClient.getClient())
        );
    }
}
