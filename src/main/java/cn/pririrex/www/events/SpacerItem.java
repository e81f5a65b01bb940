package cn.pririrex.www.events;

/**
 * Posted to ask the live lobby to show the notification permission dialog. Carries no data.
 */
public class SpacerItem {
}
