/*
 * A Gallery that draws a row of page dots over its bottom edge and turns each fling into a single
 * step. Each step goes to the neighbouring item, through a directional key press instead of a free
 * scroll. The dot bitmaps are looked up by name in the app's drawables.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 带分页指示的Gallery,不过会屏蔽filling_event(可以用keycode代替)
 */
public class PageIndicatorGallery extends Gallery {
	private Bitmap focusedIndicator;
	private Bitmap normalIndicator;

	public PageIndicatorGallery(Context context) {
		super(context);
		focusedIndicator = BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier("kkk_page_indicator_focused", "drawable", context.getPackageName()));
		normalIndicator = BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier("kkk_page_indicator", "drawable", context.getPackageName()));
	}

	/**
	 * Needs an adapter set before drawing. Nothing is drawn when it has no items or either bitmap
	 * failed to load, and the focused bitmap's size is used for both kinds of dot.
	 */
	private void drawIndicators(Canvas canvas) {
		// image width and height
		SpinnerAdapter adapter = getAdapter();
		Paint paint = null;
		int imageCount = adapter.getCount();
		if(imageCount>0){
			if(focusedIndicator != null&&normalIndicator!=null){
		        int imageWidth = focusedIndicator.getWidth();
				int imageHeight = focusedIndicator.getHeight();
				int imagePadding = 10;
		
		        // 计算第一个指示图的绘制坐标
		        int imageDrawX = (this.getWidth()-imageWidth*imageCount-imagePadding*(imageCount-1))/2;
		        // The row sits 10 px above the bottom edge, reusing the gap between dots as the
		        // margin.
		        int imageDrawY = this.getHeight() - imageHeight - imagePadding;
			    int selectedPos = getSelectedItemPosition();
		        for (int i=0; i < imageCount; i++) {
		            if (i == selectedPos) {
		                canvas.drawBitmap(focusedIndicator,imageDrawX, imageDrawY,paint);
		            } else {
		                canvas.drawBitmap(normalIndicator,imageDrawX, imageDrawY, paint);
		            }
		            imageDrawX += imageWidth+imagePadding;
		        }
			}
		}
	}

	/**
	 * Compares only the x of the down and the up events; a finger moving right counts as a right
	 * swipe.
	 */
	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
		return (e2.getX() > e1.getX());
	}

	@Override
	public void draw(Canvas canvas) {
		// The dots are drawn after the children, so they always appear on top of the images.
		super.draw(canvas);
		drawIndicators(canvas);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		int kEvent;
		// A rightward swipe maps to DPAD_LEFT, which moves to the previous item; a leftward one
		// moves to the next.
		if (isSwipeRight(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		// Returning true consumes the fling, so the Gallery's own velocity-based scrolling never
		// runs.
		return true;
	}
}
