/*
 * Runs the licensing module's four calls in the order their data requires. The IDs from
 * calculateIDs feed createLocalFileContent, whose content and signature feed writeLocalFile, and
 * checkLocalFile then reads the written file back against the same hardware. Every step prints its
 * code and message, and a step still runs when an earlier one reported an error.
 */
import cn.com.velrezo.licensing.CalculateIDsResponse;
import cn.com.velrezo.licensing.CreateLocalFileResponse;
import cn.com.velrezo.licensing.LicensingModule;
import cn.com.velrezo.licensing.ResponseCode;
import cn.com.velrezo.licensing.model.CertificateInformation;
import cn.com.velrezo.licensing.model.DecryptionInformation;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.EncryptionInformation;
import cn.com.velrezo.licensing.model.KeystoreInformation;
import cn.com.velrezo.licensing.model.SignatureInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;

/**
 * Plays the calling app: computes the IDs of a sample VCI and device, creates the signed licensing
 * content, writes SDLicensing.xml to the working directory and checks it.
 * Arguments: PKCS12 keystore, its password, key alias, X.509 certificate file, and optionally
 * "encrypt" to store the IDs encrypted with the same keystore.
 */
public class LicensingExample
{
	public static void main(String[] args)
	{
		// args[1] is passed in two positions. Fewer than four arguments makes this line or the
		// next throw ArrayIndexOutOfBoundsException.
		KeystoreInformation keystoreInfo = new KeystoreInformation(args[0], "PKCS12", args[1], args[2], args[1]);
		CertificateInformation certifInfo = new CertificateInformation(args[3], "X.509");
		// The length test comes first, so a four-argument run never reads args[4]. Any fifth
		// argument other than exactly "encrypt" passes null encryption and decryption information
		// below.
		boolean encrypt = args.length > 4 && "encrypt".equals(args[4]);
		// These same two objects are used for the IDs and for the final check, so the check is
		// expected to match.
		VCIInformation vciInfo = new VCIInformation("SN-0001", "ACT-0001", "MCU-4711", "BT-0815");
		DeviceInformation deviceInfo = new DeviceInformation("DEV-42", "8986001234", "+8613800000000", "00:11:22:33:44:55");

		CalculateIDsResponse ids = LicensingModule.calculateIDs(vciInfo, deviceInfo);
		print("calculateIDs", ids);
		System.out.println("  VCI ID: " + ids.getVCIID() + "\n  device ID: " + ids.getDeviceID());

		CreateLocalFileResponse content = LicensingModule.createLocalFileContent(ids.getVCIID(), ids.getDeviceID(),
				new SignatureInformation(keystoreInfo, "SHA256withRSA"),
				encrypt ? new EncryptionInformation(keystoreInfo, "RSA/ECB/PKCS1Padding") : null);
		print("createLocalFileContent", content);
		System.out.println("  content: " + content.getFileContent());

		// The signature from createLocalFileContent goes with the certificate to writeLocalFile.
		// The tests show that a signature of other content gives code 6 and writes no file.
		print("writeLocalFile", LicensingModule.writeLocalFile(content.getFileContent(),
				new VerifySignatureInformation(certifInfo, "SHA256withRSA", content.getContentSignature())));

		// The signature is null here, and the tests show that editing the stored file makes this
		// check fail.
		print("checkLocalFile", LicensingModule.checkLocalFile(vciInfo, deviceInfo,
				new VerifySignatureInformation(certifInfo, "SHA256withRSA", null),
				encrypt ? new DecryptionInformation(keystoreInfo, "RSA/ECB/PKCS1Padding") : null));
	}

	/**
	 * The tests expect code 0 from every call that succeeds.
	 */
	private static void print(String call, ResponseCode response)
	{
		System.out.println(call + ": code " + response.getErrorCode() + " - " + response.getMessage());
	}
}
