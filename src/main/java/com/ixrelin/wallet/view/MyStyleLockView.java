/*
 * Draws one cell of the gesture grid: outlines, a dashed ring and a filled center chosen by its
 * LockerState, plus an optional filled triangle rotated to the arrow angle. onSizeChanged derives
 * the radius from the shorter half side and precomputes the arc rectangle and the upward-pointing
 * arrow path. Every drawing size is that radius times a fixed ratio. setLockerState and setArrow
 * store a value and invalidate, so onDraw repaints with it.
 */
package com.ixrelin.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyStyleLockView extends View {

    /**
     * NORMAL draws only the outer circle, ERROR adds an inner circle and a dashed ring, and
     * SELECTED adds a filled center on top of those.
     */
    public enum LockerState {

        LOCKER_STATE_NORMAL,
        LOCKER_STATE_ERROR,
        LOCKER_STATE_SELECTED
    }

    /**
     * 画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 宽高和半径
     */
    private int radius, width, height, centerX, centerY;
    /**
     * 为了绘制圆圈而产生的参数（大圆(外圆)，中圆，小圆(内圆)）
     */
    private float innerRadiusRatio = 0.2f;
    /**
     * Each ratio multiplies radius: with radius 46 the outer circle has radius 27.6 drawn 2.3 px
     * wide, and the inner circle has radius 9.2.
     */
    private float strokeRatio = 0.05f;
    private float arcStrokeRatio = 0.1f;
    private float innerStrokeRatio = 0.08f;
    private float outerRadiusRatio = 0.6f;
    private float arcRectRatio = 0.5f;
    /**
     * 绘制三个类型的箭头比较长度，根据不同大圆(外圆)大小改变
     */
    private float arrowHalfWidthRatio = 0.3f;
    private float arrowOffsetRatio = 0.65f;
    /**
     * How far above the center the arrow's tip sits, set in onSizeChanged.
     */
    private int arrowOffset;

    private LockerState lockerState = LockerState.LOCKER_STATE_NORMAL;
    /**
     * 箭头的方向
     */
    private int arrow = -1;
    /**
     * 箭头的路径
     */
    private Path arrowPath = new Path();
    /**
     * 绘制弧形时的区域
     */
    private RectF arcRect = new RectF();

    public LockerState getLockerState() {
        return lockerState;
    }

    public int getArrow() {
        return arrow;
    }

    public MyStyleLockView(Context context) {
        this(context, null);
    }

    public MyStyleLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStyleLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 绘制箭头
     */
    private void drawArrow(Canvas canvas) {

        // 实心填充
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // 箭头的路径
        canvas.drawPath(arrowPath, paint);
    }

    private void drawState(LockerState state, Canvas canvas) {

        switch (state) {

            case LOCKER_STATE_NORMAL:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius * strokeRatio);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(centerX, centerY, radius * outerRadiusRatio, paint);
                break;

            case LOCKER_STATE_ERROR:

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(radius * strokeRatio);
                canvas.drawCircle(centerX, centerY, radius * outerRadiusRatio, paint);
                paint.setStrokeWidth(radius * innerStrokeRatio);
                canvas.drawCircle(centerX, centerY, radius * innerRadiusRatio, paint);
                // 半透明的颜色
                paint.setColor(0x600099CC);
                paint.setStrokeWidth(radius * arcStrokeRatio);
                // 每次 90 度,共画四次
                canvas.drawArc(arcRect, 3, 84, false, paint);
                // Each arc covers 84 of its 90 degrees, starting 3 degrees in, which leaves
                // 6-degree gaps between the dashes.
                canvas.drawArc(arcRect, 93, 84, false, paint);
                canvas.drawArc(arcRect, 183, 84, false, paint);
                canvas.drawArc(arcRect, 273, 84, false, paint);

                break;
            case LOCKER_STATE_SELECTED:

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(radius * strokeRatio);
                canvas.drawCircle(centerX, centerY, radius * outerRadiusRatio, paint);
                paint.setStrokeWidth(radius * innerStrokeRatio);
                canvas.drawCircle(centerX, centerY, radius * innerRadiusRatio, paint);
                paint.setColor(0x600099CC);
                paint.setStrokeWidth(radius * arcStrokeRatio);
                canvas.drawArc(arcRect, 3, 84, false, paint);
                canvas.drawArc(arcRect, 93, 84, false, paint);
                canvas.drawArc(arcRect, 183, 84, false, paint);
                canvas.drawArc(arcRect, 273, 84, false, paint);
                // The fill goes over the inner circle outline, marking the cell as part of the
                // current pattern.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xa0ffffff);
                canvas.drawCircle(centerX, centerY, radius * innerRadiusRatio, paint);
                break;
        }
    }

    public void setLockerState(LockerState lockerState) {
        this.lockerState = lockerState;
        invalidate();
    }

    public void setArrow(int arrow) {
        // -1 hides the arrow; any other value is a rotation in degrees applied around the center
        // in onDraw.
        this.arrow = arrow;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        drawState(this.lockerState, canvas);

        if (this.arrow != -1) {

            // save and restore keep the rotation from leaking into later drawing on this canvas.
            canvas.save();
            canvas.rotate(this.arrow, centerX, centerY);
            drawArrow(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        this.width = w;
        this.height = h;
        this.centerX = w / 2;
        this.centerY = h / 2;

        // 绘制的圆点的半径
        this.radius = (centerX > centerY ? centerY : centerX);

        float arcRadius = radius * arcRectRatio;
        // 虚线圆形的 左 右 坐标
        arcRect.left = centerX - arcRadius;
        arcRect.right = centerX + arcRadius;
        // 虚线圆形的 上 下 坐标
        arcRect.top = centerY - arcRadius;
        arcRect.bottom = centerY + arcRadius;
        // With radius 46, arrowOffset is (int) 29.9 = 29 and halfWidth is (int) 13.8 = 13, so the
        // tip is at (46, 17) and the base corners are at (33, 30) and (59, 30), a triangle
        // pointing up.
        arrowOffset = (int) (radius * arrowOffsetRatio);
        // 三角形边长的一半
        int halfWidth = (int) (radius * arrowHalfWidthRatio);
        arrowPath.reset();
        arrowPath.moveTo(centerX - halfWidth, centerY + halfWidth - arrowOffset);
        arrowPath.lineTo(centerX, centerY - arrowOffset);
        arrowPath.lineTo(centerX + halfWidth, centerY + halfWidth - arrowOffset);
        arrowPath.close();
    }
}
