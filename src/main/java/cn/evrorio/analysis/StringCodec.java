/*
 * Static helpers that convert between strings and UTF-8 or ASCII bytes. Only decodeUtf8 uses the
 * shared errorAction and reports bad input as ApiException. The other methods rely on String's
 * built-in replacement for bad bytes or characters.
 */
package cn.evrorio.analysis;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * 编解码类工具
 */
public class StringCodec {
    /**
     * Shared by every decodeUtf8 call and publicly mutable; with the default REPORT, malformed or
     * unmappable input raises an error instead of being replaced.
     */
    public static CodingErrorAction errorAction;

    static {
        errorAction = CodingErrorAction.REPORT;
    }

    /**
     * 字节缓冲区数据  格式化UTF8编码
     */
    public static String decodeUtf8(ByteBuffer buffer) throws ApiException {
        CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
        decoder.onMalformedInput(errorAction);
        decoder.onUnmappableCharacter(errorAction);

        try {
            ((Buffer) buffer).mark();
            String result = decoder.decode(buffer).toString();
            ((Buffer) buffer).reset();
            return result;
        } catch (CharacterCodingException e) {
            throw new ApiException(1007, e);
        }
    }

    public static String decodeAscii(byte[] buffer, int offset, int len) {
        try {
            // Bytes outside ASCII are replaced in the result, not rejected.
            return new String(buffer, offset, len, "ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII and UTF-8 are required on every Java platform, so this wrapping is not
            // expected to run.
            throw new RuntimeException(e);
        }
    }

    /**
     * UTF8字节流
     */
    public static byte[] encodeUtf8(String s) {
        try {
            return s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 使用ASCII格式化字节流
     */
    public static byte[] encodeAscii(String s) {
        try {
            // Characters outside ASCII are encoded as '?'.
            return s.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
