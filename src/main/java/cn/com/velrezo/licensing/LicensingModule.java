package cn.com.velrezo.licensing;

import cn.com.velrezo.licensing.model.DecryptionInformation;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.EncryptionInformation;
import cn.com.velrezo.licensing.model.SignatureInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;

/**
 * This class is a static wrapper to implementation of the Licensing API for
 * Java. It should be the only class that the Licensing Module clients calls.
 * 
 */
public class LicensingModule {

    /**
     * Private implementation of the Licensing API in which the API methods will
     * be delegated.
     */
    private static ILicensingModule IMPLEMENTATION = new LicensingModuleImpl();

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
    public static CalculateIDsResponse calculateIDs(VCIInformation vciInformation, DeviceInformation deviceInformation) {
        // Every static method forwards to the single LicensingModuleImpl created when this class
        // is initialised. Its result, including any error code, is returned unchanged, and no
        // argument is checked here.
        return IMPLEMENTATION.calculateIDs(vciInformation, deviceInformation);
    }

    /**
     * This method allows the Licensing client creating the encrypted content
     * for further use from getting information X509 files.(public key, VCI
     * Serial Number ...) It has two missions : <br />
     * - get the content of the signature file <br />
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
    public static CreateLocalFileResponse createLocalFileContent(String vciId, String deviceId, SignatureInformation signatureInformation,
            EncryptionInformation encryptionInformation) {
        // The fourth argument, encryptionInformation, is passed through too. Per the interface, it
        // decides whether the returned content is encrypted.
        return IMPLEMENTATION.createLocalFileContent(vciId, deviceId, signatureInformation, encryptionInformation);
    }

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
    public static WriteLocalFileResponse writeLocalFile(String path, VerifySignatureInformation verifySignatureInformation) {
        // Only the path and verification data are passed, not the content to write. Because the
        // implementation instance is shared, any state it keeps between calls is shared by every
        // caller.
        return IMPLEMENTATION.writeLocalFile(path, verifySignatureInformation);
    }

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
    public static CheckLocalFileResponse checkLocalFile(VCIInformation vciInformation, DeviceInformation deviceInformation,
            VerifySignatureInformation verifySignatureInformation, DecryptionInformation decryptionInformation) {
        // All four arguments are forwarded in the order the interface declares. The outcome is
        // carried entirely by the returned code and message.
        return IMPLEMENTATION.checkLocalFile(vciInformation, deviceInformation, verifySignatureInformation, decryptionInformation);
    }
}
