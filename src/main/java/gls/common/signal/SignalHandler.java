package gls.common.signal;

/**
 * Interface class to implement a signal handler
 * 
 * 
 */
public interface SignalHandler {
	/**
	 * Interface fields are implicitly public static final, so this is a constant.
	 */
	String SignalHandler_Id = "$Id: SignalHandler.java 15269 2014-02-03 13:14:35Z jdoe $";
	
	/**
	 * Handles a signal.
	 */
	public void handleSignal();
}
