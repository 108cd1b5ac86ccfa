/*
 * Declares RxCache providers that wrap network Observables for channel data: each call passes the
 * live request plus a key, and RxCache serves the stored result until its lifetime runs out.
 */
package com.nortatra.news.cache;

import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Homepage;
import com.nortatra.news.entity.NavChannel;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface NetCacheProviders {
    /**
     * 频道接口的默认结果需要进行缓存。
     */
    @ProviderKey("mocks-get-nav-channels-cache")
    @LifeCache(duration = 5, timeUnit = TimeUnit.MINUTES)
    Observable<List<NavChannel>> issueGetNavChannelsCache(Observable<List<NavChannel>> navChannelsObservable, DynamicKey navChannelIdentity);

    @ProviderKey("mocks-get-channels-cache")
    @LifeCache(duration = 3, timeUnit = TimeUnit.MINUTES)
    Observable<Channels> issueGetChannelsCache(Observable<Channels> channelsObservable, DynamicKeyGroup channelParams);

    /**
     * Channel lists expire after 1 minute, the shortest lifetime here, with entries split by both
     * key and group.
     */
    @ProviderKey("mocks-get-channel-list-cache")
    @LifeCache(duration = 1, timeUnit = TimeUnit.MINUTES)
    Observable<Homepage> issueGetChannelListCache(Observable<Homepage> channelListObservable, DynamicKeyGroup channelListParams);
}
