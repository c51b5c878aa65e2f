/*
 * Decodes animated GIFs from an InputStream by reading the whole stream into memory and passing it
 * as a ByteBuffer to ByteBufferGifDecoder. handles decides whether a stream qualifies, and decode
 * does the buffering and delegation.
 */
package app.gif;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

public final class StreamGifDecoder implements ResourceDecoder {

    public final ArrayList parsers;
    public final ByteBufferGifDecoder gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        // False whenever the disableAnimation option is true; otherwise it depends on the header
        // parsers reporting GIF.
        return !((Boolean) options.get(GifOptions.disableAnimation)).booleanValue() && ImageHeaderParserUtils.getType(parsers, stream, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object object, int width, int height, Options options) {
        InputStream source = (InputStream) object;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        byte[] data;
        // Reads 16 KiB chunks until read returns -1. For example, a 40,000-byte stream needs at
        // least three reads, of up to 16384, 16384 and 7232 bytes.
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = source.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            data = outputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data == null) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(data);
        return gifDecoder.decode(wrap, width, height, options);
    }
}
