package K3;

/**
 * Why a licence check failed. Codes 1 to 6 of the checker's application errors map to the first six
 * in order; any other code is UNKNOWN, and a refusal by the server is NOT_LICENSED.
 */
public enum a_2 {
    INVALID_PACKAGE_NAME,
    NON_MATCHING_UID,
    NOT_MARKET_MANAGED,
    CHECK_IN_PROGRESS,
    INVALID_PUBLIC_KEY,
    MISSING_PERMISSION,
    UNKNOWN,
    NOT_LICENSED
}
