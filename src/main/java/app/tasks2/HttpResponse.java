package app.tasks2;

public final class HttpResponse {
    public final int statusCode;
    public final String reason;
    public final String text;
    public final String contentType;
    public final byte[] bytes;

    /**
     * Mask bits 1, 2, 4, 8 and 16 replace the status, reason, text, content type and bytes with
     * their defaults (200, "OK", empty, JSON UTF-8 and null).
     */
    public HttpResponse(int statusCode, String reason, String text, String contentType, byte[] bytes, int mask) {
        int statusCode1 = (mask & 1) != 0 ? 200 : statusCode;
        String reason1 = (mask & 2) != 0 ? "OK" : reason;
        String text1 = (mask & 4) != 0 ? "" : text;
        String contentType1 = (mask & 8) != 0 ? "application/json; charset=utf-8" : contentType;
        byte[] finalBytes = (mask & 16) != 0 ? null : bytes;
        this.statusCode = statusCode1;
        this.reason = reason1;
        this.text = text1;
        this.contentType = contentType1;
        this.bytes = finalBytes;
    }

    /** Status, reason and text; the content type is JSON UTF-8 and there are no bytes. */
    public HttpResponse(int statusCode, String reason, String text) {
        this(statusCode, reason, text, null, null, 24);
    }

    public int getCode() {
        return statusCode;
    }

    public String getType() {
        return contentType;
    }

    /** The raw bytes to send, or null when the text is sent instead. */
    public byte[] getBody() {
        return bytes;
    }
}
