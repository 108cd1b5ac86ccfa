/*
 * Gson model of a user's push notification settings: a user id plus a nested Preference holding
 * four on/off switches. Each JSON key is fixed by @SerializedName, so the Java names can change
 * freely while the annotation strings must stay exactly as the server spells them. A key missing
 * from the JSON leaves its boolean false.
 */
package com.nortatra.news.entity;

import com.google.gson.annotations.SerializedName;

public class PushPreference {
    @SerializedName("preference")
    private Preference preference;
    @SerializedName("user_id")
    private String user_id;

    public Preference getPreference() {
        return preference;
    }

    public String getUserId() {
        return user_id;
    }

    public void setPreference(Preference preference) {
        this.preference = preference;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Four independent switches, one per notification kind; nothing in this class ties one to
     * another.
     */
    public static class Preference {

        @SerializedName("CHANNEL_SUBSCRIPTION")
        private boolean channelSubscription;
        /**
         * The key is matched character for character, as spelled here, against the incoming JSON;
         * editing this string stops the field from being filled.
         */
        @SerializedName("REPLY_RECEVIED")
        private boolean replyReceived;
        @SerializedName("EDITORS_PICKS")
        private boolean editorsPicks;
        @SerializedName("UPVOTE_RECEVIED")
        private boolean upvoteReceived;

        public boolean isChannelSubscription() {
            return channelSubscription;
        }

        public boolean isEditorsPicks() {
            return editorsPicks;
        }

        public boolean isReplyReceived() {
            return replyReceived;
        }

        public boolean isUpvoteReceived() {
            return upvoteReceived;
        }

        public void setChannelSubscription(boolean channelSubscription) {
            this.channelSubscription = channelSubscription;
        }

        public void setEditorsPicks(boolean editorsPicks) {
            this.editorsPicks = editorsPicks;
        }

        public void setReplyReceived(boolean replyReceived) {
            this.replyReceived = replyReceived;
        }

        public void setUpvoteReceived(boolean upvoteReceived) {
            this.upvoteReceived = upvoteReceived;
        }
    }
}
