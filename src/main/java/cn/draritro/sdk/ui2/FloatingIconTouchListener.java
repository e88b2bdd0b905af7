/*
 * Drives dragging of the floating icon. Down records offsets and start position and restarts the
 * hide countdown, move repositions the window, and up snaps it to an edge.
 */
package cn.draritro.sdk.ui2;

import android.view.MotionEvent;
import android.view.View;

import cn.draritro.sdk.FloatWindowManager;

class FloatingIconTouchListener implements View.OnTouchListener {
	final FloatingIcon icon;

	FloatingIconTouchListener(FloatingIcon icon) {
		this.icon = icon;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			icon.hideCountdown = 10;
			icon.touchOffsetX = event.getX();
			icon.touchOffsetY = event.getY();
			icon.touchStartRawX = event.getRawX();
			icon.touchStartRawY = event.getRawY();
			icon.currentRawX = event.getRawX();
			icon.currentRawY = event.getRawY();
			// Restores the normal drawable that EdgeHideTask may have swapped out, then makes sure
			// a countdown is running.
			icon.iconView.setImageResource(FloatingIcon.hostActivity.getResources().getIdentifier(
					"kkk_suspend_n", "drawable", FloatingIcon.hostActivity.getPackageName()));
			icon.scheduleHide(icon.iconView);
			break;
		case MotionEvent.ACTION_UP:
			icon.snapToEdge(icon.screenWidth);
			break;
		case MotionEvent.ACTION_MOVE:
			icon.currentRawX = event.getRawX();
			icon.currentRawY = event.getRawY();
			// Only a real position change dismisses the popup and moves the window, so a
			// motionless press leaves an open popup alone.
			if (icon.currentRawX != icon.touchStartRawX
					|| icon.currentRawY != icon.touchStartRawY) {
				FloatWindowManager.dismissPopup();
				icon.updateLayoutPosition();
			}
			break;
		}

		// Returning false leaves the event to the view's own handling, which lets the click
		// listener still fire on a tap.
		return false;
	}
}
