package com.nortatra.news.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;


import java.util.List;

@Entity(tableName = "room_nav_channels")
public class NavChannel {
    @PrimaryKey
    @NonNull
    private String uuid;
    private String name;
    private String type;
    private String slug;
    private boolean changeColor;
    @Ignore
    private List<Channels> channels;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public List<Channels> getChannels() {
        return channels;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }
}
