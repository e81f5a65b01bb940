/*
 * Process-wide holder of the current session state, with listeners keyed by a long. postState
 * wraps a state in a StateEvent and passes it to StateHandler, which calls back dispatchAll or
 * dispatchToRegistered. Both carry the previous id into the new state, make it current and then
 * notify listeners. Login status is the check of whether the current state is a UserInfo.
 */
package cn.pririrex.www.session;

import android.os.Looper;
import android.util.Log;

import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class StateManager {

    public static final long BROADCAST_TO_ALL = -1;

    private static volatile StateManager instance;

    private StateHandler handler;

    private BaseState currentState = new BaseBean();

    private List<Registration> registrations = new ArrayList<>();

    /**
     * A Handler cannot be built on a thread that has no Looper, so missing main and current-thread
     * loopers are prepared first.
     */
    private StateManager() {
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.handler = new StateHandler();
    }

    public void dispatchAll(StateEvent event) {
        // Copies the old id forward, so the id survives every change of state.
        event.state.setVId(currentState.getVId());
        currentState = event.state;
        // Iterates over a copy, so a listener can register or unregister during the callback
        // without a ConcurrentModificationException.
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.listener.onStateChanged(event.state);
        }
    }

    public void dispatchToRegistered(StateEvent event) {
        event.state.setVId(currentState.getVId());
        // The state becomes current even when no listener has this key.
        currentState = event.state;
        Registration registration = findRegistration(event.key);
        if (registration == null) return;
        registration.listener.onStateChanged(event.state);
    }

    public void postState(BaseState state) {
        postState(BROADCAST_TO_ALL, state);
    }

    public void postState(long key, BaseState state) {
        handler.dispatch(new StateEvent(key, state));
    }

    public synchronized void register(long key, final StateListener listener) {
        // The first registration wins: a later register with the same key is ignored and the
        // original listener stays.
        if (findRegistration(key) == null) {
            registrations.add(new Registration(key, listener));
        }
    }

    public void register(final StateListener listener) {
        // The key is the listener's hashCode widened to long. For example, a hash of 42 gives key
        // 42, so postState(42, s) reaches only this listener. A listener whose hash is -1 is
        // reached only by broadcasts.
        register(listener.hashCode(), listener);
    }

    public void unregister(Object holder) {
        if (registrations == null || registrations.size() < 1) return;
        // Looks up by holder.hashCode(), so pass the same object that was given to
        // register(listener). If nothing matches, remove(null) leaves the list unchanged.
        registrations.remove(findRegistration(holder.hashCode()));
        Log.i("StateManagerTag", "unregiste " + holder.toString());
    }

    private Registration findRegistration(final long key) {
        if (registrations == null || registrations.size() < 1) return null;
        for (Registration registration : registrations)
            if (registration.key == key) return registration;
        return null;
    }

    public static StateManager getInstance() {
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    public BaseState getCurrentState() {
        return currentState;
    }

    public boolean isLoggedIn() {
        return currentState instanceof UserInfo;
    }

    public UserInfo getLoggedInState() {
        BaseState state = getCurrentState();
        return state instanceof UserInfo ? (UserInfo) state : null;
    }

    class Registration {
        public long key;
        public StateListener listener;

        public Registration(long key, StateListener listener) {
            this.key = key;
            this.listener = listener;
        }
    }

    public interface StateListener {
        void onStateChanged(BaseState state);
    }
}
