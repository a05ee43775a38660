package com.alririx.yongh.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxCountDown {

    /** Emits seconds, seconds - 1, ... 0 one second apart on the main thread, then completes. */
    public static Observable<Integer> countdown(int seconds) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(i -> seconds - i.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
