/*
 * Implements the licensing workflow through four public calls. calculateIDs derives a VCI ID and a
 * device ID from hardware information. createLocalFileContent builds signed licensing XML, with
 * the IDs optionally encrypted, and writeLocalFile stores content whose signature verifies into a
 * local XML file. checkLocalFile later compares that stored file with freshly calculated IDs.
 * Every public method returns a response object carrying an error code and the matching text from
 * getMessageForErrorCode, and returns at the first failed check. checkLocalFile reuses
 * calculateIDs, and both it and writeLocalFile go through performSignatureVerification and the
 * shared LICENSING_FILE name, so checkLocalFile reads what writeLocalFile wrote. Crypto and XML
 * work go to the CryptoManager and XMLLicensingManager singletons, and the class holds no state
 * beyond that constant name.
 */
package cn.com.velrezo.licensing;

import cn.com.velrezo.licensing.logic.CryptoManager;
import cn.com.velrezo.licensing.logic.IDGeneratorManager;
import cn.com.velrezo.licensing.logic.MissingHardwareInfoException;
import cn.com.velrezo.licensing.logic.SignatureParamException;
import cn.com.velrezo.licensing.model.CertificateInformation;
import cn.com.velrezo.licensing.model.DecryptionInformation;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.EncryptionInformation;
import cn.com.velrezo.licensing.model.KeystoreInformation;
import cn.com.velrezo.licensing.model.SignatureInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;
import cn.com.velrezo.licensing.model.XMLLicensingManager;
import cn.com.velrezo.licensing.util.Utils;

import org.w3c.dom.Document;

public class LicensingModuleImpl implements ILicensingModule 
{

	/*
	 * The name of the file where the file content is stored locally
	 */
	private static final String	LICENSING_FILE = "SDLicensing.xml";
	
	
	/**
	 * Asks IDGeneratorManager for the VCI ID and then the device ID. A
	 * MissingHardwareInfoException from either gives MISSING_INFORMATION_ERROR, and a null or
	 * empty result gives UNKNOWN_ERROR; in both cases neither ID is set on the response. Only that
	 * exception is caught, so any other exception reaches the caller. On NO_ERROR both IDs are
	 * non-empty, which checkLocalFile relies on when it calls equals against them.
	 */
	@Override
	public CalculateIDsResponse calculateIDs(VCIInformation vciInfo, DeviceInformation deviceInfo)
	{
		CalculateIDsResponse	idResponse = new CalculateIDsResponse();
		
		if (null == vciInfo || null==deviceInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: calculateIDs: null parameters input!");
			idResponse.setErrorCode(INPUT_PARAMETER_ERROR);
			idResponse.setMessage(getMessageForErrorCode(INPUT_PARAMETER_ERROR));
			return idResponse;
		}
		
		
		//We calculate the ID's
		String	vciId = null;
		String	deviceId = null;
		try 
		{
			// If generateVCIID throws, generateDeviceID is never called.
			vciId = IDGeneratorManager.getInstance().generateVCIID(vciInfo);
			deviceId = IDGeneratorManager.getInstance().generateDeviceID(deviceInfo);
			
			//If there is an error in the generation
			if (!Utils.isNotNullNotEmpty(deviceId) || !Utils.isNotNullNotEmpty(vciId))
			{
				// One null or empty ID is enough to reject the pair, even if the other was
				// generated.
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: calculateIDs: An unknown error happened (null or empty IDs)!");
				idResponse.setErrorCode(UNKNOWN_ERROR);
				idResponse.setMessage(getMessageForErrorCode(UNKNOWN_ERROR));
				return idResponse;
			}
			else
			{
				idResponse.setVCIID(vciId);
				idResponse.setDeviceID(deviceId);
			}
		} 
		catch (MissingHardwareInfoException e) 
		{
			e.printStackTrace();
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: calculateIDs: ", e);
			idResponse.setErrorCode(MISSING_INFORMATION_ERROR);
			idResponse.setMessage(getMessageForErrorCode(MISSING_INFORMATION_ERROR));
			return idResponse;
		}
		
		//Everything is OK
		idResponse.setErrorCode(NO_ERROR);
		idResponse.setMessage(getMessageForErrorCode(NO_ERROR));
				
		return idResponse;
	}

	
	/**
	 * Builds the licensing XML for the two IDs and signs it; nothing is written to disk here.
	 * Codes: 1 for a missing ID or signature info, 2 for incomplete signature or encryption info,
	 * 3 for a missing keystore file, 4 when encryption fails, 5 when signing fails.
	 */
	@Override
	public CreateLocalFileResponse createLocalFileContent(String vciID,
			String deviceID, 
			SignatureInformation signInfo,
			EncryptionInformation encryptInfo) 
	{
		// encryptInfo is optional: null selects plain IDs, while vciID, deviceID and signInfo are
		// required.
		CreateLocalFileResponse localFileResp = new CreateLocalFileResponse();
		
		//Verification that data is present
		if (!Utils.isNotNullNotEmpty(vciID) || !Utils.isNotNullNotEmpty(deviceID) || null == signInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: null parameters input!");
			localFileResp.setErrorCode(INPUT_PARAMETER_ERROR);
			localFileResp.setMessage(getMessageForErrorCode(INPUT_PARAMETER_ERROR));
			return localFileResp;
		}
		
		//Verifying signature info
		if (!isValidSignatureInfo(signInfo))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: invalid or missing data for signature info!");
			localFileResp.setErrorCode(MISSING_INFORMATION_ERROR);
			localFileResp.setMessage(getMessageForErrorCode(MISSING_INFORMATION_ERROR));
			return localFileResp;
		}
		
		//Verifying the presence of the keystore related to the signature
		String pathToKey = signInfo.getKeystoreInfo().getAbsolutePathToKey();
		// isValidSignatureInfo has already ensured this path is non-empty, so this only tests that
		// the signing keystore exists on disk.
		if (!Utils.existFile(pathToKey))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: file " + pathToKey + "not found !");
			localFileResp.setErrorCode(MISSING_FILE_ERROR);
			localFileResp.setMessage(getMessageForErrorCode(MISSING_FILE_ERROR));
			return localFileResp;
		}
		
		//If an encrypted file is wanted
		boolean isEncryptedContent = false;
		// Only null means plain content; a non-null but incomplete encryptInfo is rejected below
		// rather than falling back to unencrypted IDs.
		if (null != encryptInfo)
		{
			isEncryptedContent = true;
		}
		// The flag is set before the encryption checks, so a response ending in
		// MISSING_INFORMATION_ERROR, MISSING_FILE_ERROR or ENCRYPTION_PARAM_ERROR still reports
		// encrypted content as true.
		localFileResp.setEncryptedContent(isEncryptedContent);
		
		//Generate the licensing XML file
		String strLicensingFileContent = XMLLicensingManager.getInstance().getLicensingDataAsString(vciID, deviceID);
								
		//If the user wants an encrypted file, both IDs are encrypted before the content is signed
		if (isEncryptedContent)
		{
			// Encryption info is checked only after the plain XML above was built; when encryption
			// is chosen, that XML is replaced at the end of this block by one built from the
			// encrypted IDs.
			if (!isValidEncryptionInfo(encryptInfo))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: invalid or missing data for encryption info!");
				localFileResp.setErrorCode(MISSING_INFORMATION_ERROR);
				localFileResp.setMessage(getMessageForErrorCode(MISSING_INFORMATION_ERROR));
				return localFileResp;
			}
			// pathToKey now names the encryption keystore, so the log line below reports that file
			// and not the signing keystore.
			pathToKey = encryptInfo.getKeystoreInfo().getAbsolutePathToKey();
			if (!Utils.existFile(pathToKey))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: file " + pathToKey + "not found !");
				localFileResp.setErrorCode(MISSING_FILE_ERROR);
				localFileResp.setMessage(getMessageForErrorCode(MISSING_FILE_ERROR));
				return localFileResp;
			}
			// Each ID is encrypted separately with the same settings, and a null from either call
			// is a failure. The XML then holds the two ciphertexts in place of the IDs, which
			// checkLocalFile must undo with matching decryption information.
			String encryptedVCIID = CryptoManager.getInstance().encryptData(vciID, encryptInfo);
			String encryptedDeviceID = CryptoManager.getInstance().encryptData(deviceID, encryptInfo);
			if (null == encryptedVCIID || null == encryptedDeviceID)
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: encryption of the IDs failed !");
				localFileResp.setErrorCode(ENCRYPTION_PARAM_ERROR);
				localFileResp.setMessage(getMessageForErrorCode(ENCRYPTION_PARAM_ERROR));
				return localFileResp;
			}
			strLicensingFileContent = XMLLicensingManager.getInstance().getLicensingDataAsString(encryptedVCIID, encryptedDeviceID);
		}
		
		String signatureContent;
		try
		{
			// The signature covers exactly the string returned as file content: the encrypted XML
			// when encryption was chosen. writeLocalFile verifies whatever string it is given, so
			// content altered after this point would fail verification there.
			signatureContent = CryptoManager.getInstance().signData(strLicensingFileContent, signInfo);
		}
		catch(SignatureParamException se)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: Exception happened during signature of the data !", se);
			se.printStackTrace();
			localFileResp.setErrorCode(SIGNATURE_PARAM_ERROR);
			localFileResp.setMessage(getMessageForErrorCode(SIGNATURE_PARAM_ERROR));
			return localFileResp;
		}
		
		//Everything is OK
		localFileResp.setErrorCode(NO_ERROR);
		localFileResp.setMessage(getMessageForErrorCode(NO_ERROR));
		// Content and signature are set only on this path; every earlier return leaves them unset.
		localFileResp.setFileContent(strLicensingFileContent);
		localFileResp.setContentSignature(signatureContent);
		
		return localFileResp;
	}


	/**
	 * Stores content only after its signature checks out. performSignatureVerification requires
	 * verifSignInfo to carry a non-empty signature and the certificate file to exist, and the
	 * signature must match licensingFileContent. Its failing code and message are passed through
	 * unchanged. A fresh document is then filled with the content and that same signature and
	 * written to LICENSING_FILE, where checkLocalFile reads both back.
	 */
	@Override
	public WriteLocalFileResponse writeLocalFile(String licensingFileContent, VerifySignatureInformation verifSignInfo) 
	{
		WriteLocalFileResponse	writeResponse = new WriteLocalFileResponse();
		
		//Doing minimal verification
		if (!Utils.isNotNullNotEmpty(licensingFileContent) || null == verifSignInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: writeLocalFile: null parameters input!");
			writeResponse.setErrorCode(INPUT_PARAMETER_ERROR);
			writeResponse.setMessage(getMessageForErrorCode(INPUT_PARAMETER_ERROR));
			return writeResponse;
		}
	
		//Checking signature
		ResponseCode codeResp = performSignatureVerification(licensingFileContent, verifSignInfo);
		if(codeResp.getErrorCode() != NO_ERROR)
		{
			writeResponse.setErrorCode(codeResp.getErrorCode());
			writeResponse.setMessage(codeResp.getMessage());
			return writeResponse;
		}
		//The signature matches
		Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: writeLocalFile: ---- OK ---- Signatures Matches!");
		
		//Creating the file, and adding everything
		XMLLicensingManager xmlManager = XMLLicensingManager.getInstance();
		// Starting from an empty licensing document keeps anything from an earlier file out of the
		// result; the content string is loaded into it and the signature stored beside it.
		Document licXMLdoc = xmlManager.getEmptyLicensingFile();
		
		//Updating the Content, and the signature
		xmlManager.updateLicensingDataFromXMLString(licensingFileContent, licXMLdoc);
		// The stored signature is the one just verified, which checkLocalFile reads back and
		// verifies again.
		xmlManager.updateSignature(verifSignInfo.getSignature(), licXMLdoc);
				
		//Writing the content to the file
		boolean hasSucceed = xmlManager.writeDocumentToFile(LICENSING_FILE, licXMLdoc);
	
		//Generating the error codes
		if(!hasSucceed)
		{
			// Only the write result decides between WRITE_FILE_ERROR and NO_ERROR.
			writeResponse.setErrorCode(WRITE_FILE_ERROR);
			writeResponse.setMessage(getMessageForErrorCode(WRITE_FILE_ERROR));
			return writeResponse;
		}
		else //Everything is ok
		{
			writeResponse.setErrorCode(NO_ERROR);
			writeResponse.setMessage(getMessageForErrorCode(NO_ERROR));
		}
		
		//Returning the error code
		return writeResponse;
	}


	/**
	 * Recalculates both IDs and reads content and signature from LICENSING_FILE. It checks the
	 * signature with the caller's certificate, then compares the stored IDs with the calculated
	 * ones, decrypting them with decrInfo when it is given. verifSignInfo is modified: its
	 * signature is replaced by the stored one and stays so after the call. decrInfo must match how
	 * the file was written; without it, encrypted IDs are compared as stored ciphertext.
	 */
	@Override
	public CheckLocalFileResponse checkLocalFile(VCIInformation vciInfo,
			DeviceInformation deviceInfo,
			VerifySignatureInformation verifSignInfo, 
			DecryptionInformation decrInfo)
	{
		CheckLocalFileResponse	checkLocalResponse = new CheckLocalFileResponse();
		
		//Verifying VCI and Device information (mandatory parameters)
		if (null == vciInfo || null == deviceInfo || null == verifSignInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: null parameters input!");
			checkLocalResponse.setErrorCode(INPUT_PARAMETER_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(INPUT_PARAMETER_ERROR));
			return checkLocalResponse;
		}
		
		//Checking the verification info
		if (!isValidVerifySignatureInfo(verifSignInfo, true)) //true -> Signature info is not checked as it is to be retrieved from stored files
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: invalid or missing data for verif signature info!");
			checkLocalResponse.setErrorCode(MISSING_INFORMATION_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(MISSING_INFORMATION_ERROR));
			return checkLocalResponse;
		}
		
		//===========================
		// Calculating/retrieving IDs
		//===========================
		//Extracting VCI and Device IDs
		String vciIDCalculated;
		String deviceIDCalculated;
		// IDs are calculated before the file is touched, so hardware problems are reported even
		// when no licensing file exists.
		CalculateIDsResponse idsResponse = calculateIDs(vciInfo, deviceInfo);
		vciIDCalculated = idsResponse.getVCIID();
		deviceIDCalculated = idsResponse.getDeviceID();
		
		//If an error happened during calculation
		if(idsResponse.getErrorCode() != NO_ERROR)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Local ID calculation error !");
			// A failed calculation is reported as LOCAL_FILE_NOT_FOUND_ERROR, not with the code
			// calculateIDs returned; the cause shows only in the log lines calculateIDs writes.
			checkLocalResponse.setErrorCode(LOCAL_FILE_NOT_FOUND_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(LOCAL_FILE_NOT_FOUND_ERROR));
			return checkLocalResponse;
		}
			

		//Checking if the file is present locally
		XMLLicensingManager	xmlManager = XMLLicensingManager.getInstance();
		// A missing file gives LOCAL_FILE_NOT_FOUND_ERROR, while a file that exists but yields no
		// content or no signature gives LOCAL_FILE_CORRUPTED_ERROR.
		if (!xmlManager.fileExistLocally(LICENSING_FILE))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: licensing local file not found !");
			checkLocalResponse.setErrorCode(LOCAL_FILE_NOT_FOUND_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(LOCAL_FILE_NOT_FOUND_ERROR));
			return checkLocalResponse;
		}
		
		//Retrieving the locally stored licensing content
		String licensingContent = xmlManager.getLicensingDataFromLocalFile(LICENSING_FILE);
	
		//If an error happened during retrieval of the content
		if(null == licensingContent)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: licensing data could not be retrieved from file !");
			checkLocalResponse.setErrorCode(LOCAL_FILE_CORRUPTED_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(LOCAL_FILE_CORRUPTED_ERROR));
			return checkLocalResponse;			
		}
		
		//================================
		// vérification de la signature
		//================================
		//We extract the stored signature
		String storedSignature = xmlManager.getLicensingSignatureFromLocalFile(LICENSING_FILE);
		if(null == storedSignature)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: licensing signature data could not be retrieved from file !");
			checkLocalResponse.setErrorCode(LOCAL_FILE_CORRUPTED_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(LOCAL_FILE_CORRUPTED_ERROR));
			return checkLocalResponse;
		}
		//Updating the verification info with the signature data
		verifSignInfo.setSignature(storedSignature);
		
		// With the stored signature now filled in, the full validation in
		// performSignatureVerification, which requires a non-empty signature, can pass. The
		// earlier call with true skipped that test only because the signature was not yet known.
		ResponseCode codeResp = performSignatureVerification(licensingContent, verifSignInfo);
		if(codeResp.getErrorCode() != NO_ERROR)
		{
			checkLocalResponse.setErrorCode(codeResp.getErrorCode());
			checkLocalResponse.setMessage(codeResp.getMessage());
			return checkLocalResponse;
		}
				
		//The signature matches
		Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: ---- OK ---- Signatures Matches!");
		
		
		//===========================
		// Retrieving the stored IDs
		//===========================
		//Generating the XML Doc from the file
		Document licenseDoc = xmlManager.getDocumentFromLocalFile(LICENSING_FILE);
		// The document is read from the file again, separately from the content string whose
		// signature was checked, and the IDs are taken from this document.
		String decryptedVCIID = null;
		String decryptedDeviceID = null;
		// decrInfo is optional, but a non-null one that is incomplete fails with
		// MISSING_INFORMATION_ERROR instead of falling back to reading the IDs as plain text.
		if (null != decrInfo)
		{
			//Checking data
			if (!isValidDecryptionInfo(decrInfo))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: invalid or missing data for decryption info!");
				checkLocalResponse.setErrorCode(MISSING_INFORMATION_ERROR);
				checkLocalResponse.setMessage(getMessageForErrorCode(MISSING_INFORMATION_ERROR));
				return checkLocalResponse;
			}
			// Each stored ID is decrypted on its own; a null from decryptData is caught by the
			// emptiness check below and gives LOCAL_FILE_CORRUPTED_ERROR.
			decryptedVCIID = CryptoManager.getInstance().decryptData(xmlManager.getVCIIDData(licenseDoc), decrInfo);
			decryptedDeviceID = CryptoManager.getInstance().decryptData(xmlManager.getDeviceIDData(licenseDoc), decrInfo);
		}
		else // Data in clear
		{
			decryptedVCIID = xmlManager.getVCIIDData(licenseDoc);
			decryptedDeviceID = xmlManager.getDeviceIDData(licenseDoc);
		}
		if (Utils.isNullOrEmpty(decryptedDeviceID) || Utils.isNullOrEmpty(decryptedVCIID))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: retrieved IDs are missing or null !");
			checkLocalResponse.setErrorCode(LOCAL_FILE_CORRUPTED_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(LOCAL_FILE_CORRUPTED_ERROR));
			return checkLocalResponse;
		}
		
		
		//===========================
		// Checking the final data
		//===========================
		//Checking if the IDs match
		if (!decryptedDeviceID.equals(deviceIDCalculated))
		{
			// The device ID is compared before the VCI ID, so when both differ only
			// NO_MATCH_DEVICE_ERROR is reported. deviceIDCalculated is non-empty here because
			// calculateIDs returned NO_ERROR.
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored and calculated device ID do not match !");
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored Device ID = " + decryptedDeviceID);
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Calcul Device ID = " + deviceIDCalculated);
			checkLocalResponse.setErrorCode(NO_MATCH_DEVICE_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(NO_MATCH_DEVICE_ERROR));
			return checkLocalResponse;
		}
		// Reached only when the device IDs agree.
		if(!decryptedVCIID.equals(vciIDCalculated))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored and calculated VCI ID do not match !");
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored VCI ID = " + decryptedVCIID);
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Calcul VCI ID = " + vciIDCalculated);
			checkLocalResponse.setErrorCode(NO_MATCH_VCI_ERROR);
			checkLocalResponse.setMessage(getMessageForErrorCode(NO_MATCH_VCI_ERROR));
			return checkLocalResponse;
		}
		
		
		//Everything is OK
		checkLocalResponse.setErrorCode(NO_ERROR);
		checkLocalResponse.setMessage(getMessageForErrorCode(NO_ERROR));
		return checkLocalResponse;
	}



	// ======================================
	// ======================================
	//              Private section
	// ======================================
	// ======================================
	
	private ResponseCode performSignatureVerification(String licenseContent, VerifySignatureInformation verifSignInfo)
	{
		// Shared by writeLocalFile and checkLocalFile. It validates verifSignInfo with the
		// signature required and checks that the certificate file exists. It then asks
		// CryptoManager whether the signature matches licenseContent. The checks run in that order
		// and give MISSING_INFORMATION_ERROR, MISSING_FILE_ERROR, SIGNATURE_PARAM_ERROR or
		// SIGNATURE_MISMATCH_ERROR, else NO_ERROR.
		ResponseCode responseCode = new ResponseCode();
		boolean isSameSignature;
		
		// The whole content goes through logErrorForPlatform before any check, on success as well
		// as failure.
		Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: Checking signature for content:");
		Utils.logErrorForPlatform("SD-Licensing",licenseContent);
		
		//Checking signature data provided
		if (!isValidVerifySignatureInfo(verifSignInfo))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: invalid or missing data for verif signature info!");
			responseCode.setErrorCode(MISSING_INFORMATION_ERROR);
			responseCode.setMessage(getMessageForErrorCode(MISSING_INFORMATION_ERROR));
			return responseCode;
		}
		
		//Checking the existence of the public key certificate
		String pathToCertificate = verifSignInfo.getCertifInfo().getAbsolutePathToCertificate();
		// Validation above guarantees a non-empty path, so this only tests that the certificate
		// file is present.
		if (!Utils.existFile(pathToCertificate))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: file " + pathToCertificate + "not found !");
			responseCode.setErrorCode(MISSING_FILE_ERROR);
			responseCode.setMessage(getMessageForErrorCode(MISSING_FILE_ERROR));
			return responseCode;
		}
		
		//Checking signature
		try 
		{
			// A thrown SignatureParamException and a false result are kept apart: bad signature
			// parameters versus content that does not match the signature.
			isSameSignature = CryptoManager.getInstance().matchesSignature(licenseContent, verifSignInfo);
		} 
		catch (SignatureParamException e) 
		{
			e.printStackTrace();
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: exception happenned when checking signature matching!", e);
			responseCode.setErrorCode(SIGNATURE_PARAM_ERROR);
			responseCode.setMessage(getMessageForErrorCode(SIGNATURE_PARAM_ERROR));
			return responseCode;
		}
		if(!isSameSignature)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: Signature mismatch !");
			responseCode.setErrorCode(SIGNATURE_MISMATCH_ERROR);
			responseCode.setMessage(getMessageForErrorCode(SIGNATURE_MISMATCH_ERROR));
			return responseCode;
		}
		
		//Only if there is no problem	
		responseCode.setErrorCode(NO_ERROR);
		responseCode.setMessage(getMessageForErrorCode(NO_ERROR));
		return responseCode;
	}
	
	
	
	/*
	 * Return true is the signature info object is well filled
	 */
	private boolean isValidSignatureInfo(SignatureInformation sigInfo)
	{
		// Requires a complete keystore description and a non-empty signature algorithm; the caller
		// checks separately that the keystore file exists.
		if (null == sigInfo)
			return false;
		else
		{
			if (null == sigInfo.getKeystoreInfo() || !isValidKeystoreInfo(sigInfo.getKeystoreInfo()) )
			{
				return false;
			}
			if (Utils.isNullOrEmpty(sigInfo.getSignatureAlgorithm()))
			{
				return false;
			}
		}
		//Every thing works
		return true;
	}

	
	/*
	 * Return true is the verify signature info object is well filled
	 */
	private boolean isValidVerifySignatureInfo(VerifySignatureInformation vfInfo) 
	{
		// The full check, used by performSignatureVerification: the signature itself must also be
		// present.
		return isValidVerifySignatureInfo(vfInfo, false);
	}
	
	
	/*
	 * Overload for the case where the signature can be missing
	 */
	private boolean isValidVerifySignatureInfo(VerifySignatureInformation vfInfo, boolean ignoreSignature)
	{
		// Certificate info and algorithm are always required; only the signature may be skipped.
		// With ignoreSignature true, an empty signature still returns true, which checkLocalFile
		// needs before it has read the stored signature.
		if (null == vfInfo)
			return false;
		else
		{
			if (null == vfInfo.getCertifInfo() || !isValidCertificateInfo(vfInfo.getCertifInfo()))
			{
				return false;
			}
			if (Utils.isNullOrEmpty(vfInfo.getSignatureAlgorithm()))
			{
				return false;
			}
			if (!ignoreSignature && Utils.isNullOrEmpty(vfInfo.getSignature()))
			{
				return false;
			}
		}
		//Every thing works
		return true;
	}
	
	
	/*
	 * Return true is the Certificate info object is well filled
	 */
	private boolean isValidCertificateInfo(CertificateInformation certifInfo)
	{
		// Both the certificate path and its type must be non-empty; performSignatureVerification
		// checks that the file exists.
		if (null == certifInfo)
			return false;
		if (Utils.isNullOrEmpty(certifInfo.getAbsolutePathToCertificate()) || Utils.isNullOrEmpty(certifInfo.getCertificateType()))
			return false;
		//Everything works
		return true;
	}	
	
	
	/*
	 * Return true is the encryption info object is well filled
	 */
	private boolean isValidEncryptionInfo(EncryptionInformation encrInfo)
	{
		// A complete keystore and a non-empty cipher transformation are required, the same rules
		// isValidDecryptionInfo applies.
		if (null == encrInfo)
			return false;
		else
		{
			if (null == encrInfo.getKeystoreInfo() || !isValidKeystoreInfo(encrInfo.getKeystoreInfo()) )
			{
				return false;
			}
			if (Utils.isNullOrEmpty(encrInfo.getCipherTransformation()))
			{
				return false;
			}
		}
		//Every thing works
		return true;
	}
	
	
	/*
	 * Return true is the Decryption info object is well filled
	 */
	private boolean isValidDecryptionInfo(DecryptionInformation decrInfo)
	{
		// Mirrors isValidEncryptionInfo: a complete keystore and a non-empty cipher
		// transformation.
		if (null == decrInfo)
			return false;
		else
		{
			if (null == decrInfo.getKeystoreInfo() || !isValidKeystoreInfo(decrInfo.getKeystoreInfo()) )
			{
				return false;
			}
			if (Utils.isNullOrEmpty(decrInfo.getCipherTransformation()))
			{
				return false;
			}
		}
		//Every thing works
		return true;
	}
	
		
	
	/*
	 * return true is all the keystore info is well filled
	 */
	private boolean isValidKeystoreInfo(KeystoreInformation keystInfo)
	{
		// All five strings must be non-null and non-empty; a keystore with every field set but an
		// empty key password is rejected.
		if (null == keystInfo)
			return false;
		else if (Utils.isNullOrEmpty(keystInfo.getAbsolutePathToKey()) ||
				 Utils.isNullOrEmpty(keystInfo.getKeystorePassword()) ||
				 Utils.isNullOrEmpty(keystInfo.getAliasKey()) ||
				 Utils.isNullOrEmpty(keystInfo.getKeyPassword()) ||
				 Utils.isNullOrEmpty(keystInfo.getKeystoreType()))
				return false;
		//Everything works
		return true;
	}

	
	
	/*
	 * Return the message according to the error code provided (every message corresponding to a returned error code are specified here)
	 */
	private String getMessageForErrorCode(int errorCode) 
    {
    	// The codes are int constants, and switch case labels must be distinct compile-time
    	// constants, so no two listed codes can share a value. A code without a case gets
    	// generated text, e.g. 42 gives "Unknown message for error code 42 !".
    	String msg = null;
    	
    	switch(errorCode)
    	{
    	case NO_ERROR:
    		msg = "Call successful, no error";
    		break;
    	case INPUT_PARAMETER_ERROR:
    		msg = "Input parameters error (null, or empty for Strings)!";
    		break;
    	case MISSING_INFORMATION_ERROR:
    		msg = "Input parameters error, missing information from input parameters!";
    		break;
    	case MISSING_FILE_ERROR:
    		msg = "Encryption related file missing/not found!";
    		break;
    	case ENCRYPTION_PARAM_ERROR:
    		msg = "Encryption related data (alias, password, ... not matching) error!";
    		break;
    	case SIGNATURE_PARAM_ERROR:
    		msg = "Signature related data (alias, password, ... not matching) error";
    		break;
    	case SIGNATURE_MISMATCH_ERROR:
    		msg = "Server signature and locally calculated signature do not match!";
    		break;
    	case WRITE_FILE_ERROR:
    		msg = "Could not write file locally!";
    		break;
    	case NO_MATCH_VCI_ERROR:
    		msg = "The VCI Information provided do not match locally stored ones!";
    		break;
    	case NO_MATCH_DEVICE_ERROR:
    		msg = "The Device Information provided do not match locally stored ones!";
    		break;
    	case LOCAL_FILE_NOT_FOUND_ERROR:
    		msg = "The licensing local file could not be found!";
    		break;
    	case LOCAL_FILE_CORRUPTED_ERROR:
    		msg = "A problem happenned when trying to retrieve the local file (corruption, ...)s!";
    		break;
    	case UNKNOWN_ERROR:
    		msg = "An unknown error has happenned!";
    		break;
    	default:
    		msg = "Unknown message for error code " + errorCode + " !";
    		break;
    	}
    	
    	return msg;
    }
	
}
