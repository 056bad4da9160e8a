package com.gallelor.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gallelor.R;

/**
 * A setup stage. Its Next button, where the layout has one, moves setup on by one stage.
 */
public class FrgSetupBase extends Fragment {
	protected OnClickNextListener onClickNextListener;

	public void setOnClickNextListener(OnClickNextListener onClickNextListener) {
		this.onClickNextListener = onClickNextListener;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View next = view.findViewById(R.id.btn_next);
		if (next != null) {
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickNextListener.onClickedNext();
				}
			});
		}
	}
}
