/*
 * One page of the image preview: it builds a black-backed SmoothImageView that knows the thumbnail
 * bounds from its arguments, and loads the URL into it through the shared preview Loader. With
 * isSingleFling set, any fling on the image asks the hosting GPreviewActivity to dismiss the
 * preview. transformIn, transformOut and changeBackground act on that view, so they only work
 * after onCreateView has run; transformIn animates only on the page the preview opened on.
 */
package com.ralnolor.home.support.imagepreview;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.support.imagepreview.wight.SmoothImageView;

public class PhotoFragment extends Fragment {

    private SmoothImageView imageView;

    /**
     * Values go into the arguments Bundle, so they are still there when the system recreates the
     * fragment.
     */
    public static PhotoFragment newInstance(String url, Rect bounds, boolean isEntry, boolean isSingleFling) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putParcelable("bounds", bounds);
        args.putBoolean("isEntry", isEntry);
        args.putBoolean("isSingleFling", isSingleFling);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view keeps the thumbnail rectangle so it can animate from and back to it later.
        imageView = new SmoothImageView(getContext(), getArguments().getParcelable("bounds"));
        imageView.setBackgroundColor(Color.BLACK);
        ImagePreviewManager.getInstance().getLoader().displayImage(this, getArguments().getString("url"), imageView);
        if (getArguments().getBoolean("isSingleFling")) {
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    ((GPreviewActivity) getActivity()).dismissPreview();
                    return true;
                }
            });
            // Only set for single-fling pages; other pages keep the view's default touch handling.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    // Consuming every event lets the detector see each gesture from its down
                    // event, which onFling needs.
                    return true;
                }
            });
        }
        return imageView;
    }

    public void transformIn() {
        // Only the entry page grows out of its thumbnail; other pages appear at full size without
        // animating.
        if (getArguments().getBoolean("isEntry")) {
            imageView.transformIn(null);
        }
    }

    /**
     * The listener hears when the shrink back to the thumbnail ends, e.g. so the host can finish.
     */
    public void transformOut(SmoothImageView.OnTransformListener listener) {
        imageView.transformOut(listener);
    }

    public void changeBackground(int color) {
        imageView.setBackgroundColor(color);
    }
}
