package cn.pririrex.www.events;

/**
 * Posted after a circle post was sent, so the circle lists reload from the first page. Carries no data.
 */
public class PlaceholderItem {
}
