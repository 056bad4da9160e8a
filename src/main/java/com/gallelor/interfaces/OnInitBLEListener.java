/*
 * Result of CoreController.init: success, or one of its ERROR_ codes.
 */
package com.gallelor.interfaces;

public interface OnInitBLEListener {
	void onSuccess();

	void onFailed(int code);
}
