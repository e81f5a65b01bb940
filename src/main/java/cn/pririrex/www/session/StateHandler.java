/*
 * Runs posted state events at once on the calling thread. dispatch queues the event and drains the
 * queue, sending broadcast keys to all listeners and any other key to one registration. An event
 * posted from inside a listener is pushed and handled by that nested dispatch before the outer
 * loop pops again.
 */
package cn.pririrex.www.session;

import android.os.Handler;
import android.os.Message;

public class StateHandler extends Handler {

    private StateQueue queue = new StateQueue();

    public StateHandler() {
        super();
    }

    public void dispatch(StateEvent event) {
        queue.push(event);
        while (null != (event = queue.pop())) {
            if (event.key == StateManager.BROADCAST_TO_ALL) {
                StateManager.getInstance().dispatchAll(event);
            } else {
                StateManager.getInstance().dispatchToRegistered(event);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
