/*
 * newInstance puts all page data into the arguments Bundle, which the framework keeps when it
 * recreates the fragment. The cache reference is a plain field, so it is lost on recreation and
 * looked up again in onCreateView. The photo is tagged with its path before the cache is asked, so
 * that an ImageLoadTask started on a miss can recognise its view; a hit is shown at once.
 * setCaptionsVisible writes the flag back into the arguments on every call, so a recreated view
 * shows the last state chosen.
 */
package com.mivorio.dev518376.app501032;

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
 * One page of the photo screen: the photo, its title and its caption. The photo takes part in the
 * activity's context menu. Its arguments hold the caption state, so it outlives the view.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCacheManager cache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, ImageCacheManager cache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Not kept in the Bundle, so a fragment the framework recreates has null here and
        // onCreateView falls back to the singleton.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        if (cache == null) {
            cache = ImageCacheManager.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag must be set before getDrawable, because the task it may start compares the tag
        // with the path when it finishes.
        photo.setTag(path);
        BitmapDrawable cached = cache.getDrawable(path, new ImageLoadTask(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // Cleared on a hit, so that a leftover task for this path does not touch the view
            // again.
            photo.setTag(null);
        }
        // Long-pressing the photo then opens the activity's context menu.
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // False here, so the stored state is applied without a fade when the page is first built.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that setCaptionsVisible, when called with no view present, only records the
        // flag and touches no detached view.
        captionView = null;
    }

    /** Shows or hides the caption, fading it when animate is set; before the view exists it is kept for it. */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Needs the arguments that newInstance sets. The flag is stored first, so it survives even
        // when no view exists yet.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        if (animate) {
            // Showing fades alpha from 0 to 1 and hiding fades it from 1 to 0, over the platform's
            // short animation time.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.startAnimation(fade);
        }
        // GONE rather than INVISIBLE, so a hidden caption takes no space in the layout.
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
