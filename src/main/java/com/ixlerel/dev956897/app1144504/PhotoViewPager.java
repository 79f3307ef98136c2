/*
 * A ViewPager inflated from layout attributes that carries one package-visible page-change
 * listener field, mPageNumberDelegate.
 */
package com.ixlerel.dev956897.app1144504;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {

	ViewPager.OnPageChangeListener mPageNumberDelegate;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
