/*
 * Encodes a Wire message into a protobuf request body. The adapter writes the value into an okio
 * Buffer, and those bytes become a RequestBody typed application/x-protobuf.
 */
package retrofit2.converter.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class WireRequestConverter<T extends Message<T, ?>> implements
        Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE =
            MediaType.parse("application/x-protobuf");

    private final ProtoAdapter<T> adapter;

    WireRequestConverter(ProtoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        adapter.encode(buffer, value);
        // snapshot takes the buffer's bytes as a ByteString for the body.
        return RequestBody.create(MEDIA_TYPE, buffer.snapshot());
    }
}
