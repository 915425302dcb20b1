/*
 * Lays a drawn ring and a centred TextView over each other in a FrameLayout. setMax and
 * setProgress write directly into the ring's package-private max and progress fields, refresh the
 * percentage text and invalidate the ring. The ring's onDraw then reads those fields to size a red
 * arc over a light-grey track.
 */
package com.misavio.activity.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A progress ring with the percentage written in its middle.
 */
public class RateTextCircularProgressBar extends FrameLayout {

    private final CircularProgressBar circularProgressBar;
    private final TextView rateText;

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        circularProgressBar = new CircularProgressBar(context);
        addView(circularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rateText = new TextView(context);
        rateText.setTextSize(20);
        addView(rateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setProgress(0);
    }

    public CircularProgressBar getCircularProgressBar() {
        return circularProgressBar;
    }

    public void setMax(int max) {
        circularProgressBar.max = max;
        // Re-applies the current progress so the text follows the new max: progress 30 with max 60
        // shows 50%.
        setProgress(circularProgressBar.progress);
    }

    public void setProgress(int progress) {
        circularProgressBar.progress = progress;
        // Integer division truncates, so 1 of 3 shows 33%; Math.max keeps a max of zero from
        // dividing by zero.
        rateText.setText(progress * 100 / Math.max(1, circularProgressBar.max) + "%");
        circularProgressBar.invalidate();
    }

    public void setTextColor(int color) {
        rateText.setTextColor(color);
    }

    /**
     * The ring: a grey track with the done part drawn over it as an arc from the top.
     */
    public static class CircularProgressBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float circleWidth = 10;
        int max = 100, progress;

        CircularProgressBar(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
        }

        public void setCircleWidth(float width) {
            circleWidth = width;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float half = circleWidth / 2;
            // The stroke is centred on the oval, so the oval is inset by half the width to keep
            // the stroke inside the view: width 10 on a 200-pixel view gives an oval from 5 to
            // 195.
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            paint.setStrokeWidth(circleWidth);
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(bounds, 0, 360, false, paint);
            paint.setColor(Color.rgb(198, 40, 40));
            // Starts at -90, the top, and sweeps clockwise by the done share: 25 of 100 gives 90
            // degrees.
            canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, max), false, paint);
        }
    }
}
