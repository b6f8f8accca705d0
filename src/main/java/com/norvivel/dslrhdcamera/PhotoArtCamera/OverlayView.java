/*
 * Draws five focus markers over the camera preview from the activity's CameraView fields: the
 * centre at full weight, the two focus-width edges at half weight, and the two falloff ends at
 * quarter weight. Each marker maps a position in the -1 to 1 range to a y coordinate in the
 * preview. It is then drawn as a wide dark line under a thin white one, or, while circleMode is
 * set, as a white circle centred on the screen.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.dialog.AppConstants;

public class OverlayView extends View {

    Context context;
    MainCameraActivity activity;
    Paint paint;
    float strokeBase;
    public OverlayView(Context context, AttributeSet set) {
        super(context, set);
        paint=new Paint();
        this.context=context;
        strokeBase=-1.0F;
        // The activity is set only when the view lives in MainCameraActivity. Without it, draw
        // paints no markers.
        if (context instanceof MainCameraActivity) {
            this.activity=(MainCameraActivity)context;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        CameraView cameraView;
        canvas.drawARGB(0, 0, 0, 0);
        if (this.activity != null) {
            cameraView = this.activity.cameraView;
            float center = cameraView.focusCenter;
            float width = cameraView.focusWidth;
            float falloff = cameraView.falloffRate;

            this.drawMarker(canvas, center, 1.0f);
            this.drawMarker(canvas, center - width, 0.5f);
            this.drawMarker(canvas, center + width, 0.5f);
            // The outer markers sit FALLOFF_SPAN/falloff beyond the width edges, so a smaller
            // falloffRate pushes them further out. With falloff 0.125 that distance is
            // 8*FALLOFF_SPAN.
            this.drawMarker(canvas, center - width - CameraView.FALLOFF_SPAN / falloff, 0.25f);
            this.drawMarker(canvas, center + width + CameraView.FALLOFF_SPAN / falloff, 0.25f);
        }

    }

    private void drawMarker(Canvas canvas, float f, float f2) {
        if (this.strokeBase < 0.0f) {
            // The base stroke is 2 dp. It is computed once on first draw,
            // because -1 marks it as not yet set.
            this.strokeBase = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
        }
        CameraView cameraView = this.activity.cameraView;

        // Maps -1 to previewTop, 0 to the preview middle and 1 to its bottom. For example, top 0,
        // height 1000 and f -0.1 give y 450.
        f = cameraView.previewTop + ((float) cameraView.previewHeight) * ((0.5f * f) + 0.5f);

        // The dark line is three base strokes wide times the weight. With a base of 2 dp, that is
        // 6 dp at the centre, 3 dp at the edges and 1.5 dp at the falloff ends.
        this.paint.setStrokeWidth((this.strokeBase * 3.0f) * f2);
        this.paint.setARGB(120, 0, 0, 0);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        if (!AppConstants.circleMode) {
            canvas.drawLine((float) cameraView.previewLeft, f, (float) (cameraView.previewLeft + cameraView.previewWidth), f, this.paint);
        }
        this.paint.setStrokeWidth(this.strokeBase * f2);
        this.paint.setARGB(255, 255, 255, 255);
        if (AppConstants.circleMode) {

            // The circle radius is the marker's y coordinate, not a distance from the centre, so
            // markers lower in the preview draw larger circles.
            canvas.drawCircle(AppConstants.screenWidth/2,AppConstants.screenHeight/2,f, this.paint);


        } else {
            canvas.drawLine((float) cameraView.previewLeft, f, (float) (cameraView.previewLeft + cameraView.previewWidth), f, this.paint);
        }
    }
}
