/*
 * Two distinct integer type codes: TOPICS is 1 and CORRELATION is 2.
 */
package com.ixnevex.cloud.view.exception;

public class StaticFinal {
	public final static int TOPICS=1;
	public final static int CORRELATION=2;
}
