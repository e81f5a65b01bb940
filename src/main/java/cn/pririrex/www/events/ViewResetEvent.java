package cn.pririrex.www.events;

/**
 * Posted to reset the number selection grids to their initial state. Carries no data.
 */
public class ViewResetEvent {
}
