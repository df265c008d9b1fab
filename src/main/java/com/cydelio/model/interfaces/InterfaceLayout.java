/*
 * Lets an implementer report its layout resource id.
 */
package com.cydelio.model.interfaces;

public interface InterfaceLayout {
	public int getLayoutResID();
}
