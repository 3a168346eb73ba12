/*
 * Bundles a certificate description with a signature string and the name of its signature
 * algorithm, as a mutable value object whose protected fields subclasses can reach directly.
 * equals and hashCode cover all three fields, so their result for the certificate part depends on
 * CertificateInformation's own equals and hashCode.
 */
package cn.com.velrezo.licensing.model;

public class VerifySignatureInformation {
	protected CertificateInformation mCertifInfo;
	protected String mSignature;
	protected String mSignatureAlgorithm;
	/**
	 * Arguments come as certificate, algorithm, signature, which differs from the field and
	 * toString order; swapping the two strings still compiles because both are String.
	 */
	public VerifySignatureInformation(CertificateInformation certifInfo, String sigAlgorithm, String signature){
		mCertifInfo = certifInfo;
		mSignature = signature;
		mSignatureAlgorithm = sigAlgorithm;
	}
	
	public CertificateInformation getCertifInfo(){
		return mCertifInfo;
	}
	
	public void setCertifInfo(CertificateInformation certifInformation){
		mCertifInfo = certifInformation;
	}
	
	public String getSignature(){
		return mSignature;
	}
	
	public void setSignature(String signature){
		mSignature = signature;
	}
	
	public String getSignatureAlgorithm(){
		return mSignatureAlgorithm;
	}
	
	public void setSignatureAlgorithm(String sigAlgo){
		mSignatureAlgorithm = sigAlgo;
	}
	
	public String toString(){
		return "VerifySignatureInformation=[mCertifInfo=" + mCertifInfo
				+ ", mSignatureAlgorithm=" + mSignatureAlgorithm
				+ ", mSignature=" + mSignature + "]";	
	
	}
	
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result
		+ ((mCertifInfo == null) ? 0 : mCertifInfo.hashCode());
		result = prime * result
		+ ((mSignature == null) ? 0 : mSignature.hashCode());
		result = prime * result
		+ ((mSignatureAlgorithm == null) ? 0 : mSignatureAlgorithm.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so subclass instances never equal base instances; a null
		// field matches only a null field.
		if (getClass() != obj.getClass())
			return false;
		VerifySignatureInformation other = (VerifySignatureInformation) obj;
		if (mCertifInfo == null){
			if (other.mCertifInfo != null)
				return false;
		}else if (!mCertifInfo.equals(other.mCertifInfo))
			return false;
		if (mSignature == null){
			if (other.mSignature != null)
				return false;
		}else if (!mSignature.equals(other.mSignature))
			return false;
		if (mSignatureAlgorithm == null){
			if (other.mSignatureAlgorithm != null)
				return false;
		}else if (!mSignatureAlgorithm.equals(other.mSignatureAlgorithm))
			return false;
		return true;
	}


}
