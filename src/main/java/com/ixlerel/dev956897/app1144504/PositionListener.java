package com.ixlerel.dev956897.app1144504;

/**
 * Told which position of a list was picked.
 */
interface PositionListener {
	void onPositionSelected(int position);
}
