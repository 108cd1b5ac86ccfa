/*
 * Holds an app update check result: the latest version, a download link, a release note, and flags
 * for whether an update exists and whether it is forced. Gson maps the snake_case keys onto the
 * camel-case fields through SerializedName.
 */
package com.nortatra.news.entity;

import com.google.gson.annotations.SerializedName;

public class CheckUpdate {
    private String version;
    private String link;
    @SerializedName("release_note")
    private String releaseNote;
    private boolean force;
    @SerializedName("has_update")
    private boolean hasUpdate;

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }
}
