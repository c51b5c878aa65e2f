/*
 * Parse error carrying a source span (start and end positions), the offending text and a message.
 * The convenience constructors delegate to the five-argument constructor and then set mode. Mode
 * decides whether a token's end position is inclusive and whether toString wraps its output, while
 * equals and hashCode ignore it.
 */
package parse;

import com.ezylang.evalex.parser.Token;

public final class ParseException extends Exception {
	public int mode;

    public final String message; // taken from java.lang.Throwable

    public final int startPosition;
    public final int endPosition;
    public final String tokenString;

    public ParseException(String input, String message) {
        // Whole-input error: the span runs from 1 to input.length(), and the input itself is
        // stored as tokenString.
        this((byte) 0, 1, input.length(), input, message);
        this.mode = 1;
    }

    public ParseException(String input, int startPosition, int endPosition, String message) {
        this((byte) 0, startPosition, endPosition, input, message);
        this.mode = 1;
    }

    /**
     * Leaves mode at 0; callers that need another mode assign it after delegating, as the other
     * constructors do.
     */
    public ParseException(byte marker, int startPosition, int endPosition, String tokenString, String message) {
        super(message);
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.tokenString = tokenString;
        // Caches the message so that getMessage, equals and hashCode all read this field.
        this.message = super.getMessage();
    }

    public static ParseException unsupportedTypes(Token token) {
        // Uses mode 0, so the span ends one past the token's last character.
        return new ParseException(token, "Unsupported data types in operation", 0);
    }

    public ParseException(Token token, String message, int mode) {
        this((byte) 0, token.getStartPosition(), getAdjustedEndPosition(mode, token), token.getValue(), message);
        this.mode = mode;
    }

    // Mode 1 makes the end position inclusive.
    private static int getAdjustedEndPosition(int mode, Token token) {
        return switch (mode) {
            case 1: yield token.getStartPosition() + token.getValue().length() - 1;
            default: yield token.getStartPosition() + token.getValue().length();
        };
    }

    public final String baseToString() {
        return "BaseException(startPosition=" + startPosition + ", endPosition=" + endPosition
                + ", tokenString=" + tokenString + ", message=" + message + ")";
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ParseException)) return false;
        final ParseException other = (ParseException)o;
        if (this.startPosition != other.startPosition) return false;
        if (this.endPosition != other.endPosition) return false;
        final Object this$tokenString = this.tokenString;
        final Object other$tokenString = other.tokenString;
        if (this$tokenString == null ? other$tokenString != null : !this$tokenString.equals(other$tokenString)) return false;
        final Object this$message = this.message;
        final Object other$message = other.message;
        if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.startPosition;
        result = result * PRIME + this.endPosition;
        final Object $tokenString = this.tokenString;
        // Null fields hash as 43, keeping hashCode consistent with the null-tolerant comparisons
        // in equals.
        result = result * PRIME + ($tokenString == null ? 43 : $tokenString.hashCode());
        final Object $message = this.message;
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return (mode == 1? "ParseException(super=" + baseToString() + ")" : baseToString());
    }
}
