package app.gif;

import load.Options;
import load.ResourceDecoder;

import engine.CacheCleaner;

import app.core.ArrayPool;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.model.ShortcutUtils;

/**
 * Buffers the whole input stream into memory, then hands the bytes to the ByteBuffer-based GIF
 * decoder.
 */
public final class StreamGifDecoder implements ResourceDecoder {

    public final ArrayList parsers;
    public final GifDrawableDecoder gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, GifDrawableDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        // The disable-animation check comes first, so when it is set, && skips the header parsing
        // that would read the stream.
        return !((Boolean) options.get(GifOptions.disableAnimation)).booleanValue() && ShortcutUtils.getType(parsers, stream, arrayPool) == ImageHeaderParser$ImageType.GIF;
    }

    @Override
    public final CacheCleaner decode(Object object, int width, int height, Options options) {
        InputStream source = (InputStream) object;
        // The stream is read in 16 KiB chunks until read returns -1. The whole stream is held in
        // memory.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        byte[] data;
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
            // Level 5 is Log.WARN.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        // A read failure yields null rather than an exception.
        if (data == null) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(data);
        return gifDecoder.decode(wrap, width, height, options);
    }
}
