package com.nortatra.news.entity;

import java.io.Serializable;

public class UserBadges implements Serializable {
}
