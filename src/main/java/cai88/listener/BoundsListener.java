/*
 * Callback receiving new left, top, right and bottom coordinates.
 */
package cai88.listener;

public interface BoundsListener {
	void onBoundsChanged(int left, int top, int right, int bottom);
}
