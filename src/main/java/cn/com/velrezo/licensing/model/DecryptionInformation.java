/*
 * Adds nothing to EncryptionInformation; it gives decryptData its own parameter type, while
 * applyCipher treats both alike.
 */
package cn.com.velrezo.licensing.model;

public class DecryptionInformation extends EncryptionInformation {

	public DecryptionInformation(KeystoreInformation keystoreInfo,
			String cipherTransformation) {
		super(keystoreInfo, cipherTransformation);
	}

}
