package cn.pririrex.www.events;

/**
 * Posted by the match recommendation screen when its filter button is tapped; the visible start fragment opens the filter. Carries no data.
 */
public class BlankItem {
}
