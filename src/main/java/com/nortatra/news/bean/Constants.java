/*
 * Collects string keys for intent extras and stored settings, and integer codes for font styles,
 * text alignment and article element kinds, so that senders and receivers match on the same
 * values. Several groups reuse the same small integers. For example, 1 is FONT_TYPE_ONE, FONT_LEFT
 * and VIEW_H_ONE, so a code means something only together with the field it is read from.
 */
package com.nortatra.news.bean;

/**
 * Constants for Application
 * <b>
 * 常量统一配置
 */
public class Constants {

    /**
     * 非空参数list<Channel>
     */
    public static final String PARAM_TO_USER = "param_to_user";

    /**
     * 非空参数activity
     */
    public static final String PARAM_TO_ACTIVITY = "param_to_activity";

    /**
     * 保存用户信息的key
     */
    public static final String CONFIG_LOGIN_USER = "config_login_user";

    /**
     * 主频道
     */
    public static final String CONFIG_MAIN_CHANNEL = "config_main_channel";

    /**
     * 字体语言
     */
    public static final String CONFIG_FONT_LANGUAGE = "config_font_language";
    /**
     * 字体大小
     */
    public static final String CONFIG_FONT_SIZE = "config_font_size";

    /**
     * These values are stored under CONFIG_FONT_LANGUAGE. AboutActivity compares the current
     * language with FONT_LANGUAGE_TRADITIONAL to decide whether to convert its text, and the same
     * two codes are the language values documented for SubscribeModule.postSubscribeMail.
     */
    public static final String FONT_LANGUAGE_SIMPLIFIED = "zh-hans";

    public static final String FONT_LANGUAGE_TRADITIONAL = "zh-hant";
    /**
     * 小号字体
     */
    public static final String FONT_SIZE_SMALL = "small";
    /**
     * 中号字体
     */
    public static final String FONT_SIZE_MEDIUM = "medium";
    /**
     * 大号字体
     */
    public static final String FONT_SIZE_LARGE = "large";

    /**
     * ariticle传递key
     */
    public static final String PARAM_ARITICLE = "param_ariticle";

    /**
     * 文章存储时返回
     */
    public static final String ARTICLE_LIST_BACK = "article_list_back";

    /**
     * 字体type
     */
    public static final int FONT_TYPE_ONE = 1;
    /**
     * The font codes run from 1 to 8 in pairs: each odd value is a font and the next even value is
     * its thin variant. For example, FONT_TYPE_TWO is 3 and FONT_TYPE_TWO_THIN is 4.
     */
    public static final int FONT_TYPE_ONE_THIN = 2;
    public static final int FONT_TYPE_TWO = 3;
    public static final int FONT_TYPE_TWO_THIN = 4;
    public static final int FONT_TYPE_THREE = 5;
    public static final int FONT_TYPE_THREE_THIN = 6;
    public static final int FONT_TYPE_FOUR = 7;
    public static final int FONT_TYPE_FOUR_THIN = 8;

    /**
     * 文本左对齐
     */
    public static final int FONT_LEFT = 1;
    /**
     * 文本居中对齐
     */
    public static final int FONT_CENTER = 2;
    /**
     * 文本右对齐
     */
    public static final int FONT_RIGHT = 3;

    /**
     * 文章元素 标题1
     */
    public static final int VIEW_H_ONE = 1;
    /**
     * 文章元素 标题2
     */
    public static final int VIEW_H_TWO = 2;
    /**
     * 文章元素 标题3
     */
    public static final int VIEW_H_THREE = 3;
    /**
     * 文章元素 标题4
     */
    public static final int VIEW_H_FOUR = 4;

    /**
     * 文章元素 正文
     */
    public static final int VIEW_BODY = 5;

    /**
     * 文章元素 标题小写
     */
    public static final int VIEW_SMALL = 6;

    /**
     * 文章元素 图片
     */
    public static final int VIEW_IMAGE = 7;

    /**
     * 文章元素 视频
     */
    public static final int VIEW_VIDEO = 8;

    /**
     * 文章元素 音频
     */
    public static final int VIEW_AUDIO = 9;

    /**
     * 文章元素 widget
     */
    public static final int VIEW_WIDGET = 10;

    /**
     * 文章元素 相册
     */
    public static final int VIEW_ALBUM = 11;

    /**
     * 文章元素 导语
     */
    public static final int VIEW_INTRO = 12;

    /**
     * 文章元素 引用
     */
    public static final int VIEW_BLOCKQUOTE = 13;

    /**
     * 文章元素 列表
     */
    public static final int VIEW_OLUL = 14;
}
