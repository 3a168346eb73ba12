package cn.com.velrezo.licensing;

/**
 *	This object encapsulate the response for the WriteLocalFile method call
 *
 */
public class WriteLocalFileResponse extends ResponseCode 
{
		
	/**
	 * Adds no fields and starts with code 0 and a null message.
	 */
	public WriteLocalFileResponse()
	{
		
	}
	
	
	public WriteLocalFileResponse(int errorCode, String message)
	{
		super(errorCode, message);
	}
	
}
