/*
 * Receives the BackHandledFragment that should be treated as the selected one.
 */
package com.ixnevex.cloud.view.interfaces;

import com.ixnevex.cloud.view.jiangxi.fragment.BackHandledFragment;

public interface BackHandledInterface {
	
	public void setSelectedFragment(BackHandledFragment selectedFragment);

}
