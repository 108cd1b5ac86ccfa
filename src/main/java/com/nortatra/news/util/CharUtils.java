/*
 * Classifies characters and looks up spacing offsets for CJK and ASCII punctuation in text layout.
 * outsides and firstsides list the closing and opening marks tested by isOutside and isFirstside.
 * The offsets table is searched linearly by character. getOffsetGap picks one of five gap factors
 * by matching a TextView's text size to five dimension resources, while the other offset getters
 * scale left and right factors by a given text size. Each lookup returns 0 for a character not in
 * the table.
 */
package com.nortatra.news.util;

import android.widget.TextView;

import com.nortatra.news.R;

public class CharUtils {
    // 汉字中的字符
    public static char[] outsides = new char[]{'，', '。', '”', '’', '）', ')', '；', '？', '！', '·', '、', '」', '》', '}', '】', ']', ':', '：', '』'};
    public static char[] firstsides = new char[]{'“', '‘', '（', '(', '「', '《', '{', '【', '[', '『'};

    /**
     * Spacing factors for one character: gap holds five multipliers of text size in the font_12,
     * font_14, font_17, font_20, font_24 order used by getOffsetGap, and left and right are the
     * multipliers used by the other getters.
     */
    public static class Offset {
        public char c;
        public float[] gap;
        public float left;
        public float right;

        public Offset(char c, float[] gap, float left, float right) {
            this.c = c;
            this.gap = gap;
            this.left = left;
            this.right = right;
        }

    }

    /**
     * Every entry has left and right set to 0, so getOffset, getOffsetLeft and getOffsetRight
     * return 0 for each character here and only the gap values take effect.
     */
    public static Offset[] offsets = new Offset[]{
            new Offset('，', new float[]{0f, 0.2f, 0.30f, 0.4f, 0.5f}, 0f, 0f),
            new Offset('；', new float[]{-0.1f, 0.1f, 0.20f, 0.3f, 0.43f}, 0f, 0f),
            new Offset('。', new float[]{-0.1f, 0.1f, 0.20f, 0.3f, 0.43f}, 0f, 0f),
            new Offset('、', new float[]{-0.1f, 0.1f, 0.20f, 0.3f, 0.43f}, 0f, 0f),
            new Offset('？', new float[]{-0.1f, 0.1f, 0.20f, 0.3f, 0.43f}, 0f, 0f),
            new Offset('！', new float[]{-0.1f, 0.1f, 0.20f, 0.3f, 0.43f}, 0f, 0f),
            new Offset('·', new float[]{-0.8f, -0.6f, -0.5f, -0.4f, -0.3f}, 0f, 0f),
            new Offset('”', new float[]{-0.6f, -0.5f, -0.4f, -0.3f, -0.2f}, 0f, 0f),
            new Offset('’', new float[]{-0.8f, -0.6f, -0.5f, -0.4f, -0.3f}, 0f, 0f),
            new Offset('」', new float[]{-0.1f, 0.1f, 0.20f, 0.4f, 0.5f}, 0f, 0f),
            new Offset('』', new float[]{-0.1f, 0.1f, 0.23f, 0.4f, 0.5f}, 0f, 0f),
            new Offset('）', new float[]{-0.1f, 0.1f, 0.25f, 0.4f, 0.5f}, 0f, 0f),
            new Offset(')', new float[]{-0.7f, -0.6f, -0.5f, -0.4f, -0.2f}, 0f, 0f),
            new Offset('》', new float[]{-0.1f, 0.1f, 0.20f, 0.35f, 0.48f}, 0f, 0f),
            new Offset('】', new float[]{-0.1f, 0.1f, 0.20f, 0.3f, 0.43f}, 0f, 0f),
            new Offset('}', new float[]{-0.75f, -0.57f, -0.43f, -0.35f, -0.17f}, 0f, 0f),
            new Offset('：', new float[]{-0.1f, 0.1f, 0.25f, 0.4f, 0.5f}, 0f, 0f),
            new Offset(':', new float[]{-0.8f, -0.62f, -0.53f, -0.42f, -0.25f}, 0f, 0f),
    };

    public static boolean isDigit(char c) {
        return CharUtils.isDigit((int) c);
    }

    public static boolean isDigit(int c) {
        // Accepts only ASCII '0' to '9'; full-width digits return false.
        return 48 <= c && c <= 57;
    }

    public static boolean isLetter(char c) {
        return isLetter((int) c);
    }

    public static boolean isLetter(int c) {
        // Accepts only ASCII A to Z and a to z.
        return 65 <= c && c <= 90 || 97 <= c && c <= 122;
    }

    public static boolean isDbcCase(char c) {
        // True for ASCII 32 to 127 and for the half-width forms range U+FF61 to U+FF9F.
        return 32 <= c && c <= 127 || 65377 <= c && c <= 65439;
    }

    public static float getOffset(char c, float textSize) {
        for (Offset offset : offsets) {
            if (offset.c == c) {
                // A zero left returns 0 without adding the right part; otherwise, e.g. left 0.1,
                // right 0.05 and textSize 40 give 4 + 2 = 6.
                if (offset.left == 0) return 0;
                return offset.left * textSize + getOffsetRight(c, textSize);
            }
        }
        return 0;
    }

    public static float getOffsetGap(char c, TextView view) {
        for (Offset offset : offsets) {
            if (offset.c == c) {
                // Uses exact float equality against pixel sizes, so a size matching none of the
                // five returns 0. E.g. '，' at a font_14 size of 28px gives 28 * 0.2 = 5.6.
                if (view.getTextSize() == view.getResources().getDimensionPixelSize(R.dimen.font_12)) {
                    return view.getTextSize() * offset.gap[0];
                } else if (view.getTextSize() == view.getResources().getDimensionPixelSize(R.dimen.font_14)) {
                    return view.getTextSize() * offset.gap[1];
                } else if (view.getTextSize() == view.getResources().getDimensionPixelSize(R.dimen.font_17)) {
                    return view.getTextSize() * offset.gap[2];
                } else if (view.getTextSize() == view.getResources().getDimensionPixelSize(R.dimen.font_20)) {
                    return view.getTextSize() * offset.gap[3];
                } else if (view.getTextSize() == view.getResources().getDimensionPixelSize(R.dimen.font_24)) {
                    return view.getTextSize() * offset.gap[4];
                }
            }
        }
        return 0;
    }

    public static float getOffsetLeft(char c, float textSize) {
        for (Offset offset : offsets) {
            if (offset.c == c) {
                if (offset.left == 0) return 0;
                return offset.left * textSize;
            }
        }
        return 0;
    }

    public static float getOffsetRight(char c, float textSize) {
        for (Offset offset : offsets) {
            if (offset.c == c) {
                if (offset.right == 0) return 0;
                return offset.right * textSize;
            }
        }
        return 0;
    }

    public static boolean isOutside(char c) {

        for (char o : outsides) {
            if (o == c) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFirstside(char c) {

        for (char o : firstsides) {
            if (o == c) {
                return true;
            }
        }
        return false;
    }
}
