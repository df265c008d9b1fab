package com.ixnevex.assembly.interfaces;

/**
 * Result of a network request, delivered on the main thread.
 */
public interface LoadNetworkBack<T> {
	/** The reply was a JSON object and has been read into the receiver. */
	void Suceess(T data);

	/** The request failed (no connection, HTTP error). */
	void Failure(Object err);

	/** The reply was no JSON object; the raw text is handed on. */
	void otherData(String raw);
}
