package com.ixlerel.dev956897.app1144504;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail theme overrides, sets the screen's content, and shows
 * the action bar with Up when the screen has a parent to go back to.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Up is offered on every screen but the first class of the parent array, which is where Up
	 * leads.
	 */
	public static class NavigationHelper {
		/**
		 * navigationStyle is not read; only the parent array decides, and an empty array means no
		 * Up.
		 */
		public boolean isReachable(AndromoActivity activity, String navigationStyle) {
			String[] parents = activity.getParentClassNamesArray();
			return parents.length > 0 && !parents[0].equals(activity.getClass().getName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overrides go on the theme before super.onCreate and setContentView, which read the
		// theme to build the window.
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (!isToolbarEnabled()) {
				actionBar.hide();
			}
			// Up is set even on a hidden bar, so showing the bar later still offers it.
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			try {
				// Up always leads to the first parent class, so the array must not be empty once
				// Up is shown. CLEAR_TOP drops the screens above that parent when it is already in
				// the task.
				Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Navigator.startActivity(this, intent);
				return true;
			} catch (ClassNotFoundException e) {
			}
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();
}
