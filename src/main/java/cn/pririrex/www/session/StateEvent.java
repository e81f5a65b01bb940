/*
 * Pairs a state with its target key; the key -1 (BROADCAST_TO_ALL) reaches every listener.
 */
package cn.pririrex.www.session;

public class StateEvent {
    public long key;
    public BaseState state;

    public StateEvent(long key, BaseState state) {
        this.key = key;
        this.state = state;
    }
}
