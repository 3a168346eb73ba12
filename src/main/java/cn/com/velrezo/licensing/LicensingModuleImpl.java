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

/**
 * Implements the licensing calls. Each call reports its result as a numeric error code with the
 * matching text from getMessageForErrorCode, and 0 means success. Failures come back through that
 * code instead of being thrown.
 */
public class LicensingModuleImpl implements ILicensingModule 
{

	/*
	 * The name of the file where the file content is stored locally
	 */
	private static final String	LICENSING_FILE = "SDLicensing.xml";
	
	
	/**
	 * Returns code 1 for a null argument and 2 when hardware data is missing. It returns 999 when
	 * either generated ID is null or empty, and otherwise 0 with both IDs set.
	 */
	@Override
	public CalculateIDsResponse calculateIDs(VCIInformation vciInfo, DeviceInformation deviceInfo)
	{
		CalculateIDsResponse	idResponse = new CalculateIDsResponse();
		
		if (null == vciInfo || null==deviceInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: calculateIDs: null parameters input!");
			idResponse.setErrorCode(1);
			idResponse.setMessage(getMessageForErrorCode(1));
			return idResponse;
		}
		
		
		//We calculate the ID's
		String	vciId = null;
		String	deviceId = null;
		try 
		{
			vciId = IDGeneratorManager.getInstance().generateVCIID(vciInfo);
			deviceId = IDGeneratorManager.getInstance().generateDeviceID(deviceInfo);
			
			//If there is an error in the generation
			if (!Utils.isNotNullNotEmpty(deviceId) || !Utils.isNotNullNotEmpty(vciId))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: calculateIDs: An unknown error happened (null or empty IDs)!");
				idResponse.setErrorCode(999);
				idResponse.setMessage(getMessageForErrorCode(999));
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
			idResponse.setErrorCode(2);
			idResponse.setMessage(getMessageForErrorCode(2));
			return idResponse;
		}
		
		//Everything is OK
		idResponse.setErrorCode(0);
		idResponse.setMessage(getMessageForErrorCode(0));
				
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
		CreateLocalFileResponse localFileResp = new CreateLocalFileResponse();
		
		//Verification that data is present
		if (!Utils.isNotNullNotEmpty(vciID) || !Utils.isNotNullNotEmpty(deviceID) || null == signInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: null parameters input!");
			localFileResp.setErrorCode(1);
			localFileResp.setMessage(getMessageForErrorCode(1));
			return localFileResp;
		}
		
		//Verifying signature info
		if (!isValidSignatureInfo(signInfo))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: invalid or missing data for signature info!");
			localFileResp.setErrorCode(2);
			localFileResp.setMessage(getMessageForErrorCode(2));
			return localFileResp;
		}
		
		//Verifying the presence of the keystore related to the signature
		String pathToKey = signInfo.getKeystoreInfo().getAbsolutePathToKey();
		// Only existence is checked here; a wrong password or alias shows up later as code 5 from
		// signData.
		if (!Utils.existFile(pathToKey))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: file " + pathToKey + "not found !");
			localFileResp.setErrorCode(3);
			localFileResp.setMessage(getMessageForErrorCode(3));
			return localFileResp;
		}
		
		//If an encrypted file is wanted
		boolean isEncryptedContent = false;
		if (null != encryptInfo)
		{
			isEncryptedContent = true;
		}
		// Set before the remaining checks, so the flag is reported even in a failure response.
		localFileResp.setEncryptedContent(isEncryptedContent);
		
		//Generate the licensing XML file
		String strLicensingFileContent = null;
		strLicensingFileContent = XMLLicensingManager.getInstance().getLicensingDataAsString(vciID, deviceID);
								
		//If the user wants an encrypted file, both IDs are encrypted before the content is signed
		if (isEncryptedContent)
		{
			if (!isValidEncryptionInfo(encryptInfo))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: invalid or missing data for encryption info!");
				localFileResp.setErrorCode(2);
				localFileResp.setMessage(getMessageForErrorCode(2));
				return localFileResp;
			}
			pathToKey = encryptInfo.getKeystoreInfo().getAbsolutePathToKey();
			if (!Utils.existFile(pathToKey))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: file " + pathToKey + "not found !");
				localFileResp.setErrorCode(3);
				localFileResp.setMessage(getMessageForErrorCode(3));
				return localFileResp;
			}
			String encryptedVCIID = CryptoManager.getInstance().encryptData(vciID, encryptInfo);
			String encryptedDeviceID = CryptoManager.getInstance().encryptData(deviceID, encryptInfo);
			if (null == encryptedVCIID || null == encryptedDeviceID)
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: encryption of the IDs failed !");
				localFileResp.setErrorCode(4);
				localFileResp.setMessage(getMessageForErrorCode(4));
				return localFileResp;
			}
			strLicensingFileContent = XMLLicensingManager.getInstance().getLicensingDataAsString(encryptedVCIID, encryptedDeviceID);
		}
		
		String signatureContent;
		try
		{
			// The signature covers this exact string, which is also returned as the file content,
			// so the two must be kept and passed on together.
			signatureContent = CryptoManager.getInstance().signData(strLicensingFileContent, signInfo);
		}
		catch(SignatureParamException se)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: createLocalFileContent: Exception happened during signature of the data !", se);
			se.printStackTrace();
			localFileResp.setErrorCode(5);
			localFileResp.setMessage(getMessageForErrorCode(5));
			return localFileResp;
		}
		
		//Everything is OK
		localFileResp.setErrorCode(0);
		localFileResp.setMessage(getMessageForErrorCode(0));
		localFileResp.setFileContent(strLicensingFileContent);
		localFileResp.setContentSignature(signatureContent);
		
		return localFileResp;
	}


	/**
	 * Verifies the content against the supplied signature before anything is written, so only
	 * content that passes reaches the file. Verification codes are passed through unchanged, and 7
	 * means the write itself failed.
	 */
	@Override
	public WriteLocalFileResponse writeLocalFile(String licensingFileContent, VerifySignatureInformation verifSignInfo) 
	{
		WriteLocalFileResponse	writeResponse = new WriteLocalFileResponse();
		
		//Doing minimal verification
		if (!Utils.isNotNullNotEmpty(licensingFileContent) || null == verifSignInfo)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: writeLocalFile: null parameters input!");
			writeResponse.setErrorCode(1);
			writeResponse.setMessage(getMessageForErrorCode(1));
			return writeResponse;
		}
	
		//Checking signature
		ResponseCode codeResp = performSignatureVerification(licensingFileContent, verifSignInfo);
		if(codeResp.getErrorCode() != 0)
		{
			writeResponse.setErrorCode(codeResp.getErrorCode());
			writeResponse.setMessage(codeResp.getMessage());
			return writeResponse;
		}
		//The signature matches
		Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: writeLocalFile: ---- OK ---- Signatures Matches!");
		
		//Creating the file, and adding everything
		XMLLicensingManager xmlManager = XMLLicensingManager.getInstance();
		Document licXMLdoc = xmlManager.getEmptyLicensingFile();
		
		//Updating the Content, and the signature
		xmlManager.updateLicensingDataFromXMLString(licensingFileContent, licXMLdoc);
		// Content and signature are stored together so checkLocalFile can read both back and
		// verify them again.
		xmlManager.updateSignature(verifSignInfo.getSignature(), licXMLdoc);
				
		//Writing the content to the file
		boolean hasSucceed = xmlManager.writeDocumentToFile(LICENSING_FILE, licXMLdoc);
	
		//Generating the error codes
		if(!hasSucceed)
		{
			writeResponse.setErrorCode(7);
			writeResponse.setMessage(getMessageForErrorCode(7));
			return writeResponse;
		}
		else //Everything is ok
		{
			writeResponse.setErrorCode(0);
			writeResponse.setMessage(getMessageForErrorCode(0));
		}
		
		//Returning the error code
		return writeResponse;
	}


	/**
	 * Accepts the stored file only when its signature verifies and its IDs equal those computed
	 * from the given VCI and device data. Codes: 1 null input, 2 incomplete info, 3 certificate
	 * file missing, 5 or 6 from the signature check, 10 ID calculation failure or no local file,
	 * 11 unreadable content, signature or IDs, 9 device mismatch, 8 VCI mismatch.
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
			checkLocalResponse.setErrorCode(1);
			checkLocalResponse.setMessage(getMessageForErrorCode(1));
			return checkLocalResponse;
		}
		
		//Checking the verification info
		if (!isValidVerifySignatureInfo(verifSignInfo, true)) //true -> Signature info is not checked as it is to be retrieved from stored files
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: invalid or missing data for verif signature info!");
			checkLocalResponse.setErrorCode(2);
			checkLocalResponse.setMessage(getMessageForErrorCode(2));
			return checkLocalResponse;
		}
		
		//===========================
		// Calculating/retrieving IDs
		//===========================
		//Extracting VCI and Device IDs
		String vciIDCalculated;
		String deviceIDCalculated;
		// IDs are computed before the file is looked up, so a calculation failure gives code 10,
		// the same code as a missing file.
		CalculateIDsResponse idsResponse = calculateIDs(vciInfo, deviceInfo);
		vciIDCalculated = idsResponse.getVCIID();
		deviceIDCalculated = idsResponse.getDeviceID();
		
		//If an error happened during calculation
		if(idsResponse.getErrorCode() != 0)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Local ID calculation error !");
			checkLocalResponse.setErrorCode(10);
			checkLocalResponse.setMessage(getMessageForErrorCode(10));
			return checkLocalResponse;
		}
			

		//Checking if the file is present locally
		XMLLicensingManager	xmlManager = XMLLicensingManager.getInstance();
		if (!xmlManager.fileExistLocally(LICENSING_FILE))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: licensing local file not found !");
			checkLocalResponse.setErrorCode(10);
			checkLocalResponse.setMessage(getMessageForErrorCode(10));
			return checkLocalResponse;
		}
		
		//Retrieving the locally stored licensing content
		String licensingContent = null;
		licensingContent = xmlManager.getLicensingDataFromLocalFile(LICENSING_FILE);
	
		//If an error happened during retrieval of the content
		if(null == licensingContent)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: licensing data could not be retrieved from file !");
			checkLocalResponse.setErrorCode(11);
			checkLocalResponse.setMessage(getMessageForErrorCode(11));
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
			checkLocalResponse.setErrorCode(11);
			checkLocalResponse.setMessage(getMessageForErrorCode(11));
			return checkLocalResponse;
		}
		//Updating the verification info with the signature data
		verifSignInfo.setSignature(storedSignature);
		
		// verifSignInfo now carries the signature read from the file, so the caller's object is
		// changed by this call. The strict check inside performSignatureVerification needs that
		// signature set.
		ResponseCode codeResp = performSignatureVerification(licensingContent, verifSignInfo);
		if(codeResp.getErrorCode() != 0)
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
		String decryptedVCIID = null;
		String decryptedDeviceID = null;
		if (null != decrInfo)
		{
			//Checking data
			if (!isValidDecryptionInfo(decrInfo))
			{
				Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: invalid or missing data for decryption info!");
				checkLocalResponse.setErrorCode(2);
				checkLocalResponse.setMessage(getMessageForErrorCode(2));
				return checkLocalResponse;
			}
			decryptedVCIID = CryptoManager.getInstance().decryptData(xmlManager.getVCIIDData(licenseDoc), decrInfo);
			decryptedDeviceID = CryptoManager.getInstance().decryptData(xmlManager.getDeviceIDData(licenseDoc), decrInfo);
		}
		else // Data in clear
		{
			decryptedVCIID = xmlManager.getVCIIDData(licenseDoc);
			decryptedDeviceID = xmlManager.getDeviceIDData(licenseDoc);
		}
		// Both IDs are non-empty past this point, which lets equals be called below without a null
		// check.
		if (Utils.isNullOrEmpty(decryptedDeviceID) || Utils.isNullOrEmpty(decryptedVCIID))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: retrieved IDs are missing or null !");
			checkLocalResponse.setErrorCode(11);
			checkLocalResponse.setMessage(getMessageForErrorCode(11));
			return checkLocalResponse;
		}
		
		
		//===========================
		// Checking the final data
		//===========================
		//Checking if the IDs match
		if (!decryptedDeviceID.equals(deviceIDCalculated))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored and calculated device ID do not match !");
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored Device ID = " + decryptedDeviceID);
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Calcul Device ID = " + deviceIDCalculated);
			checkLocalResponse.setErrorCode(9);
			checkLocalResponse.setMessage(getMessageForErrorCode(9));
			return checkLocalResponse;
		}
		// Reached only when the device IDs match, so when both IDs differ the result is 9, not 8.
		if(!decryptedVCIID.equals(vciIDCalculated))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored and calculated VCI ID do not match !");
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Stored VCI ID = " + decryptedVCIID);
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: checkLocalFile: Calcul VCI ID = " + vciIDCalculated);
			checkLocalResponse.setErrorCode(8);
			checkLocalResponse.setMessage(getMessageForErrorCode(8));
			return checkLocalResponse;
		}
		
		
		//Everything is OK
		checkLocalResponse.setErrorCode(0);
		checkLocalResponse.setMessage(getMessageForErrorCode(0));
		return checkLocalResponse;
	}



	// ======================================
	// ======================================
	//              Private section
	// ======================================
	// ======================================
	
	private ResponseCode performSignatureVerification(String licenseContent, VerifySignatureInformation verifSignInfo)
	{
		// Shared by writeLocalFile and checkLocalFile. It returns 2 for incomplete info (the
		// signature text is required), 3 when the certificate file is missing, 5 when the check
		// throws, 6 on mismatch, and 0 otherwise.
		ResponseCode responseCode = new ResponseCode();
		boolean isSameSignature;
		
		Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: Checking signature for content:");
		Utils.logErrorForPlatform("SD-Licensing",licenseContent);
		
		//Checking signature data provided
		if (!isValidVerifySignatureInfo(verifSignInfo))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: invalid or missing data for verif signature info!");
			responseCode.setErrorCode(2);
			responseCode.setMessage(getMessageForErrorCode(2));
			return responseCode;
		}
		
		//Checking the existence of the public key certificate
		String pathToCertificate = verifSignInfo.getCertifInfo().getAbsolutePathToCertificate();
		if (!Utils.existFile(pathToCertificate))
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: file " + pathToCertificate + "not found !");
			responseCode.setErrorCode(3);
			responseCode.setMessage(getMessageForErrorCode(3));
			return responseCode;
		}
		
		//Checking signature
		try 
		{
			// Reached only after the certificate path is known to exist, so a failure here
			// concerns the key or algorithm data, not a missing file.
			isSameSignature = CryptoManager.getInstance().matchesSignature(licenseContent, verifSignInfo);
		} 
		catch (SignatureParamException e) 
		{
			e.printStackTrace();
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: exception happenned when checking signature matching!", e);
			responseCode.setErrorCode(5);
			responseCode.setMessage(getMessageForErrorCode(5));
			return responseCode;
		}
		if(!isSameSignature)
		{
			Utils.logErrorForPlatform("SD-Licensing", "LicensingModuleImpl: performSignatureVerification: Signature mismatch !");
			responseCode.setErrorCode(6);
			responseCode.setMessage(getMessageForErrorCode(6));
			return responseCode;
		}
		
		//Only if there is no problem	
		responseCode.setErrorCode(0);
		responseCode.setMessage(getMessageForErrorCode(0));
		return responseCode;
	}
	
	
	
	/*
	 * Return true is the signature info object is well filled
	 */
	private boolean isValidSignatureInfo(SignatureInformation sigInfo)
	{
		// Requires complete keystore data and a non-empty signature algorithm.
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
		// Strict form: the signature text must be present. Only checkLocalFile skips it, because
		// it reads the signature from the file afterwards.
		return isValidVerifySignatureInfo(vfInfo, false);
	}
	
	
	/*
	 * Overload for the case where the signature can be missing
	 */
	private boolean isValidVerifySignatureInfo(VerifySignatureInformation vfInfo, boolean ignoreSignature)
	{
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
			// ignoreSignature only skips the signature text; certificate data and algorithm are
			// still required.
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
		// Path and type must both be non-empty; whether the file exists is checked separately by
		// the callers.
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
		// Same rules as isValidDecryptionInfo: complete keystore data plus a non-empty cipher
		// transformation.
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
		// All five keystore fields must be non-empty, and an empty password is rejected the same
		// as a null one.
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
    	// Each returned code has its own text. A code outside the list still gets a message, e.g.
    	// 12 gives "Unknown message for error code 12 !".
    	String msg = null;
    	
    	switch(errorCode)
    	{
    	case 0:
    		msg = "Call successful, no error";
    		break;
    	case 1:
    		msg = "Input parameters error (null, or empty for Strings)!";
    		break;
    	case 2:
    		msg = "Input parameters error, missing information from input parameters!";
    		break;
    	case 3:
    		msg = "Encryption related file missing/not found!";
    		break;
    	case 4:
    		msg = "Encryption related data (alias, password, ... not matching) error!";
    		break;
    	case 5:
    		msg = "Signature related data (alias, password, ... not matching) error";
    		break;
    	case 6:
    		msg = "Server signature and locally calculated signature do not match!";
    		break;
    	case 7:
    		msg = "Could not write file locally!";
    		break;
    	case 8:
    		msg = "The VCI Information provided do not match locally stored ones!";
    		break;
    	case 9:
    		msg = "The Device Information provided do not match locally stored ones!";
    		break;
    	case 10:
    		msg = "The licensing local file could not be found!";
    		break;
    	case 11:
    		msg = "A problem happenned when trying to retrieve the local file (corruption, ...)s!";
    		break;
    	case 999:
    		msg = "An unknown error has happenned!";
    		break;
    	default:
    		msg = "Unknown message for error code " + errorCode + " !";
    		break;
    	}
    	
    	return msg;
    }
	
}
