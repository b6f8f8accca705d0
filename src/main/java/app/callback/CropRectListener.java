/*
 * Declares a callback that receives a crop rectangle whenever it changes.
 */
package app.callback;

import android.graphics.RectF;

public interface CropRectListener {

    public void onCropRectChanged(RectF cropRectF);

}
