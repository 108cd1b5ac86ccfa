/*
 * Enumerates digest display kinds, each with an int code. The codes run 0 to 13 in declaration
 * order, so each equals its constant's ordinal, and size() returns the constant count, 14.
 */
package com.nortatra.news.entity;

public enum  DigestType {
    ARTICLE_BOLD(0), ARTICLE_SLIM(1),ARTICLE_SLIDE(2),ARTICLE_EDITOR_DISCUSS(3),COLLECTION_COLLECTION(4),ENTRANCE_ENTRANCE(5),
    INVITE_HEAD(6),INSTREAM_AD(7),HOT_CHANNEL(8),SALON_SCOOP(9),SALON_NORMAL(10),HOT_TOPIC(11),SPECIAL_SECTION(12),EDITOR_RECOMMEND(13);
    private int intValue;
    DigestType(int intValue){
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public static int size(){
        return DigestType.values().length;
    }
}
