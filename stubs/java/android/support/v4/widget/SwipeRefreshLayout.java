/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (newer support-v4 than the r7 served here,
 * not served by any registry): holds one child that fills it. A downward drag of more than 64dp while
 * the child is scrolled to its top sets refreshing and calls OnRefreshListener.onRefresh(); a small
 * circle is drawn at the top while pulling or refreshing.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;
    private float mPull;
    private boolean mBeingDragged;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mTriggerDistance = 64 * mDensity;
        mPaint.setColor(Color.rgb(0x33, 0x99, 0xcc));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * mDensity);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or hides the refreshing state; unlike a pull, this does not call onRefresh. */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing != refreshing) {
            mRefreshing = refreshing;
            invalidate();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean canChildScrollUp() {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            mBeingDragged = false;
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mBeingDragged = false;
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && e.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mBeingDragged = false;
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (!mBeingDragged && dy > mTouchSlop && !canChildScrollUp()) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    mPull = Math.max(0, dy);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean trigger = mBeingDragged && mPull > mTriggerDistance;
                mBeingDragged = false;
                mPull = 0;
                invalidate();
                if (trigger) {
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                mPull = 0;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRefreshing || mPull > 0) {
            float radius = 12 * mDensity;
            float y = mRefreshing ? 2 * radius : Math.min(mPull, mTriggerDistance) / 2;
            canvas.drawCircle(getWidth() / 2f, y, radius, mPaint);
        }
    }
}
