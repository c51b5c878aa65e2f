/*
 * Callback interface that receives one result object per call.
 */
package app.support;

public interface ResultCallback
{
	void onResult(final Object result);
}
