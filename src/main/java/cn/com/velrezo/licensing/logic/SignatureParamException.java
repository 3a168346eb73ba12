/*
 * Checked exception that CryptoManager's sign and verify methods use to wrap failures.
 */
package cn.com.velrezo.licensing.logic;

public class SignatureParamException extends Exception {
	
	public SignatureParamException(){
		super();
	}
	
	public SignatureParamException(String message){
		super(message);
	}

}
