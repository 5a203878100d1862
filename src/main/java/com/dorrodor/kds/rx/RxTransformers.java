/*
 * Builds a transformer that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.dorrodor.kds.rx;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * 描述：请求在io线程执行、主线程回调；有生命周期提供者时随其销毁自动取消
 */

public class RxTransformers {

    public static <T> ObservableTransformer<T, T> transformer(LifecycleProvider<?> provider) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // A null provider means no lifecycle binding, so the stream is not disposed
            // automatically when a screen goes away.
            return provider == null ? observable : observable.compose(provider.<T>bindToLifecycle());
        };
    }
}
