/*
 * Holds where a certificate file lies and which certificate type parses it. matchesSignature opens
 * the file at the path and passes the type to CertificateFactory.getInstance. Both fields are
 * mutable through setters and take part in equals and hashCode; null fields are allowed, and two
 * nulls count as equal.
 */
package cn.com.velrezo.licensing.model;

public class CertificateInformation {
	private String mAbsolutePathToCertificate;

	/**
	 * A CertificateFactory type name such as "X.509"; an unknown name makes verification throw
	 * SignatureParamException.
	 */
	private String mCertificateType;

	public CertificateInformation(String absolutePathToCertificate,
			String certificateType) {
		super();
		mAbsolutePathToCertificate = absolutePathToCertificate;
		mCertificateType = certificateType;
	}

	public String getAbsolutePathToCertificate() {
		return mAbsolutePathToCertificate;
	}

	public void setAbsolutePathToCertificate(String mAbsolutePathToCertificate) {
		this.mAbsolutePathToCertificate = mAbsolutePathToCertificate;
	}

	public String getCertificateType() {
		return mCertificateType;
	}

	public void setCertificateType(String mCertificateType) {
		this.mCertificateType = mCertificateType;
	}

	@Override
	public String toString() {
		return "CertificateInformation=["
				+ "mAbsolutePathToCertificate" + mAbsolutePathToCertificate
				+ ", mCertificateType=" + mCertificateType + " ]";
	}

	/**
	 * Null fields add 0, which matches equals treating two nulls as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((mAbsolutePathToCertificate == null) ? 0
						: mAbsolutePathToCertificate.hashCode());
		result = prime
				* result
				+ ((mCertificateType == null) ? 0 : mCertificateType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance never equals an instance of a
		// subclass.
		if (getClass() != obj.getClass())
			return false;
		CertificateInformation other = (CertificateInformation) obj;
		if (mAbsolutePathToCertificate == null) {
			if (other.mAbsolutePathToCertificate != null)
				return false;
		} else if (!mAbsolutePathToCertificate
				.equals(other.mAbsolutePathToCertificate))
			return false;
		if (mCertificateType == null) {
			if (other.mCertificateType != null)
				return false;
		} else if (!mCertificateType.equals(other.mCertificateType))
			return false;
		return true;
	}




}
