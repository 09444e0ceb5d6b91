/*
 * Wraps child views and reports gestures to one registered listener, which must be set with
 * setTouchListener before touches arrive. Every dispatched event goes first to a
 * ScaleGestureDetector, whose begin, scale and end callbacks come back to this class and are
 * passed on as pinch-zoom events, and then plain press and release are reported.
 */
package com.torvirel.lylf.CustomMapFragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public interface OnTouchListener {
        void onTouch();

        void onRelease();
        void onPinchZoomStart(ScaleGestureDetector detector);
        void onPinchZoom(ScaleGestureDetector detector);
        void onPinchZoomEnd(ScaleGestureDetector detector);

    }

    private TouchableWrapper.OnTouchListener onTouchListener;
    ScaleGestureDetector scaleDetector;

    public TouchableWrapper(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context,this);
    }

    public void setTouchListener(TouchableWrapper.OnTouchListener mListener) {
        onTouchListener = mListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // The detector sees each event before the press/release check; exceptions from it or
            // the listener are printed and the event still reaches super.
            scaleDetector.onTouchEvent((event));
            // getAction() is compared unmasked, so only the first finger going down and the last
            // finger lifting match; extra fingers never do.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchListener.onRelease();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        onTouchListener.onPinchZoomStart(detector);
        // Returning true tells the detector to go on tracking this pinch.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        onTouchListener.onPinchZoom(detector);
        // Returning true makes the next scale factor relative to this event.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        onTouchListener.onPinchZoomEnd(detector);
    }

}
