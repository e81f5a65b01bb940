package cn.pririrex.www.events;

/**
 * Posted on the first tap on the pulsing toolbar avatar, so every toolbar avatar stops its
 * first-click hint. Carries no data.
 */
public class AvatarRefreshEvent {
}
