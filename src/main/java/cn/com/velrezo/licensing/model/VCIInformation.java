/*
 * Holds a VCI's serial number, activation code, MCU ID and BT ID as a mutable value object. The
 * static check reports whether all four strings are filled in. equals and hashCode both use
 * exactly these four fields, so equal instances hash alike. The setters change fields that feed
 * the hash, so changing an instance already held in a hash-based collection leaves it filed under
 * its old hash.
 */
package cn.com.velrezo.licensing.model;

import cn.com.velrezo.licensing.util.Utils;

public class VCIInformation
{ 
	private String mSerialNumber;
	private String mActivationCode;
	private String mMCUID;
	private String mBTID;
	public VCIInformation(String serialNumber, String activationCode, String mcuId, String btId){
		mSerialNumber = serialNumber;
		mActivationCode = activationCode;
		mMCUID = mcuId;
		mBTID = btId;
	}
	
	
	/**
	 * Checks the activation code, serial number, BT ID and MCU ID in that order and stops at the
	 * first one that Utils.isNullOrEmpty flags, returning false. It returns true only when all
	 * four pass. A null vciInfo throws NullPointerException on the first getter call.
	 */
	public static boolean isValidVCIInformation(VCIInformation vciInfo){
		boolean result = true;
		if(Utils.isNullOrEmpty(vciInfo.getActivationCode()))
		{
			result = false;
		}else if(Utils.isNullOrEmpty(vciInfo.getSerialNumber()))
		{
			result = false;
		}else if(Utils.isNullOrEmpty(vciInfo.getBTID()))
		{
			result = false;
		}else if(Utils.isNullOrEmpty(vciInfo.getMCUID()))
		{
			result = false;
		}
		return result;
	}
	
	public String getSerialNumber(){
		return mSerialNumber;
	}
	
	public void setSerialNumber(String serialNumber){
		mSerialNumber = serialNumber;
	}

	public String getActivationCode(){
		return mActivationCode;
	}
	
	public void setActivationCode(String code){
		mActivationCode = code;
	}
	
	
	public String getMCUID(){
		return mMCUID;
	}
	
	public void setMCUID(String mcuId){
		mMCUID = mcuId;
	}
	
	public String getBTID(){
		return mBTID;
	}
	
	public void setBTID(String btId){
		mBTID = btId;
	}
	
	@Override
	public String toString(){
		return "VCIInformation=[mSerialNumber=" + mSerialNumber
				+ ",mActivationCode=" + mActivationCode
				+ ",mMCUID=" + mMCUID
				+ ",mBTID=" + mBTID
				+ "]";
	}
	
	@Override
	public int hashCode(){
		// Folds in the fields in the order activation code, BT ID, MCU ID, serial number, with
		// each null counting as 0; with all fields null the result is 31^4 = 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result
		+ ((mActivationCode == null) ? 0 : mActivationCode.hashCode());
		result = prime * result
		+ ((mBTID == null) ? 0 : mBTID.hashCode());
		result = prime * result
		+ ((mMCUID == null) ? 0 : mMCUID.hashCode());
		result = prime * result
		+ ((mSerialNumber == null) ? 0 : mSerialNumber.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a plain
		// VCIInformation; a null field matches only a null field.
		if (getClass() != obj.getClass())
			return false;
		VCIInformation other = (VCIInformation) obj;
		if (mActivationCode == null){
			if (other.mActivationCode != null)
				return false;
		}else if (!mActivationCode.equals(other.mActivationCode))
			return false;
		if (mBTID == null){
			if (other.mBTID != null)
				return false;
		}else if (!mBTID.equals(other.mBTID))
			return false;
		if (mMCUID == null){
			if (other.mMCUID != null)
				return false;
		}else if (!mMCUID.equals(other.mMCUID))
			return false;
		if (mSerialNumber == null){
			if (other.mSerialNumber != null)
				return false;
		}else if (!mSerialNumber.equals(other.mSerialNumber))
			return false;
		return true;
	}
}
