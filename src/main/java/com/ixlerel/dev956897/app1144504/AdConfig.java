package com.ixlerel.dev956897.app1144504;

/**
 * Where a screen shows its banner.
 */
public final class AdConfig {

	public enum Placement {
		/**
		 * The only value, so every Placement is CONTENT.
		 */
		CONTENT
	}
}
