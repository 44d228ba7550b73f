/*
 * Decodes a response body into a Wire message with the given adapter, reading from the body's
 * source. The body is closed in finally, even when decoding throws.
 */
package retrofit2.converter.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

final class WireResponseConverter<T extends Message<T, ?>> implements
        retrofit2.Converter<ResponseBody, T> {

    private final ProtoAdapter<T> adapter;

    WireResponseConverter(ProtoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.decode(value.source());
        } finally {
            value.close();
        }
    }
}
