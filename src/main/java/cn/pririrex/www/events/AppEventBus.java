package cn.pririrex.www.events;

/**
 * The app-level entry point for posting on the Rx event stream; posts go to {@link RxBus}, so
 * subscribers of {@code RxBus.getInstance().getEvents()} receive them.
 */
public class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        RxBus.getInstance().post(event);
    }
}
