/*
 * HTTP methods a configured request can use; GET is the form's default.
 */
package features.requests.config;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH
}
