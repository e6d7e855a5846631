/*
 * Delays RxJava retries: the first value is emitted at once, and every later one is re-emitted
 * after 5 seconds on the io scheduler.
 */
package com.braneza.voguemini.utils.helper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class RetryDelayFunction implements Function {
    public final AtomicInteger counter;
    public final BannerAdManager source;

    public RetryDelayFunction(BannerAdManager source, AtomicInteger counter) {
        this.source = source;
        this.counter = counter;
    }

    @Override
    public final Object apply(Object o) {
        Integer value = (Integer) o;
        // getAndIncrement returns the old value, so only the first call sees 0, even when threads
        // share the counter.
        int count = counter.getAndIncrement();

        // 第一次可以直接返回
        if (count == 0) {
            return Observable.just(value);
        }
        // 后续增加时延等待 5s  执行重试
        else {
            return Observable.just(value).delay(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io());
        }

    }
}
