/*
 * Counts down once per second on the icon's view. When the count drops below zero it swaps in the
 * "kkk_suspend" drawable and clears hideScheduled; otherwise it reposts itself and marks itself
 * scheduled.
 */
package cn.draritro.sdk.ui2;

import android.widget.ImageView;

import cn.draritro.sdk.util.ResourceUtil;

class EdgeHideTask implements Runnable {
	final FloatingIcon icon;
	final ImageView view;

	EdgeHideTask(FloatingIcon icon, ImageView view) {
		this.icon = icon;
		this.view = view;
	}

	@Override
	public void run() {
		icon.hideCountdown -= 1;
		// Starting from 10, the swap happens on the eleventh run, about 11 seconds after
		// scheduleHide.
		if (icon.hideCountdown < 0) {
			EdgeHideTask.this.view.setImageResource(ResourceUtil
					.getResourceId(FloatingIcon.hostActivity, "kkk_suspend",
							"drawable"));
			icon.hideScheduled = false;
		} else {
			EdgeHideTask.this.view.postDelayed(this, 1000L);
			icon.hideScheduled = true;
		}
	}
}
