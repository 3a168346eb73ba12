/*
 * Holds the four strings that generateDeviceID hashes into a device ID: hardware device ID, SIM
 * serial number, phone number and Bluetooth address. All fields are mutable and nullable; equals
 * and hashCode compare all four. isValidDeviceInformation applies the same non-empty check that
 * generateDeviceID enforces by throwing.
 */
package cn.com.velrezo.licensing.model;

import cn.com.velrezo.licensing.util.Utils;

public class DeviceInformation {

	private String mDeviceID;
	private String mSIMSN;
	private String mPhoneNumber;
	private String mBTAddress;
	
	/**
	 * Constructor order is device ID, SIM serial, phone, BT address, which differs from the order
	 * generateDeviceID concatenates them in; arguments swapped by position still compile.
	 */
	public DeviceInformation(String deviceID, String sIMSN,
			String phoneNumber, String bTAddress) {
		super();
		mDeviceID = deviceID;
		mSIMSN = sIMSN;
		mPhoneNumber = phoneNumber;
		mBTAddress = bTAddress;
	}
	
	public String getDeviceID() {
		return mDeviceID;
	}
	public void setDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}
	public String getSIMSN() {
		return mSIMSN;
	}
	public void setSIMSN(String mSIMSN) {
		this.mSIMSN = mSIMSN;
	}
	public String getPhoneNumber() {
		return mPhoneNumber;
	}
	public void setPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}
	public String getBTAddress() {
		return mBTAddress;
	}
	public void setBTAddress(String mBTAddress) {
		this.mBTAddress = mBTAddress;
	}

	@Override
	public String toString() {
		return "DeviceInformation=["+
				"mDeviceID= "+mDeviceID+
				",mSIMSN="+mSIMSN+
				",mPhoneNumber="+mPhoneNumber+
				",mBTAddress="+mBTAddress+
				"]";
	}
	
	/**
	 * Combines all four fields by repeated multiply-by-31, with nulls counting as 0, so equal
	 * objects hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mBTAddress == null) ? 0 : mBTAddress.hashCode());
		result = prime * result
				+ ((mDeviceID == null) ? 0 : mDeviceID.hashCode());
		result = prime * result
				+ ((mPhoneNumber == null) ? 0 : mPhoneNumber.hashCode());
		result = prime * result + ((mSIMSN == null) ? 0 : mSIMSN.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, so a subclass instance with the same fields is not equal.
		if (getClass() != obj.getClass())
			return false;
		DeviceInformation other = (DeviceInformation) obj;
		if (mBTAddress == null) {
			if (other.mBTAddress != null)
				return false;
		} else if (!mBTAddress.equals(other.mBTAddress))
			return false;
		if (mDeviceID == null) {
			if (other.mDeviceID != null)
				return false;
		} else if (!mDeviceID.equals(other.mDeviceID))
			return false;
		if (mPhoneNumber == null) {
			if (other.mPhoneNumber != null)
				return false;
		} else if (!mPhoneNumber.equals(other.mPhoneNumber))
			return false;
		if (mSIMSN == null) {
			if (other.mSIMSN != null)
				return false;
		} else if (!mSIMSN.equals(other.mSIMSN))
			return false;
		return true;
	}

	/**
	 * deviceInfo must not be null: it is read without a check, so null throws
	 * NullPointerException. Returns false when any of the four fields is null or empty.
	 */
	public static boolean isValidDeviceInformation(DeviceInformation deviceInfo) {
		boolean isValid=true;
		if(Utils.isNullOrEmpty(deviceInfo.getDeviceID()) ||
				Utils.isNullOrEmpty(deviceInfo.getSIMSN()) ||
				Utils.isNullOrEmpty(deviceInfo.getPhoneNumber()) ||
				Utils.isNullOrEmpty(deviceInfo.getBTAddress())){
			isValid=false;
		}
		return isValid;
	}

}
