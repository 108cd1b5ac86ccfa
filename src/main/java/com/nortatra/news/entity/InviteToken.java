/*
 * Receives an invite token and two image URL strings from JSON. Gson binds the keys
 * square_image_url and rectangle_image_url to the camel-case fields, and a key missing from the
 * JSON leaves its field null. The class holds no logic beyond getters and setters.
 */
package com.nortatra.news.entity;

import com.google.gson.annotations.SerializedName;

public class InviteToken {
    @SerializedName("square_image_url")
    private String squareImageUrl;
    @SerializedName("rectangle_image_url")
    private String rectangleImageUrl;
    @SerializedName("token")
    private String token;

    public String getRectangleImageUrl() {
        return rectangleImageUrl;
    }

    public String getSquareImageUrl() {
        return squareImageUrl;
    }

    public String getToken() {
        return token;
    }

    public void setRectangleImageUrl(String rectangleImageUrl) {
        this.rectangleImageUrl = rectangleImageUrl;
    }

    public void setSquareImageUrl(String squareImageUrl) {
        this.squareImageUrl = squareImageUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
