/*
 * Stand-in for the ad network, which this build does not have: no ad is requested, and the
 * banner's container is left empty and hidden.
 */
package com.ixlerel.dev956897.app1144504;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdBannerLoader {

	static void loadBanner(Activity activity, LinearLayout container, AdConfig.Placement placement) {
		if (container != null) {
			container.removeAllViews();
			container.setVisibility(View.GONE);
		}
	}
}
