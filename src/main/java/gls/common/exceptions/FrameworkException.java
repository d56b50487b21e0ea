package gls.common.exceptions;

/**
 * Application-Exception
 * 
 * 
 */
public class FrameworkException extends Exception {
	static final String FrameworkException_Id = "$Id: FrameworkException.java 15268 2014-02-03 13:14:23Z jdoe $";
	/**
	 * Every constructor sets this, so the 0 default is never what callers see unless 0 is passed;
	 * none of the listed codes is 0.
	 */
	private int iErrorCode = 0;
	
	// Unknow Error during Init phase
	public static final int ERROR_FRAMEWORK_INIT = -999;
	
	// Invalid config-file
	public static final int ERROR_INVALID_CONFIG = 2;
	
	// create logger failed
	public static final int ERROR_CREATE_LOGGER = 3;
	
	// Process lock failed
	public static final int ERROR_PRCESS_LOCK = 4;
	
	// Could not connect to database
	public static final int ERROR_DB = 5;
	
	// LibraryPath could not be found
	public static final int ERROR_LIBRARYPATH = 6;
	
	// ClassPath could not be found
	public static final int ERROR_CLASSPATH = 7;
	
	// Master data error
	public static final int ERROR_MASTERDATA = 8;

	// Error while starting socket server
	public static final int ERROR_SOCKETSERVER = 9;

	// Error while setup SignalHandler
	public static final int ERROR_SIGNALHANDLER = 10;
	
	// Error while setup Cockpits
	public static final int ERROR_COCKPITS = 11;
	
	/**
	 * Constructs a framework exception with the specified error code.
	 */
	public FrameworkException(int iErrorCode) {
		// With no message and no cause, getMessage() returns null, so only the code identifies the
		// error.
		super();
		// Any int is accepted here; it need not be one of the constants above.
		this.iErrorCode = iErrorCode;
	}
	
	/**
	 * Constructs a framework exception with the specified detail message.
	 */
	public FrameworkException(int iErrorCode, String strMessage) {
		super(strMessage);
		this.iErrorCode = iErrorCode;
	}
	
	/**
	 * Constructs a framework exception with the specified cause.
	 */
	public FrameworkException(int iErrorCode, Throwable clsCause) {
		// Throwable uses the cause's toString() as the message, or null when the cause is null.
		super(clsCause);
		this.iErrorCode = iErrorCode;
	}
	
	/**
	 * Constructs a framework exception with the specified error code,
	 * detail message, and cause.
	 */
	public FrameworkException(int iErrorCode, String strMessage, Throwable clsCause) {
		super(strMessage, clsCause);
		this.iErrorCode = iErrorCode;
	}
	
	/**
	 * Gets the error code associated with this exception.
	 * 
	 * @return int the error code
	 */
	public int getErrorCode() {
		return iErrorCode;
	}
}
