/*
 * Declares RxCache providers: each wraps a loader Observable and returns the stored data while its
 * record is fresh, otherwise subscribing to the loader and storing what it emits. ProviderKey
 * names the store and LifeCache sets the lifetime, so channel lists expire after one minute and
 * articles after ten.
 */
package com.nortatra.news.app.api.cache;

import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface NetCacheProviders {
    @ProviderKey("mocks-get-ad-config-cache")
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<String> issueGetAdConfigCache(Observable<String> cache);

    @ProviderKey("mocks-get-nav-channels-cache")
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<List<NavChannel>> issueGetNavChannelsCache(Observable<List<NavChannel>> cache, DynamicKey channelType);

    @ProviderKey("mocks-get-channels-cache")
    @LifeCache(duration = 3, timeUnit = TimeUnit.MINUTES)
    Observable<Channels> issueGetChannelsCache(Observable<Channels> cache, DynamicKeyGroup parentChannel);

    @ProviderKey("mocks-get-channel-list-cache")
    @LifeCache(duration = 1, timeUnit = TimeUnit.MINUTES)
    Observable<HomepageDTO> issueGetChannelListCache(Observable<HomepageDTO> cache, DynamicKeyGroup parentChannel);

    @ProviderKey("mocks-get-article-cache")
    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Article> issueGetArticleCache(Observable<Article> cache, DynamicKey slug);
}
