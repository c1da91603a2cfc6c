/*
 * Picks a helper for the running Android version that scrolls a view horizontally and posts work
 * to it. create checks Build.VERSION.SDK_INT and returns ViewHelper16 from 16 up, ViewHelper14
 * from 14 up and DefaultViewHelper below that. All three sit behind the ViewHelperBase methods
 * setScrollX, post and isSupported.
 */
package com.sybetro.pubmodle.View.SSDHorizontalListView.utils;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.sybetro.pubmodle.View.SSDHorizontalListView.utils.v14.ViewHelper14;
import com.sybetro.pubmodle.View.SSDHorizontalListView.utils.v16.ViewHelper16;

public class ViewHelper {
	private static final String TAG = "ViewHelper";

	public final static ViewHelperBase create(View view) {
		final int version = Build.VERSION.SDK_INT;

		if (version >= 16) {
			return new ViewHelper16(view);
		} else if (version >= 14) {
			return new ViewHelper14(view);
		} else {
			return new DefaultViewHelper(view);
		}
	}

	public static abstract class ViewHelperBase {
		/**
		 * The view given at construction, which every subclass method acts on.
		 */
		protected View view;

		protected ViewHelperBase(View view) {
			this.view = view;
		}

		public abstract void setScrollX(int value);
		public abstract void post(Runnable action);
		public abstract boolean isSupported();
	}

	public static class DefaultViewHelper extends ViewHelperBase {
		public DefaultViewHelper(View view) {
			super(view);
		}

		@Override
		public void setScrollX(int value) {
			Log.d(TAG, "setScrollX: " + value);
			// Keeps the current vertical scroll and moves only horizontally, logging each value
			// first.
			view.scrollTo(value, view.getScrollY());
		}
		@Override
		public void post(Runnable action) {
			view.post(action);
		}

		@Override
		public boolean isSupported() {
			// This fallback always reports itself as unsupported, whichever view it wraps.
			return false;
		}
	}
}
