/*
 * Holds an error code and its message as the result of a call; WriteLocalFileResponse extends it,
 * and LicensingModuleImpl fills it through the setters. equals and hashCode both use the code and
 * the message, and equals also requires exactly the same class.
 */
package cn.com.velrezo.licensing;

/**
 * This class encapsulate the responses (error code with corresponding message)
 *
 */
public class ResponseCode 
{
	
	private int		mErrorCode;
	private String	mMessage;
	
	
	/**
	 * Leaves the code at 0 and the message null until the setters are called.
	 */
	public ResponseCode()
	{
		
	}
	
	
	public ResponseCode(int errorCode, String message)
	{
		mErrorCode = errorCode;
		mMessage = message;
	}
	
	
	public void setErrorCode(int errorcode)
	{
		mErrorCode = errorcode;
	}
	
	
	public void setMessage(String message)
	{
		mMessage = message;
	}
	
	
	public int getErrorCode()
	{
		return mErrorCode;
	}
	
	
	public String getMessage()
	{
		return mMessage;
	}
	

	@Override
	public String toString() 
	{
		return "ResponseCode=[mErrorCode=" + mErrorCode + ", mMessage=" + mMessage + "]";	
	}
	
	
	
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// For example, code 0 with a null message gives 31*(31*1+0)+0 = 961.
		result = prime * result + mErrorCode;
		result = prime * result
				+ ((mMessage == null) ? 0 : mMessage.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResponseCode other = (ResponseCode) obj;
		if (mErrorCode != other.mErrorCode)
			return false;
		if (mMessage == null) 
		{
			if (other.mMessage != null)
				return false;
		} 
		else if (!mMessage.equals(other.mMessage))
			return false;
		return true;
	}
		
}
