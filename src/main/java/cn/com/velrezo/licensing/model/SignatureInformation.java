/*
 * Pairs a keystore description with a signature algorithm name for signData. signData loads the
 * private key from the keystore and creates a BouncyCastle Signature with the algorithm. Fields
 * are mutable; equals and hashCode cover both and delegate to KeystoreInformation.
 */
package cn.com.velrezo.licensing.model;

public class SignatureInformation {

	/**
	 * When this is null, signData returns null without signing.
	 */
	protected KeystoreInformation mKeystoreInfo;
	/**
	 * A Signature algorithm name such as "SHA256withRSA"; it must fit the key type, and the
	 * verifier must use the same name for signatures to match.
	 */
	protected String mSignatureAlgorithm;
	
	public SignatureInformation(KeystoreInformation keystoreInfo,
			String signatureAlgorithm) {
		super();
		mKeystoreInfo = keystoreInfo;
		mSignatureAlgorithm = signatureAlgorithm;
	}

	public KeystoreInformation getKeystoreInfo() {
		return mKeystoreInfo;
	}

	public void setKeystoreInfo(KeystoreInformation mKeystoreInfo) {
		this.mKeystoreInfo = mKeystoreInfo;
	}

	public String getSignatureAlgorithm() {
		return mSignatureAlgorithm;
	}

	public void setSignatureAlgorithm(String mSignatureAlgorithm) {
		this.mSignatureAlgorithm = mSignatureAlgorithm;
	}

	@Override
	public String toString() {
		return "SignatureInformation=["
				+ "mKeystoreInfo"
				+ mKeystoreInfo
				+ ", mSignatureAlgorithm="
				+ mSignatureAlgorithm + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mKeystoreInfo == null) ? 0 : mKeystoreInfo.hashCode());
		result = prime
				* result
				+ ((mSignatureAlgorithm == null) ? 0 : mSignatureAlgorithm
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, so a subclass instance with equal fields is never equal.
		if (getClass() != obj.getClass())
			return false;
		SignatureInformation other = (SignatureInformation) obj;
		if (mKeystoreInfo == null) {
			if (other.mKeystoreInfo != null)
				return false;
		} else if (!mKeystoreInfo.equals(other.mKeystoreInfo))
			return false;
		if (mSignatureAlgorithm == null) {
			if (other.mSignatureAlgorithm != null)
				return false;
		} else if (!mSignatureAlgorithm.equals(other.mSignatureAlgorithm))
			return false;
		return true;
	}



}
