package encoding.config;

import androidx.annotation.NonNull;

/**
 * Interface representing a top level component that registers objects with a passed in {@link
 * EncoderConfigBuilder}.
 */
public interface ConfigRegistrar {
    /** Provides the {@link EncoderConfigBuilder} to register any objects and encoders with. */
    void configure(@NonNull EncoderConfigBuilder<?> builder);
}
