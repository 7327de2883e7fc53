/*
 * Gesture listener that handles no event itself: each callback passes an event to delegate.select
 * and forwards the call, with all its arguments, to the object that comes back, returning that
 * object's result. The delegate is built once in the constructor and shared by every callback.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureForwarder implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public final GestureDelegate delegate;

    public GestureForwarder() {
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener();
        // SimpleOnGestureListener implements both listener interfaces, so it can satisfy every
        // cast below; the byte 28 is passed through unchanged.
        this.delegate = new GestureDelegate(listener, (byte) 28);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // The object select returns must implement OnGestureListener, or this cast throws
        // ClassCastException.
        return ((GestureDetector.OnGestureListener) this.delegate.select(event)).onDown(event);
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Selection uses the later of the two events, not the one that started the fling.
        return ((GestureDetector.OnGestureListener) this.delegate.select(end)).onFling(start, end, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        ((GestureDetector.OnGestureListener) this.delegate.select(event)).onLongPress(event);
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        // As in onFling, the later event chooses the target.
        return ((GestureDetector.OnGestureListener) this.delegate.select(end)).onScroll(start, end, distanceX, distanceY);
    }

    /**
     * Notified of a tap event occurring.
     *
     * @param event The motion event that occurred.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // Double-tap callbacks cast to OnDoubleTapListener instead, so the selected object must
        // implement that interface too.
        return ((GestureDetector.OnDoubleTapListener) this.delegate.select(event)).onDoubleTap(event);
    }

    /**
     * Notified of a tap event occurring.
     *
     * @param event The motion event that occurred.
     */
    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return ((GestureDetector.OnDoubleTapListener) this.delegate.select(event)).onDoubleTapEvent(event);
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        ((GestureDetector.OnGestureListener) this.delegate.select(event)).onShowPress(event);
    }

    /**
     * Notified of a tap event occurring.
     *
     * @param event The motion event that occurred.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return ((GestureDetector.OnDoubleTapListener) this.delegate.select(event))
                .onSingleTapConfirmed(event);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return ((GestureDetector.OnGestureListener) this.delegate.select(event)).onSingleTapUp(event);
    }

}
