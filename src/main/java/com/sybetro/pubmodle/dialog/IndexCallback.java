/*
 * Callback for ListDialog that receives the zero-based position of the tapped item.
 */
package com.sybetro.pubmodle.dialog;

public abstract class IndexCallback {
	public abstract void onSelect(int idx);
}
