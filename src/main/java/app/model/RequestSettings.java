/*
 * Mutable record: id, name, system flag, version, package and activity names, an HttpMethod in
 * iconInfo and a category.
 */
package app.model;

import features.requests.config.HttpMethod;

public final class RequestSettings {
    public int id;
    public String name;
    public boolean system;
    public String version;
    public String packageName;
    public String activityName;
    public HttpMethod iconInfo;
    public String category;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

}
