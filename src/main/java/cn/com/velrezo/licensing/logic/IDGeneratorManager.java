/*
 * Derives stable identifiers for a VCI and for a device. It concatenates their hardware strings,
 * salts them with the last character of each string and hashes with SHA-512. generateVCIID and
 * generateDeviceID check that every field is present and build the value and the salt through
 * getSaltFromHardwareInfo. They pass both to the private SHA512 helper, which returns the Base64
 * digest or null. Callers get null when the info object is null or hashing fails, and a
 * MissingHardwareInfoException when a field is null or empty.
 */
package cn.com.velrezo.licensing.logic;

import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

public class IDGeneratorManager {

	private static IDGeneratorManager instance=null;
	
	private IDGeneratorManager(){
	
	}
	
	public synchronized static IDGeneratorManager getInstance(){
		if(instance==null){
			instance=new IDGeneratorManager();
		}
		return instance;
	}
	
	/**
	 * Example: MCU ID "M1" and BT ID "B2" give value "M1B2" and salt "1"+"2" = "12", so the ID is
	 * Base64(SHA-512 of "12" followed by "M1B2").
	 */
	public String generateVCIID(VCIInformation vciInfo) throws MissingHardwareInfoException{
		String idGenerated=null;
		if(vciInfo!=null){
			String mcuID=vciInfo.getMCUID();
			String btID=vciInfo.getBTID();
			if(Utils.isNullOrEmpty(mcuID)||Utils.isNullOrEmpty(btID)){
				throw new MissingHardwareInfoException("Missing BT ID or MCU ID for the VCI Information");
			}
			// Order matters: swapping the MCU and BT IDs changes both value and salt, and so the
			// ID.
			String idValue=mcuID+btID;
			String salt=getSaltFromHardwareInfo(mcuID)+getSaltFromHardwareInfo(btID);
			String id=SHA512(idValue,salt);
			if(id!=null){
				idGenerated=id;
			}else{
				Utils.logErrorForPlatform("SD-Licensing",
						"IDGenerator : generateVCIID: SHA512 problem, returned null !");
			}
		}
		return idGenerated;
	}
	
	public String generateDeviceID(DeviceInformation deviceInfo) throws MissingHardwareInfoException{
		String idGenerated=null;
		if(deviceInfo!=null){
			String hardwareDeviceID=deviceInfo.getDeviceID();
			String btAddress=deviceInfo.getBTAddress();
			String simSerialNumber=deviceInfo.getSIMSN();
			String phoneNumber=deviceInfo.getPhoneNumber();
			if(Utils.isNullOrEmpty(hardwareDeviceID)||Utils.isNullOrEmpty(btAddress)
					||Utils.isNullOrEmpty(simSerialNumber)||Utils.isNullOrEmpty(phoneNumber)){
				throw new MissingHardwareInfoException("Missing HW Device ID or BT Address or SIM SN or Phone Number for the Device Information");
			}
			// Field order in value and salt is device ID, BT address, SIM serial, phone number;
			// changing it changes every generated ID.
			String idValue=hardwareDeviceID+btAddress+simSerialNumber+phoneNumber;
			String salt=getSaltFromHardwareInfo(hardwareDeviceID)+getSaltFromHardwareInfo(btAddress)+
					getSaltFromHardwareInfo(simSerialNumber)+getSaltFromHardwareInfo(phoneNumber);
			String id=SHA512(idValue,salt);
			if(id!=null){
				idGenerated=id;
			}else{
				Utils.logErrorForPlatform("SD-Licensing",
						"IDGenerator : generateDeviceID: SHA512 problem, returned null !");
			}
		}
		return idGenerated;
	}
	
	/**
	 * Returns the last character, e.g. "00:1A" gives "A"; null or empty input gives null. Changing
	 * this rule in a subclass would change every ID.
	 */
	protected String getSaltFromHardwareInfo(String info){
		String salt=null;
		if(info!=null && Utils.isNotNullNotEmpty(info)){
			salt=info.substring(info.length()-1);
		}
		return salt;
	}
	
	/* Salted SHA-512 digest, returned Base64-encoded */
	private String SHA512(String passwordToHash, String salt){
		String passwordToHashSHA=null;
	    try{
	        
	        MessageDigest md = MessageDigest.getInstance("SHA-512");
	        byte[] passwordBytes = passwordToHash.getBytes("UTF-8");
	        // The salt is fed first, so the hash covers the salt bytes followed by the value
	        // bytes; digest(passwordBytes) appends the value and finishes in one call.
	        md.update(salt.getBytes("UTF-8"));
	        byte[] bytes = md.digest(passwordBytes);
	        
	        // SHA-512 yields 64 bytes, so the Base64 string is 88 characters including padding.
	        String encBase64=Base64.encodeBase64String(bytes);
	        if(encBase64!=null){
	        	passwordToHashSHA=encBase64;
	        }
	        
	    }catch(NoSuchAlgorithmException e){
	    	e.printStackTrace();
	    	Utils.logErrorForPlatform("SD-Licensing","IDGenerator : SHA512: algorithm not found !",e);
	    } catch (UnsupportedEncodingException e) {
	    	e.printStackTrace();
	    	Utils.logErrorForPlatform("SD-Licensing",
	    			"IDGenerator : SHA512: Unspported Encoding !",e);
	    	}
		
	    // Null only if SHA-512 or UTF-8 is unavailable, both of which every Java platform must
	    // provide.
	    return passwordToHashSHA;
	}
	
	
	
	
}
