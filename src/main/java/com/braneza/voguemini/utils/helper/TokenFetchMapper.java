/*
 * Maps each upload result to a one-item Observable that emits the same bean on the io scheduler.
 * It does this through CallableTask kind 0, which logs the bean and returns it unchanged.
 */
package com.braneza.voguemini.utils.helper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class TokenFetchMapper implements Function {

    public final OssUploadHelper helper;

    public TokenFetchMapper(OssUploadHelper l) {
        this.helper = l;
    }

    @Override
    public final Object apply(Object o) {
        UpFinishBean bean = (UpFinishBean) o;
        Observable obs = Observable.fromCallable(new CallableTask(this, bean, 0));
        Scheduler io = Schedulers.io();
        return obs.subscribeOn(io);
    }
}
