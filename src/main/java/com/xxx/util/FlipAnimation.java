/*
 * A view animation that turns its target about the vertical (axis 0) or horizontal (axis 1) axis
 * around a given pivot, from a start angle to an end angle. initialize creates the Camera that
 * applyTransformation uses for each frame, so frames can only be applied after initialization.
 */
package com.xxx.util;

import app.message.StringHelper;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕X轴或Y轴旋转的3D翻转动画
 */
public final class FlipAnimation extends Animation {
    public final float centerY; // 动画Y方向中心点
    public final float centerX; // 动画X方向中心点
    public final float toDegrees; // 目标旋转角度
    public final int axis; // 旋转轴：0=绕Y轴，1=绕X轴
    public final float fromDegrees; // 起始旋转角度
    public Camera camera; // 动画摄像头

    /**
     * 构造函数
     */
    public FlipAnimation(float fromDegrees, float toDegrees, float center_X,
                         float center_Y, int axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = center_X;
        this.centerY = center_Y;
        this.axis = axis;
    }

    /**
     * 重载父类的初始化函数 初始化摄像头
     *
     * @see android.view.animation.Animation#initialize(int, int, int, int)
     */
    @Override
    public final void initialize(int width, int height,
                                 int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    /**
     * 变换运算
     *
     * @see android.view.animation.Animation#applyTransformation(float,
     * android.view.animation.Transformation)
     */
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle for this frame comes from StringHelper.mapValue, given both angles and the
        // interpolated time.
        float degrees = StringHelper.mapValue(toDegrees, fromDegrees,
                interpolatedTime, fromDegrees);

        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();

        // save and restore leave the camera unchanged between frames, so each frame's rotation
        // starts from scratch.
        camera.save();
        camera.translate(0.0f, 0.0f, 0.0f * (1.0f - interpolatedTime));
        // Any axis value other than 0 or 1 applies no rotation.
        switch (axis) {
            case 0:
                camera.rotateY(degrees);
                break;
            case 1:
                camera.rotateX(degrees);
                break;
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the camera matrix and back after it makes the
        // rotation turn about (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
