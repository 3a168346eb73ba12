/*
 * Describes how to open a keystore file and reach one entry in it: file path, keystore type and
 * password, entry alias and key password. CryptoManager loads the file with the type and keystore
 * password. It then reads the alias with the key password to get a private key, or takes the
 * alias's certificate when encrypting. isValidKeystoreInfo checks that all five strings are
 * present, and equals and hashCode cover all five.
 */
package cn.com.velrezo.licensing.model;

import cn.com.velrezo.licensing.util.Utils;

public class KeystoreInformation {
	
	protected String mAbsolutePathToKeystore;
	/**
	 * Passed to KeyStore.getInstance with BouncyCastle, e.g. "PKCS12".
	 */
	protected String mKeystoreType;
	/**
	 * Unlocks the file as a whole, unlike mKeyPassword, which unlocks the entry.
	 */
	protected String mKeystorePassword;
	
	/**
	 * Names the entry used for the private key and, when encrypting, for its certificate.
	 */
	protected String mAliasKey;
	protected String mKeyPassword;
	
	public KeystoreInformation(String absolutePathToKeystore,
			String keyStoreType, String keystorePassword, String aliasKey,
			String keyPassword) {
		super();
		mAbsolutePathToKeystore = absolutePathToKeystore;
		mKeystoreType = keyStoreType;
		mKeystorePassword = keystorePassword;
		mAliasKey = aliasKey;
		mKeyPassword = keyPassword;
	}
	
	/**
	 * Null input gives false rather than throwing; otherwise it returns false when any of the five
	 * strings is null or empty. It does not check that the file exists or that the passwords work.
	 */
	public static boolean isValidKeystoreInfo(KeystoreInformation keystoreInfo) {
		boolean isValid=true;
		if(keystoreInfo==null){
			return false;
		}
		if(Utils.isNullOrEmpty(keystoreInfo.getAbsolutePathToKey()) ||
				Utils.isNullOrEmpty(keystoreInfo.getKeystorePassword()) ||
				Utils.isNullOrEmpty(keystoreInfo.getAliasKey()) ||
				Utils.isNullOrEmpty(keystoreInfo.getKeyPassword()) ||
				Utils.isNullOrEmpty(keystoreInfo.getKeystoreType())
				){
			isValid=false;
		}
		return isValid;
	}
	
	/**
	 * Returns the keystore file path despite its name; every CryptoManager method opens it as the
	 * keystore.
	 */
	public String getAbsolutePathToKey() {
		return mAbsolutePathToKeystore;
	}
	public void setAbsolutePathToKey(String absolutePathToKey) {
		this.mAbsolutePathToKeystore = absolutePathToKey;
	}
	public String getKeystorePassword() {
		return mKeystorePassword;
	}
	public void setKeystorePassword(String keystorePassword) {
		this.mKeystorePassword = keystorePassword;
	}
	public String getAliasKey() {
		return mAliasKey;
	}
	public void setAliasKey(String aliasKey) {
		this.mAliasKey = aliasKey;
	}
	public String getKeyPassword() {
		return mKeyPassword;
	}
	public void setKeyPassword(String keyPassword) {
		this.mKeyPassword = keyPassword;
	}
	public String getKeystoreType() {
		return mKeystoreType;
	}
	public void setKeystoreType(String keyStoreType) {
		this.mKeystoreType = keyStoreType;
	}

	@Override
	public String toString() {
		return "EncryptionInformation=[" +
				"mAbsolutePathToKey=" + mAbsolutePathToKeystore + 
				",mKeystoreType=" + mKeystoreType + 
				",mKeystorePassword="+ mKeystorePassword + 
				",mAliasKey=" + mAliasKey +
				",mKeyPassword=" + mKeyPassword + 
				"]";
	}

	/**
	 * All five fields feed the hash, passwords included, so two descriptions of the same file that
	 * differ only in a password hash and compare as distinct.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((mAbsolutePathToKeystore == null) ? 0
						: mAbsolutePathToKeystore.hashCode());
		result = prime * result
				+ ((mAliasKey == null) ? 0 : mAliasKey.hashCode());
		result = prime * result
				+ ((mKeyPassword == null) ? 0 : mKeyPassword.hashCode());
		result = prime
				* result
				+ ((mKeystorePassword == null) ? 0 : mKeystorePassword
						.hashCode());
		result = prime * result
				+ ((mKeystoreType == null) ? 0 : mKeystoreType.hashCode());
		return result;
	}

	/**
	 * Field-by-field comparison in the same order as hashCode; a null field equals only a null
	 * field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KeystoreInformation other = (KeystoreInformation) obj;
		if (mAbsolutePathToKeystore == null) {
			if (other.mAbsolutePathToKeystore != null)
				return false;
		} else if (!mAbsolutePathToKeystore.equals(other.mAbsolutePathToKeystore))
			return false;
		if (mAliasKey == null) {
			if (other.mAliasKey != null)
				return false;
		} else if (!mAliasKey.equals(other.mAliasKey))
			return false;
		if (mKeyPassword == null) {
			if (other.mKeyPassword != null)
				return false;
		} else if (!mKeyPassword.equals(other.mKeyPassword))
			return false;
		if (mKeystorePassword == null) {
			if (other.mKeystorePassword != null)
				return false;
		} else if (!mKeystorePassword.equals(other.mKeystorePassword))
			return false;
		if (mKeystoreType == null) {
			if (other.mKeystoreType != null)
				return false;
		} else if (!mKeystoreType.equals(other.mKeystoreType))
			return false;
		return true;
	}


}
