/*
 * Checks CharacterUtil's length count: "ab中" gives 4 because the Chinese character counts twice,
 * null gives 0, and "a。b" gives 3, with "。" counted once.
 */
package com.nortatra.news.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;

@RunWith(NewsAppRunner.class)
public class CharacterUtilTest {

    @Test
    public void chineseCharactersCountTwiceOthersOnce() {
        assertEquals(4, CharacterUtil.INSTANCE.calculateContentCharLength("ab中"));
        assertEquals(0, CharacterUtil.INSTANCE.calculateContentCharLength(null));
        assertEquals(3, CharacterUtil.INSTANCE.calculateContentCharLength("a。b"));
    }
}
