/*
 * Pairs a keystore description with a Cipher transformation string for encryptData, and through
 * its subclass for decryptData. applyCipher loads the keystore from mKeystoreInfo and passes the
 * transformation to Cipher.getInstance with BouncyCastle. Both fields are mutable and take part in
 * equals and hashCode.
 */
package cn.com.velrezo.licensing.model;

public class EncryptionInformation {
	
	/**
	 * Protected so DecryptionInformation inherits it directly; if it is null, applyCipher fails
	 * and returns null.
	 */
	protected KeystoreInformation mKeystoreInfo;
	/**
	 * A transformation such as "RSA/ECB/PKCS1Padding"; it must suit an asymmetric key, since
	 * encryption uses a certificate and decryption uses the private key.
	 */
	protected String mCipherTransformation;

	public EncryptionInformation(KeystoreInformation keystoreInfo,
			String cipherTransformation) {
		super();
		mKeystoreInfo = keystoreInfo;
		mCipherTransformation = cipherTransformation;
	}

	public KeystoreInformation getKeystoreInfo() {
		return mKeystoreInfo;
	}

	public void setKeystoreInfo(KeystoreInformation mKeystoreInfo) {
		this.mKeystoreInfo = mKeystoreInfo;
	}

	public String getCipherTransformation() {
		return mCipherTransformation;
	}

	public void setCipherTransformation(String mCipherTransformation) {
		this.mCipherTransformation = mCipherTransformation;
	}

	@Override
	public String toString() {
		return "EncryptionInformation=["
				+ "mKeystoreInfo="
				+ mKeystoreInfo
				+ ", mCipherTransformation=" + mCipherTransformation
				+ "]";
	}

	/**
	 * Delegates to KeystoreInformation.hashCode, so the hash changes if the keystore info is
	 * mutated after the object goes into a hash set.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((mCipherTransformation == null) ? 0 : mCipherTransformation
						.hashCode());
		result = prime * result
				+ ((mKeystoreInfo == null) ? 0 : mKeystoreInfo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because of the exact class check, an EncryptionInformation and a DecryptionInformation
		// with equal fields are not equal.
		if (getClass() != obj.getClass())
			return false;
		EncryptionInformation other = (EncryptionInformation) obj;
		if (mCipherTransformation == null) {
			if (other.mCipherTransformation != null)
				return false;
		} else if (!mCipherTransformation.equals(other.mCipherTransformation))
			return false;
		if (mKeystoreInfo == null) {
			if (other.mKeystoreInfo != null)
				return false;
		} else if (!mKeystoreInfo.equals(other.mKeystoreInfo))
			return false;
		return true;
	}
	
	
	
	
}
