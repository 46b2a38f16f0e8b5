/*
 * Rotates a view about the Y axis while moving it along Z, which gives a 3D flip. On each frame,
 * applyTransformation works out the angle and the depth from the normalized time, builds the
 * matrix with a Camera, then moves the pivot to (centerX, centerY). The Camera is created in
 * initialize, which the framework calls before any frame is applied.
 */
package com.example.cleanappcoldmerge.ui.fragment;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * @Description: 自定义动画类，绕Y轴旋转并沿Z轴平移
 */
public class MainAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    /**
     * Sets the Z direction: true moves from 0 to depth over the animation, false moves from depth
     * to 0.
     */
    private final boolean reverse;
    private Camera camera;

    public MainAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    /**
     * @param interpolatedTime The value of the normalized time (0.0 to 1.0)
     *                         after it has been processed by the interpolator.
     * @param t                The Transformation object to fill in with the current transforms.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation; for example, from 0 to 90 degrees at time 0.5 gives 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep camera state from building up from one frame to the next.
        camera.save();
        if (reverse) {
            // Worked example with depth 300 at time 0.25: reverse gives 75, and the other branch
            // gives 300 × 0.75 = 225.
            float translateZ = depth * interpolatedTime;
            camera.translate(0.0f, 0.0f, translateZ);
        } else {
            float translateZ = depth * (1.0f - interpolatedTime);
            camera.translate(0.0f, 0.0f, translateZ);
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The pre-translate moves the pivot to the origin before the camera matrix applies, and
        // the post-translate moves it back. Without the pair, the view would turn about its
        // top-left corner instead of (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
