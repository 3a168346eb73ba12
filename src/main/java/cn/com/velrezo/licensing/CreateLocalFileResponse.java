package cn.com.velrezo.licensing;

/**
 * This class represents the different fields to return in the response of the
 * <code>createLocalFileContent</code> method. It extends
 * <code>ResponseCode</code> which contains the information about the error code
 * (error code + error message).
 * 
 */
public class CreateLocalFileResponse extends ResponseCode {

    /**
     * Content of the File, encrypted with provided certificate if the option
     * <code>isEncryptedContent</code> is set to <code>true</code>; may be used
     * further in the method <code>writeLocalFile()</code>
     */
    private String mFileContent;

    /**
     * encrypted hash of the File content, signed by the signature file, always
     * signed and encrypted to be check later by Licence Client; may be used
     * further in the method <code>writeLocalFile()</code>
     */
    private String mContentSignature;

    /**
     * Option to encrypt (or not) the <code>fileContent</code> with the public
     * key of the provided certificate <code> No Change</code> value is
     * impossible, the <code>false</code> has to be used
     */
    private boolean mIsEncryptedContent;

    /**
     * Default empty constructor
     */
    public CreateLocalFileResponse() {
    }

    /**
     * Constructor
     * 
     * @param errorCode
     *            integer referencing the error code
     * @param errorMessage
     *            message related to the returned error code
     * @param fileContent
     *            to be stored
     * @param contentSignature
     *            hash of the content, encrypted
     * @param isEncryptedContent
     *            <code>true</code> if the content has to be encrypted in the
     *            afterward process, <code>false</code> otherwise
     */
    public CreateLocalFileResponse(int errorCode, String errorMessage, String fileContent, String contentSignature, boolean isEncryptedContent) {
        // Parent fields are set first; content and signature are stored as given, with no null or
        // format checks.
        super(errorCode, errorMessage);
        this.mFileContent = fileContent;
        this.mContentSignature = contentSignature;
        this.mIsEncryptedContent = isEncryptedContent;
    }

    /**
     * Returns the file content.
     * 
     * @return file content as a String
     */
    public String getFileContent() {
        return this.mFileContent;
    }

    /**
     * Set the file content.
     * 
     * @param fileContent
     *            to set as a String
     */
    public void setFileContent(String fileContent) {
        this.mFileContent = fileContent;
    }

    /**
     * Returns the content signature of the file.
     * 
     * @return content signature as a String
     */
    public String getContentSignature() {
        return this.mContentSignature;
    }

    /**
     * Set the content signature of the file.
     * 
     * @param contentSignature
     *            to set as a String
     */
    public void setContentSignature(String contentSignature) {
        this.mContentSignature = contentSignature;
    }

    /**
     * Returns if the content has to be encrypted or not in the following
     * process.
     * 
     * @return <code>true</code> if the content has to be encrypted,
     *         <code>false</code> otherwise
     */
    public boolean isEncryptedContent() {
        // Returns false for an object built with the default constructor whose flag was never set.
        return this.mIsEncryptedContent;
    }

    /**
     * Set if the content has to be encrypted or not in the following process.
     * 
     * @param isEncryptedContent
     *            if the content has to be encrypted, <code>false</code>
     *            otherwise
     */
    public void setEncryptedContent(boolean isEncryptedContent) {
        this.mIsEncryptedContent = isEncryptedContent;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("CreateLocalFileResponse=[");
        builder.append(super.toString());
        builder.append(",");
        // The full file content and signature go into this text, so the output carries everything
        // the response holds.
        builder.append("mFileContent=");
        builder.append(this.mFileContent);
        builder.append(",");
        builder.append("mContentSignature=");
        builder.append(this.mContentSignature);
        builder.append(",");
        builder.append("mEncryptedContent=");
        builder.append(this.mIsEncryptedContent);
        builder.append("]");

        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Folds in the same three fields as equals, in a fixed order, on top of the parent's hash;
        // a null string adds 0.
        int result = super.hashCode();
        result = prime * result + ((this.mContentSignature == null) ? 0 : this.mContentSignature.hashCode());
        result = prime * result + ((this.mFileContent == null) ? 0 : this.mFileContent.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag
        // hashes the way a Boolean would.
        result = prime * result + (this.mIsEncryptedContent ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Exact class comparison rather than instanceof keeps equals symmetric when subclasses
        // exist.
        if (this.getClass() != obj.getClass())
            return false;
        final CreateLocalFileResponse other = (CreateLocalFileResponse) obj;
        // A null signature or null content is equal only to another null; non-null values are
        // compared with String.equals.
        if (this.mContentSignature == null) {
            if (other.mContentSignature != null)
                return false;
        } else if (!this.mContentSignature.equals(other.mContentSignature))
            return false;
        if (this.mFileContent == null) {
            if (other.mFileContent != null)
                return false;
        } else if (!this.mFileContent.equals(other.mFileContent))
            return false;
        // The encryption flag is part of identity: the same content and signature with a different
        // flag are not equal.
        if (this.mIsEncryptedContent != other.mIsEncryptedContent)
            return false;
        return true;
    }
}
