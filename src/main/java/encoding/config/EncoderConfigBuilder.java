package encoding.config;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * A builder interface to register encoders for classes.
 */
public interface EncoderConfigBuilder<T extends EncoderConfigBuilder<T>> {

    /**
     * Registers {@code encoder} on {@code clazz}.
     *
     * @param clazz The class of the type to register an encoder for.
     * @param encoder The encoder to use for {@code clazz}.
     * @param <U> The type of instance {@code encoder} can encode.
     *
     * @return The builder instance, for chaining.
     */
    @NonNull
    <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ObjectEncoder<? super U> encoder);

}
