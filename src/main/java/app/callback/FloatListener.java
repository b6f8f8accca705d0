/*
 * Declares a callback that receives a single float value whenever it changes.
 */
package app.callback;

public interface FloatListener {
	public void onValueChanged(float outputValue);
}
