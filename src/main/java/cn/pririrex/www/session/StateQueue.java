/*
 * First-in first-out list of events: push appends, and pop removes from the front or returns null
 * when empty, which ends the dispatch loop.
 */
package cn.pririrex.www.session;

import java.util.ArrayList;
import java.util.List;

public class StateQueue {

    private List<StateEvent> events = new ArrayList<>();

    public void push(StateEvent event) {
        events.add(event);
    }

    public StateEvent pop() {
        return events.size() >= 1 ? events.remove(0) : null;
    }
}
