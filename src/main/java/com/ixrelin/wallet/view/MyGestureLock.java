/*
 * Lays out a square grid of MyStyleLockView cells supplied by a LockAdapter and turns a finger
 * drag across them into a pattern. Touch handling records newly entered cells in order, extends a
 * Path through their centers and draws a line from the last center to the finger. On release the
 * indices are joined, passed to SignUtils.encode and compared with the adapter's password. A
 * mismatch marks the cells with error arrows and counts toward maxErrorCount. A GestureListener
 * hears of each selection, each result and a reached limit. setAdapter must run first, since the
 * grid size, the password and the cells all come from it.
 */
package com.ixrelin.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelin.wallet.util.SignUtils;

public class MyGestureLock extends ViewGroup {
    /**
     * 宽高和中心点
     */
    private int width, height, centerX, centerY;
    /**
     * 内切的圆 内圆
     */
    private int sideLength, halfSide;
    // mode 为 1 时不判定错误
    private int mode = 0;

    /**
     * Latest finger position; the free end of the line drawn in dispatchDraw.
     */
    private int currentX;
    private int currentY;
    /**
     * 锚点
     */
    private int anchorX;
    /**
     * anchorX and anchorY are the start of that line: the down point, then the center of the most
     * recently selected cell.
     */
    private int anchorY;
    /**
     * 表示有几个阶（宫格大小）
     */
    private int gridSize = 3;
    /**
     * 表示选中的点的个数
     */
    private int selectedCount = 0;
    /**
     * 空的
     */
    private int[] emptyCells = new int[gridSize * gridSize];
    /**
     * Selected cell indices in selection order, with -1 in unused slots; it has one slot per cell
     * because a cell can be chosen only once per gesture, and each reset replaces it with a fresh
     * clone of emptyCells.
     */
    private int[] selectedCells;
    /**
     * 密码
     */
    private String password;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 最大错误次数，默认5次
     */
    public int maxErrorCount = 5;
    /**
     * 绘制的路径
     */
    private Path gesturePath;
    /**
     * 错误次数
     */
    private int errorCount;
    /**
     * 适配器
     */
    private LockAdapter adapter;
    /**
     * 是否可触摸
     */
    private boolean touchable;

    private GestureListener listener;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnGestureEventListener(GestureListener listener) {
        this.listener = listener;
    }

    public interface GestureListener {
        void onCellSelected(int index);

        void onGestureComplete(boolean right);

        void onErrorLimitReached();
    }

    public MyGestureLock(Context context) {
        this(context, null);
    }

    public MyGestureLock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGestureLock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (int i = 0; i < emptyCells.length; i++) {
            emptyCells[i] = -1;
        }
        // Cloned so that writes into selectedCells during a gesture never alter emptyCells, the
        // all -1 template used for each reset.
        selectedCells = emptyCells.clone();
        // 点的画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20.0f);
        // 设置笔触端点为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 设置画笔画线之间的关系
        paint.setStrokeJoin(Paint.Join.ROUND);
        errorCount = 0;
        touchable = true;
    }

    /**
     * 根据触摸点求出位置
     */
    private int getCellIndex(int x, int y) {

        // Touches outside the centered square of side 2 * halfSide give -1.
        if (x < centerX - halfSide || x > centerX + halfSide || y < centerY - halfSide || y > centerY + halfSide) {
            return -1;
        }

        // Shift the point so the square's top-left corner is the origin.
        x -= centerX - halfSide;
        y -= centerY - halfSide;

        // Column plus row times gridSize: with sideLength 300, gridSize 3 and a local point (160,
        // 250), the column is (int) 1.6 = 1, the row is (int) 2.5 = 2, and the index is 1 + 2 * 3
        // = 7.
        return (int) (x / ((float) sideLength) * gridSize) + (int) (y / ((float) sideLength) * gridSize) * gridSize;

    }

    /**
     * A hit needs the point strictly inside a circle around the view's center whose radius is half
     * the view's shorter side; for a 93 by 93 cell the radius is 46, so the squared distance must
     * be below 2116.
     */
    private boolean isPointInView(int p_x, int p_y, View view) {

        if (view != null) {

            int viewX = view.getLeft() + view.getWidth() / 2;
            int viewY = view.getTop() + view.getHeight() / 2;
            int distanceX = viewX - p_x;
            int distanceY = viewY - p_y;
            int minLen = view.getWidth() > view.getHeight() ? view.getHeight() : view.getWidth();
            return (distanceX * distanceX + distanceY * distanceY) < (minLen / 2) * (minLen / 2);
        }
        return false;
    }

    private void createCellViews() {

        int cellCount = gridSize * gridSize;
        removeAllViewsInLayout();

        for (int i = 0; i < cellCount; i++) {

            MyStyleLockView v = adapter.createCellView(getContext(), i);
            v.setLockerState(MyStyleLockView.LockerState.LOCKER_STATE_NORMAL);
            // Ids run from 1, so findViewById(index + 1) in the touch code maps a cell index back
            // to its view.
            v.setId(i + 1);
            addViewInLayout(v, i, generateDefaultLayoutParams());
        }

        // One layout request after all cells are added instead of one per add.
        requestLayout();

    }

    private void applyAdapterSettings() {

        // Must precede createCellViews, which reads gridSize; the selection arrays are rebuilt to
        // match the new cell count.
        gridSize = adapter.getGridSize();
        emptyCells = new int[gridSize * gridSize];

        for (int i = 0; i < emptyCells.length; i++) {

            emptyCells[i] = -1;
        }

        selectedCells = emptyCells.clone();
        password = adapter.getPassword();
        maxErrorCount = adapter.getMaxErrorCount();
    }

    /**
     * Clears cell states, arrows and the drawn path, but keeps the error count and any selection
     * in progress.
     */
    public void resetState() {

        for (int i = 0; i < getChildCount(); i++) {

            View v = getChildAt(i);
            if (v instanceof MyStyleLockView) {

                MyStyleLockView cell = (MyStyleLockView) v;
                cell.setLockerState(MyStyleLockView.LockerState.LOCKER_STATE_NORMAL);
                cell.setArrow(-1);
            }
        }
        this.gesturePath = null;
        invalidate();
    }

    /**
     * 每个子view必须是MyStyleLockView
     *
     * @param child       要添加到容器的视图
     * @param width       子项的宽度
     * @param height      子项的高度
     */
    @Override
    public void addView(View child, int width, int height) {

        // Cells must be MyStyleLockView because drawing and touch handling cast children to it to
        // set state and arrows.
        if (!(child instanceof MyStyleLockView)) {
            throw new IllegalArgumentException();
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {

        if (!(child instanceof MyStyleLockView)) {
            throw new IllegalArgumentException();
        }
        super.addView(child, index, params);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        /**
         * 绘制锁图形
         */
        if (gesturePath != null) {
            // The path and the line are drawn before super.dispatchDraw so the cells appear on top
            // of them.
            canvas.drawPath(gesturePath, paint);
        }

        // Slot 0 stays -1 until the first cell is picked, so no loose line shows before a
        // selection starts.
        if (selectedCells[0] != -1) {
            canvas.drawLine(anchorX, anchorY, currentX, currentY, paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {

        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // With sideLength 300, spacing 10 and gridSize 3, the total gap is 20 and each cell is 280
        // / 3 = 93 px. Cells are placed row by row from the top-left of the centered square.
        // Without an adapter there is nothing to place.
        if (adapter == null) {
            return;
        }
        // Total gap between cells along one side: spacing times the gridSize - 1 gaps.
        int spacing = adapter.getSpacing() * (gridSize - 1);
        int startX = centerX - halfSide;
        int startY = centerY - halfSide;
        int itemWidth = (sideLength - spacing) / gridSize;
        int itemHeight = (sideLength - spacing) / gridSize;
        int paddingX = startX;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {

            View v = getChildAt(i);
            v.layout(paddingX, startY, paddingX + itemWidth, startY + itemHeight);

            // After the last cell in a row, move down one row plus spacing and back to the left
            // edge of the square.
            if (i % gridSize == gridSize - 1) {
                startY += adapter.getSpacing() + itemHeight;
                paddingX = startX;
            } else {
                paddingX += adapter.getSpacing() + itemWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super.onMeasure sets this view's own size from the specs; only the children are measured
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (adapter == null) {
            return;
        }

        int count = getChildCount();
        int cellCount = gridSize * gridSize;

        // Children are measured only once their number equals gridSize squared, as after
        // createCellViews.
        if (count != cellCount) {
            return;
        }

        int spacing = adapter.getSpacing() * (gridSize - 1);

        // A dimension that is not EXACTLY gives each cell an AT_MOST 200 spec.
        int sizeWidth = 200;
        int modeWidth = MeasureSpec.AT_MOST;
        int sizeHeight = 200;
        int modeHeight = MeasureSpec.AT_MOST;

        if (widthMode == MeasureSpec.EXACTLY) {
            // With an EXACTLY width of 320, spacing 10 and gridSize 3, each cell is (320 - 20) / 3
            // = 100 px wide.
            sizeWidth = (widthSize - spacing) / gridSize;
            modeWidth = MeasureSpec.EXACTLY;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            sizeHeight = (heightSize - spacing) / gridSize;
            modeHeight = MeasureSpec.EXACTLY;
        }

        int cellWidthSpec = MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight);

        for (int i = 0; i < count; i++) {

            View v = getChildAt(i);
            v.measure(cellWidthSpec, cellHeightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        this.width = w;
        this.height = h;
        this.centerX = width / 2;
        this.centerY = height / 2;
        // The grid uses a square of the shorter side centered in the view. halfSide is half of
        // that side.
        this.sideLength = width > height ? height : width;
        this.halfSide = sideLength / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断是否可以触摸
        if (!touchable) {
            // While touch is disabled, events are consumed so nothing beneath receives them, and
            // the grid does not change.
            return true;
        }
        //取出当前动作的值
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture first clears the marks and path left by the previous one, which
                // stay visible after release.
                for (int i = 0; i < this.getChildCount(); i++) {
                    View v = this.getChildAt(i);
                    if (v instanceof MyStyleLockView) {
                        MyStyleLockView cell = (MyStyleLockView) v;
                        cell.setLockerState(MyStyleLockView.LockerState.LOCKER_STATE_NORMAL);
                        cell.setArrow(-1);
                    }
                }
                this.gesturePath = null;
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                anchorX = currentX;
                anchorY = currentY;
                // Restores the normal path colour, which a failed attempt switches to the error
                // colour.
                paint.setColor(0x66FFFFFF);
                return true;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                // Outside the grid the index is -1, so the lookup uses id 0, which no cell
                // carries.
                final int cellIndex = getCellIndex(currentX, currentY);
                final View cellView = this.findViewById(cellIndex + 1);
                boolean selected = false;
                for (int cid : selectedCells) {
                    if (cid == cellIndex) {
                        selected = true;
                        break;
                    }
                }
                if (cellView != null && cellView instanceof MyStyleLockView && isPointInView(currentX, currentY, cellView)) {
                    final MyStyleLockView cell = (MyStyleLockView) cellView;
                    // A cell under the finger is shown selected every time, but only a cell not
                    // yet chosen extends the path, takes the next slot and is reported to the
                    // listener.
                    cell.setLockerState(MyStyleLockView.LockerState.LOCKER_STATE_SELECTED);
                    if (!selected) {
                        int cellX = cellView.getLeft() + cellView.getWidth() / 2;
                        int cellY = cellView.getTop() + cellView.getHeight() / 2;
                        if (this.gesturePath == null) {
                            gesturePath = new Path();
                            gesturePath.moveTo(cellX, cellY);
                        } else {
                            gesturePath.lineTo(cellX, cellY);
                        }
                        // selectedCount is the next free slot; each cell index enters at most
                        // once, which keeps the count within the array's gridSize squared slots.
                        selectedCells[selectedCount] = cellIndex;
                        selectedCount++;
                        anchorX = cellX;
                        anchorY = cellY;
                        if (listener != null) {
                            listener.onCellSelected(cellIndex);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with no selected cell skips checking and only resets the selection.
                if (selectedCells[0] != -1) {
                    // Indices are concatenated in selection order: picking 0, 4, then 8 gives
                    // "048", whose encoding is compared with the adapter's password.
                    String text = "";
                    for (int i = 0; i < selectedCells.length; i++) {

                        if (selectedCells[i] != -1) {
                            text += selectedCells[i];
                        }
                    }
                    boolean validatePassed = password.equals(SignUtils.encode(text));

                    // In mode 1 a mismatch neither counts nor marks cells, yet the listener still
                    // receives false below.
                    if (validatePassed || mode == 1) {
                        errorCount = 0;
                    } else {

                        errorCount++;
                        // The error colour stays until the next ACTION_DOWN restores the normal
                        // one.
                        paint.setColor(0x66FF0000);
                        // 标记错误的点并设置箭头方向
                        for (int i = 0; i < selectedCells.length; i++) {

                            final View cell = this.findViewById(selectedCells[i] + 1);
                            if (cell != null && cell instanceof MyStyleLockView) {

                                MyStyleLockView lockView = (MyStyleLockView) cell;
                                lockView.setLockerState(MyStyleLockView.LockerState.LOCKER_STATE_ERROR);

                                if (i < selectedCells.length - 1 && selectedCells[i + 1] != -1) {
                                    final View nextCell = this.findViewById(selectedCells[i + 1] + 1);
                                    if (nextCell != null) {

                                        int subX = nextCell.getLeft() - cell.getLeft();
                                        int subY = nextCell.getTop() - cell.getTop();
                                        // atan2 gives the angle to the next cell with 0 pointing
                                        // right; the arrow is drawn pointing up, so 90 is added. A
                                        // next cell directly to the right gives 0 + 90, rotating
                                        // the arrow clockwise to face right.
                                        lockView.setArrow((int) Math.toDegrees(Math.atan2(subY, subX)) + 90);
                                    }
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onGestureComplete(validatePassed);
                        // The limit is checked only when a listener is set; once it is reached,
                        // the listener is told and the count starts again from 0.
                        if (errorCount >= maxErrorCount) {
                            listener.onErrorLimitReached();
                            errorCount = 0;
                        }
                    }
                }
                // The selection is cleared on every release, while cell states and the path stay
                // drawn until the next touch or resetState.
                selectedCount = 0;
                this.selectedCells = emptyCells.clone();
                currentX = anchorX;
                currentY = anchorY;
                break;
            // Other actions, such as a second pointer going down, are consumed without a redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void setAdapter(LockAdapter adapter) {

        // Passing the same adapter again does nothing, and a null adapter keeps the existing cells
        // and settings.
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;

        if (this.adapter != null) {

            applyAdapterSettings();
            createCellViews();
        }
    }

    /**
     * Supplies the grid size, the spacing in pixels, the encoded password compared on release, the
     * error limit and the view for each index.
     */
    public interface LockAdapter {

        int getGridSize();

        int getSpacing();

        String getPassword();

        int getMaxErrorCount();

        MyStyleLockView createCellView(Context context, int index);
    }
}
