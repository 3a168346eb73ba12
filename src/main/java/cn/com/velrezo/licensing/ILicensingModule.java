package cn.com.velrezo.licensing;

import cn.com.velrezo.licensing.model.DecryptionInformation;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.EncryptionInformation;
import cn.com.velrezo.licensing.model.SignatureInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;

/**
 * This interface contains all the methods definition and the different error
 * codes values.
 * 
 */
public interface ILicensingModule {

    /**
     * Defines the Error code for no error
     */
    public static final int NO_ERROR = 0;

    /**
     * Defines the Error code for missing or bad IDs of the tablet/VCI.
     */
    public static final int INPUT_PARAMETER_ERROR = 1;

    /**
     * Defines the Error code for a field not set when it is expected
     */
    public static final int MISSING_INFORMATION_ERROR = 2;

    /**
     * Defines the error code for a missing file (signature, certificate ...)
     */
    public static final int MISSING_FILE_ERROR = 3;

    /**
     * Defines the error code for bad input parameters regarding information
     * stored in certificate file
     */
    public static final int ENCRYPTION_PARAM_ERROR = 4;

    /**
     * Defines the error code for bad input signature parameters (from the
     * signature file)
     */
    public static final int SIGNATURE_PARAM_ERROR = 5;

    /**
     * Defines the error code for mismatch signature / file content
     */
    public static final int SIGNATURE_MISMATCH_ERROR = 6;

    /**
     * Defines the error code for unable to write file on path specified
     */
    public static final int WRITE_FILE_ERROR = 7;

    /**
     * Defines the error code for the error on the VCI checking on local file
     */
    public static final int NO_MATCH_VCI_ERROR = 8;

    /**
     * Defines the error code for the error on the Device checking on local file
     */
    public static final int NO_MATCH_DEVICE_ERROR = 9;

    /**
     * Defines the error code when no local file is found while checking
     */
    public static final int LOCAL_FILE_NOT_FOUND_ERROR = 10;

    /**
     * Defines the error code when local file is found but corrupted while
     * checking
     */
    public static final int LOCAL_FILE_CORRUPTED_ERROR = 11;

    /**
     * Defines the error code to use when the error code hasn't been set
     * properly.
     */
    public static final int UNKNOWN_ERROR = 999;

    /**
     * This method allows Tablet IDs and VCI IDs calculation
     * 
     * @param vciInformation
     *            contains the information related to the VCI (key code
     *            i.e.)
     * @param deviceInformation
     *            contains the information related to the used device
     * @return the ids in a <code>CalculateIDsResponse</code> object.
     * @see CalculateIDsResponse
     * 
     */
    CalculateIDsResponse calculateIDs(VCIInformation vciInformation, DeviceInformation deviceInformation);

    /**
     * This method allows the Licensing client creating the encrypted content
     * for further use from getting information X509 files.(public key, VCI
     * Serial Number ...) It has two missions : <br />
     *  get the content of the signature file
     * <br />
     * - associate it with the vciId and deviceId
     * 
     * @param vciId
     *            encoded as a String
     * @param deviceId
     *            encoded as a String
     * @param signatureInformation
     *            contains all the information related to the signature used for
     *            encryption
     * @return a <code>CreateLocalFileResponse</code> containing the content of
     *         the local file (if mEncryptedContent has been set to
     *         <code>true</code> in the <code>encryptionInformation</code>,
     *         decrypted otherwise), the signature of the data, encrypted in any
     *         case for a later usage and the error code encountered / success
     *         of the operation.
     * @see CreateLocalFileResponse
     */
    CreateLocalFileResponse createLocalFileContent(String vciId, String deviceId, SignatureInformation signatureInformation,
            EncryptionInformation encryptionInformation);

    /**
     * This method allows storing the encrypted content in a file parametrized
     * by its filename.
     * 
     * @param path
     *            of the file to be written
     * @param verifySignatureInformation
     *            contains the information to verify the signature file
     * @return a <code>WriteLocalFileResponse</code> containing the error code
     *         encountered and its corresponding message.
     * @see WriteLocalFileResponse
     */
    WriteLocalFileResponse writeLocalFile(String path, VerifySignatureInformation verifySignatureInformation);

    /**
     * This method allows the check of a previously stored file and will bring
     * the result to the application. Result may be used both for Local
     * checking only or full checking (if Licensing Client has internet access
     * i.e.)
     * 
     * @param vciInformation
     *            contains the information related to the VCI for further usage
     * @param deviceInformation
     *            contains the information related to the device for further
     *            usage
     * @param verifySignatureInformation
     *            contains the information to verify a signature
     * @param decryptionInformation
     *            contains the information to decrypt the local file that has
     *            been stored
     * @return a <code>CheckLocalFileResponse</code> containing the error code
     *         encountered and its corresponding message.
     * @see CheckLocalFileResponse
     */
    CheckLocalFileResponse checkLocalFile(VCIInformation vciInformation, DeviceInformation deviceInformation,
            VerifySignatureInformation verifySignatureInformation, DecryptionInformation decryptionInformation);
}
