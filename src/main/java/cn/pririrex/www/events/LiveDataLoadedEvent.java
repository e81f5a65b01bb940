package cn.pririrex.www.events;

/**
 * Posted when a live match list finished loading, so the matching finished-match list loads too. Carries no data.
 */
public class LiveDataLoadedEvent {
}
