/*
 * Draws a progress line round the border of a picture, over the inflated layout, and redraws after
 * each setter. dispatchDraw rebuilds the square path on every frame, inset by half the stroke
 * width. It measures the path and draws only the first progress percent of its length, then the
 * optional outline, start tick and centred percentage. In opacity mode the picture's alpha follows
 * the same progress.
 */
package net.norrovik.android.square_progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A picture with its progress drawn as a line round its square edge, clockwise from the middle
 * of the top side.
 */
public class SquareProgressBar extends RelativeLayout {
	private final ImageView imageView;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double progress;
	private boolean opacity;
	private boolean showProgress;
	private boolean outline;
	private boolean startline;

	public SquareProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.progressbarview, this, true);
		imageView = findViewById(R.id.imageView1);
		linePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setStrokeWidth(1);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 20 times the screen density, so the text is about 20 dp on any screen.
		textPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
		setWidth(10);
		setWillNotDraw(false);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setColor(String color) {
		linePaint.setColor(Color.parseColor(color));
		invalidate();
	}

	/** The line's width in dp. */
	public void setWidth(int width) {
		linePaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
		invalidate();
	}

	/** @param progress a percentage, 0 to 100 */
	public void setProgress(double progress) {
		this.progress = progress;
		applyOpacity();
		invalidate();
	}

	/** With opacity, the picture's opacity follows the progress. */
	public void setOpacity(boolean opacity) {
		this.opacity = opacity;
		applyOpacity();
	}

	public void showProgress(boolean showProgress) {
		this.showProgress = showProgress;
		invalidate();
	}

	public void drawOutline(boolean outline) {
		this.outline = outline;
		invalidate();
	}

	public void drawStartline(boolean startline) {
		this.startline = startline;
		invalidate();
	}

	private void applyOpacity() {
		// Progress 50 gives alpha 0.5; outside opacity mode the picture stays fully opaque.
		imageView.setAlpha(opacity ? (float) (progress / 100) : 1f);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The path is inset by half the stroke so that the whole width of the line stays inside
		// the view.
		float half = linePaint.getStrokeWidth() / 2;
		float left = half, top = half;
		float right = getWidth() - half, bottom = getHeight() - half;
		float middle = getWidth() / 2f;
		Path square = new Path();
		// Starting at the top middle makes that point length 0 of the path, so the line grows
		// clockwise from there.
		square.moveTo(middle, top);
		square.lineTo(right, top);
		square.lineTo(right, bottom);
		square.lineTo(left, bottom);
		square.lineTo(left, top);
		square.close();
		if (outline) {
			canvas.drawPath(square, outlinePaint);
		}
		PathMeasure measure = new PathMeasure(square, false);
		Path done = new Path();
		// For a 100 by 100 view with a 10 dp line at density 1, the path is a square of side 90
		// and length 360; progress 25 draws the first 90, from the top middle to the middle of the
		// right side.
		measure.getSegment(0, (float) (measure.getLength() * progress / 100), done, true);
		canvas.drawPath(done, linePaint);
		if (startline) {
			// A tick across the stroke at the start point, from the view's top edge down through
			// the stroke's full width.
			canvas.drawLine(middle, 0, middle, 2 * half, outlinePaint);
		}
		if (showProgress) {
			// The progress is truncated, so 99.9 shows 99%; the baseline is moved by half of
			// ascent plus descent so the text sits centred vertically.
			canvas.drawText((int) progress + "%", middle, getHeight() / 2f
					- (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}
}
