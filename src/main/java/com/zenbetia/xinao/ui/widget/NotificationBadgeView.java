/*
 * Badge driven by property-change events: each event's new value, which must be a non-null
 * Integer, becomes the badge text, and the badge is shown only when that count is non-zero.
 */
package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.view.View;

import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.view.BadgeView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class NotificationBadgeView extends BadgeView implements PropertyChangeListener {

	public NotificationBadgeView(Context context, View target) {
		super(context, target);
		this.setBackgroundColor(context.getResources().getColor(R.color.theme_level_2));
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Hiding first means a zero count leaves the badge hidden, e.g. a count of 3 followed by 0
		// hides it.
		this.hide();
		int _badgeValue = (Integer) event.getNewValue();
		this.setText(String.valueOf(_badgeValue));
		if (_badgeValue != 0){
			this.show();
		}
	}
}
