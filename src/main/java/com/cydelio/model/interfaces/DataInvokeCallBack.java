/*
 * Result callback: success receives a typed value, fault receives an untyped error.
 */
package com.cydelio.model.interfaces;

public interface DataInvokeCallBack<T> {
	
	void success(T object);

	void fault(Object error);

}
