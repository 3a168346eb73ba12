package cn.com.velrezo.licensing;

/**
 * This class represents the different fields to return in the response of the
 * <code>checkLocalFile</code> method. It extends <code>ResponseCode</code>
 * which contains the information about the error code (error code + error
 * message).
 * 
 */
public class CheckLocalFileResponse extends ResponseCode {

    /**
     * Default empty constructor
     */
    public CheckLocalFileResponse() {
    }

    /**
     * Constructor
     * 
     * @param errorCode
     *            integer referencing the error code
     * @param errorMessage
     *            message related to the returned error code
     */
    public CheckLocalFileResponse(int errorCode, String errorMessage) {
        // Adds no fields of its own, so the whole outcome of the check is the error code and
        // message held by the parent.
        super(errorCode, errorMessage);
    }
}
