/*
 * Called by a setup stage's Next button to move setup on by one stage.
 */
package com.gallelor.setup;

public interface OnClickNextListener {
	void onClickedNext();
}
