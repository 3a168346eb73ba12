/*
 * Checked exception raised by the ID generators when a required hardware string is null or empty.
 */
package cn.com.velrezo.licensing.logic;

public class MissingHardwareInfoException extends Exception {
	
	private static final long serialVersionUID=7467071200331986619L;
	
	public MissingHardwareInfoException(){
		super();
	}
	
	public MissingHardwareInfoException(String message){
		super(message);
	}

	
}
