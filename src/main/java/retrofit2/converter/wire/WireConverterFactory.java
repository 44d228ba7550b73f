package retrofit2.converter.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter factory} which uses Wire to convert
 * {@link Message} types to request bodies and from response bodies. Other types are
 * not handled and yield {@code null}.
 */
public final class WireConverterFactory extends Converter.Factory {

    /**
     * Instances come only from create(); the factory holds no state.
     */
    private WireConverterFactory() {
    }

    /**
     * Creates a new instance of {@link WireConverterFactory}.
     * @return {@link WireConverterFactory}
     */
    public static WireConverterFactory create() {
        return new WireConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Parameterized, array and wildcard types are not Class instances, so they are declined
        // and Retrofit tries the next factory.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        // Only Wire Message subclasses are handled; returning null lets another converter take the
        // type.
        if (!Message.class.isAssignableFrom((Class<?>)type)) {
            return null;
        }
        // The unchecked cast holds because the check above proved that type is a Message class.
        ProtoAdapter<Message<?, ?>> adapter = ProtoAdapter.get((Class<Message<?, ?>>)type);
        return new WireRequestConverter(adapter);
    }

    @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
             Annotation[] annotations,
                          Retrofit retrofit) {
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!Message.class.isAssignableFrom((Class<?>)type)) {
            return null;
        }
        ProtoAdapter<Message<?, ?>> adapter = ProtoAdapter.get((Class<Message<?, ?>>)type);
        return new WireResponseConverter(adapter);
    }
}
