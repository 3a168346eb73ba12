package cn.com.velrezo.licensing;

/**
 * This class represents the different fields to return in the response of the
 * <code>calculateIDs</code> method. It extends <code>ResponseCode</code> which
 * contains the information about the error code (error code + error message).
 * 
 */
public class CalculateIDsResponse extends ResponseCode {

    /**
     * ID of the VCI
     */
    private String mVCIID;

    /**
     * ID of the device
     */
    private String mDeviceID;

    /**
     * Default empty constructor
     */
    public CalculateIDsResponse() {
    }

    /**
     * Constructor
     * 
     * @param errorCode
     *            integer referencing the error code
     * @param errorMessage
     *            message related to the returned error code
     * @param vciId
     *            identifier of the VCI
     * @param deviceId
     *            identifier of the device
     */
    public CalculateIDsResponse(int errorCode, String errorMessage, String vciId, String deviceId) {
        // The parent's code and message are set first; both IDs are stored as given, with no check
        // for null or empty values.
        super(errorCode, errorMessage);
        this.mVCIID = vciId;
        this.mDeviceID = deviceId;
    }

    /**
     * Returns the identifier of the VCI.
     * 
     * @return VCI identifier as a String
     */
    public String getVCIID() {
        return this.mVCIID;
    }

    /**
     * Set the identifier of the VCI.
     * 
     * @param vciId
     *            to set as a String
     */
    public void setVCIID(String vciId) {
        this.mVCIID = vciId;
    }

    /**
     * Returns the identifier of the device.
     * 
     * @return device identifier as a String
     */
    public String getDeviceID() {
        return this.mDeviceID;
    }

    /**
     * Set the identifier of the Device.
     * 
     * @param deviceId
     *            to set as a String
     */
    public void setDeviceID(String deviceId) {
        this.mDeviceID = deviceId;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("CalculateIDsResponse=[");
        // The parent's text is nested inside, giving
        // CalculateIDsResponse=[<parent>,mVCIID=...,mDeviceID=...]; a null ID prints as null.
        builder.append(super.toString());
        builder.append(",");
        builder.append("mVCIID=");
        builder.append(this.mVCIID);
        builder.append(",");
        builder.append("mDeviceID=");
        builder.append(this.mDeviceID);
        builder.append("]");

        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the parent's hash and folds in the same two fields that equals compares, so
        // equal objects hash alike; a null ID adds 0.
        int result = super.hashCode();
        result = prime * result + ((this.mDeviceID == null) ? 0 : this.mDeviceID.hashCode());
        result = prime * result + ((this.mVCIID == null) ? 0 : this.mVCIID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Exact class comparison rather than instanceof, so a subclass instance never equals this
        // one and equals stays symmetric.
        if (this.getClass() != obj.getClass())
            return false;
        final CalculateIDsResponse other = (CalculateIDsResponse) obj;
        // A null ID is equal only to another null ID.
        if (this.mDeviceID == null) {
            if (other.mDeviceID != null)
                return false;
        } else if (!this.mDeviceID.equals(other.mDeviceID))
            return false;
        if (this.mVCIID == null) {
            if (other.mVCIID != null)
                return false;
        } else if (!this.mVCIID.equals(other.mVCIID))
            return false;
        return true;
    }

}
