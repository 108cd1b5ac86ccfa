package com.nortatra.news.entity;

import java.util.List;

public class SubscribeTopicModel {
    private List<Digests> digests;

    public List<Digests> getDigests() {
        return digests;
    }
}
