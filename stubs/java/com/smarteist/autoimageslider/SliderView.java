// Stand-in for com.smarteist.autoimageslider (Android Auto Image Slider library), written from this app's calls only.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * Shows one slide of its adapter at a time, with a row of indicator dots (one a slide) along the
 * bottom. startAutoCycle() moves to another slide every setScrollTimeInSec seconds on the main
 * looper. setAutoCycleDirection: 0 forward, 1 backward (both wrap round), 2 back and forth
 * (forward to the last slide, then back to the first, and so on); other values act as 0.
 * A tap on a dot shows that slide and tells the setOnIndicatorClickListener listener. Each dot's
 * content description is "slide N" (N from 1).
 */
public class SliderView extends FrameLayout {

    private static final int DIRECTION_BACKWARD = 1;
    private static final int DIRECTION_BACK_AND_FORTH = 2;

    private final FrameLayout slideFrame;
    private final LinearLayout dotRow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycleStep = new Runnable() {
        @Override
        public void run() {
            advance();
            scheduleNextStep();
        }
    };

    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder[] holders = new SliderViewAdapter.ViewHolder[0];
    private int position;
    private int direction;
    private boolean goingBack;
    private int scrollTimeInSec = 2;
    private boolean cycling;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private IndicatorAnimations indicatorAnimation = IndicatorAnimations.WORM;
    private SliderAnimations transformAnimation = SliderAnimations.SIMPLETRANSFORMATION;
    private DrawController.ClickListener indicatorClickListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideFrame = new FrameLayout(context);
        addView(slideFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotRow = new LinearLayout(context);
        dotRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = dp(8);
        addView(dotRow, rowParams);
    }

    public void setSliderAdapter(SliderViewAdapter<?> newAdapter) {
        adapter = newAdapter;
        // The slide count is read only here, so the stub picks up a changed adapter only when
        // setSliderAdapter is called again, unlike the library, whose adapter can signal data
        // changes to its view.
        int count = newAdapter == null ? 0 : newAdapter.getCount();
        holders = new SliderViewAdapter.ViewHolder[count];
        slideFrame.removeAllViews();
        dotRow.removeAllViews();
        for (int i = 0; i < count; i++) {
            dotRow.addView(makeDot(i));
        }
        if (position >= count) {
            position = 0;
            goingBack = false;
        }
        if (count > 0) {
            showSlide(position);
        }
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
        direction = autoCycleDirection;
        goingBack = false;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        paintDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        paintDots();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        cycling = true;
        scheduleNextStep();
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            scheduleNextStep();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleStep);
        super.onDetachedFromWindow();
    }

    private void scheduleNextStep() {
        handler.removeCallbacks(cycleStep);
        if (cycling) {
            handler.postDelayed(cycleStep, Math.max(1, scrollTimeInSec) * 1000L);
        }
    }

    private void advance() {
        int count = holders.length;
        if (count < 2) {
            return;
        }
        int next;
        if (direction == DIRECTION_BACKWARD) {
            next = (position - 1 + count) % count;
        } else if (direction == DIRECTION_BACK_AND_FORTH) {
            if (position == count - 1) {
                goingBack = true;
            } else if (position == 0) {
                goingBack = false;
            }
            next = goingBack ? position - 1 : position + 1;
        } else {
            next = (position + 1) % count;
        }
        showSlide(next);
    }

    private void showSlide(int index) {
        position = index;
        SliderViewAdapter.ViewHolder holder = holders[index];
        if (holder == null) {
            holder = adapter.onCreateViewHolder(slideFrame);
            holders[index] = holder;
        }
        slideFrame.removeAllViews();
        // Slides change only by auto-cycle or a dot tap; this stub has no swipe handling, unlike
        // the library, where the user can drag between slides.
        slideFrame.addView(holder.itemView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter.bindHolder(holder, index);
        paintDots();
    }

    private View makeDot(final int index) {
        View dot = new View(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        dot.setBackground(circle);
        dot.setContentDescription("slide " + (index + 1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(10), dp(10));
        params.leftMargin = dp(4);
        params.rightMargin = dp(4);
        dot.setLayoutParams(params);
        dot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSlide(index);
                scheduleNextStep();
                if (indicatorClickListener != null) {
                    indicatorClickListener.onIndicatorClicked(index);
                }
            }
        });
        return dot;
    }

    private void paintDots() {
        for (int i = 0; i < dotRow.getChildCount(); i++) {
            View dot = dotRow.getChildAt(i);
            ((GradientDrawable) dot.getBackground()).setColor(i == position ? selectedColor : unselectedColor);
            dot.setSelected(i == position);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
