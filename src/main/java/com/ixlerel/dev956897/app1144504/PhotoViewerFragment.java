/*
 * Builds one photo page from the Bundle that newInstance fills, shows the cached photo at once or
 * leaves ImageLoader to deliver it later, and registers the image for the context menu.
 * setCaptionsVisible writes the new state into the arguments before touching any view, so a view
 * created later starts from the latest choice.
 */
package com.ixlerel.dev956897.app1144504;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, with its title and caption over it. A long press on the
 * photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

	/**
	 * Argument keys; the arguments Bundle is kept when the fragment is recreated, unlike the
	 * imageLoader field.
	 */
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_SHOW_CAPTIONS = "showCaptions";

	private ImageLoader imageLoader;
	private View captions;

	static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean showCaptions, ImageLoader imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_SHOW_CAPTIONS, showCaptions);
		fragment.setArguments(args);
		// Kept only in the field, so a fragment recreated from saved state has null here and
		// onCreateView falls back to the shared loader.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		captions = view.findViewById(R.id.captions);
		captions.setVisibility(args.getBoolean(ARG_SHOW_CAPTIONS) ? View.VISIBLE : View.GONE);

		// a page that the pager restored from saved state was not handed a loader
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		ImageView image = view.findViewById(R.id.image);
		String path = args.getString(ARG_PATH);
		// The tag names the path this view waits for; ImageLoadCallback sets the photo only while
		// the tag still equals it.
		image.setTag(path);
		BitmapDrawable drawable = imageLoader.loadBitmap(path, new ImageLoadCallback(image, path));
		// On a cache hit no decode is started, so the tag is cleared here as the callback would
		// clear it after a late load.
		if (drawable != null) {
			image.setImageDrawable(drawable);
			image.setTag(null);
		}
		registerForContextMenu(image);
		return view;
	}

	void setCaptionsVisible(boolean visible, boolean animate) {
		getArguments().putBoolean(ARG_SHOW_CAPTIONS, visible);
		// Null before onCreateView and after onDestroyView; then only the stored argument changes.
		if (captions == null) {
			return;
		}
		if (animate) {
			AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captions.startAnimation(fade);
		}
		captions.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the reference stops setCaptionsVisible from touching a detached view.
		captions = null;
	}
}
