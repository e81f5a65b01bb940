package cn.pririrex.www.events;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event stream over an RxJava 1 subject. Whatever is posted reaches every
 * subscriber of {@link #getEvents()} that is subscribed at that moment; nothing is replayed.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /** Serialized so that posts from several threads reach subscribers one at a time. */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> getEvents() {
        return subject;
    }
}
