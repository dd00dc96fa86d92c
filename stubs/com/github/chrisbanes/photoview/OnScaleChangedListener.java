// Stand-in for PhotoView's OnScaleChangedListener (com.github.chrisbanes.photoview): told each time a pinch changes
// the picture's scale, with the step's factor and focus.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
