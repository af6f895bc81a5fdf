/*
 * Image view that animates between its thumbnail's on-screen rectangle and its own laid-out place,
 * using scale and translation about a top-left pivot. transformIn first snaps the view onto the
 * thumbnail and then animates back to its natural size; transformOut animates from wherever it is
 * to the thumbnail. Both take 300 ms and report their status to an optional listener when they
 * end.
 */
package com.ralnolor.home.support.imagepreview.wight;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {

    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface OnTransformListener {
        void onTransformCompleted(Status status);
    }

    private final Rect thumbRect;

    public SmoothImageView(Context context, Rect thumbRect) {
        super(context);
        this.thumbRect = thumbRect;
    }

    public void transformIn(OnTransformListener listener) {
        float[] thumb = thumbState();
        setScaleX(thumb[0]);
        setScaleY(thumb[1]);
        setTranslationX(thumb[2]);
        setTranslationY(thumb[3]);
        // 1, 1, 0, 0 is the view's own layout: no scaling and no offset.
        transform(new float[]{1, 1, 0, 0}, Status.STATE_IN, listener);
    }

    public void transformOut(OnTransformListener listener) {
        transform(thumbState(), Status.STATE_OUT, listener);
    }

    /**
     * Scale makes the view the thumbnail's size and translation moves its top-left corner onto the
     * thumbnail's; pivot 0,0 keeps that corner fixed while scaling. A 32x32 thumbnail at (10,20)
     * over a 320x640 view at (0,0) gives 0.1, 0.05, 10, 20.
     */
    private float[] thumbState() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        // Needs a laid-out view: with zero width or height the float division yields infinite
        // scales.
        return new float[]{(float) thumbRect.width() / getWidth(), (float) thumbRect.height() / getHeight(),
                thumbRect.left - location[0], thumbRect.top - location[1]};
    }

    private void transform(float[] state, final Status status, final OnTransformListener listener) {
        animate().scaleX(state[0]).scaleY(state[1]).translationX(state[2]).translationY(state[3])
                .setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTransformCompleted(status);
                        }
                    }
                });
    }
}
