package settings;

import java.util.UUID;

import app.entity.RequestEntity;
import features.requests.config.HttpMethod;

/**
 * An HTTP request as older versions kept it in the "menu_settings" preferences ("request_N");
 * StartupTask (kind 5) moves each into the requests table.
 */
public final class RequestSettings {
    public int id;
    public String title;
    public String icon;
    public String url;
    public HttpMethod httpMethod = HttpMethod.GET;
    public String body;
    public boolean enabled = true;
    public String method;

    /** The requests row for this request, with a new uid; the body becomes the request data. */
    public RequestEntity toEntity() {
        return new RequestEntity(null, title, icon, url, httpMethod, body, false, null, UUID.randomUUID().toString());
    }
}
