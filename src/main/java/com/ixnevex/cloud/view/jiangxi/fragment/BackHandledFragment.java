package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnevex.cloud.view.interfaces.BackHandledInterface;

/**
 * A fragment that gets the back key first: when started it tells its activity (a
 * BackHandledInterface) that it is the selected one; onBackPressed returns true when it used the
 * key.
 */
public abstract class BackHandledFragment extends Fragment {
	protected BackHandledInterface mBackHandledInterface;

	public abstract boolean onBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBackHandledInterface = (BackHandledInterface) getActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackHandledInterface.setSelectedFragment(this);
	}
}
