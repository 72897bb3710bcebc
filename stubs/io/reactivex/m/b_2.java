/*
 * Stand-in for the scheduler accessor that the app calls under this short name: it hands on to
 * RxJava's io scheduler.
 */
package io.reactivex.m;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler d() {
        return Schedulers.io();
    }
}
