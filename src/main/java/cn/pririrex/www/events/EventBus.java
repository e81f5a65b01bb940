package cn.pririrex.www.events;

import rx.Observable;

/**
 * Rx-style bus used by the circle screens: {@link #post(Object)} and the two observable getters
 * share the stream of {@link RxBus}. Events delivered to onEvent... methods go through
 * de.greenrobot.event.EventBus instead.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        RxBus.getInstance().post(event);
    }

    public Observable<Object> getObservable() {
        return RxBus.getInstance().getEvents();
    }

    public Observable<Object> toObservable() {
        return RxBus.getInstance().getEvents();
    }
}
