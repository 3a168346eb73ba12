/*
 * Signs, verifies, encrypts and decrypts strings using keys and certificates read from files. Each
 * call creates a fresh BouncyCastle provider and reloads the keystore or certificate from its
 * path. signData loads the keystore named by a SignatureInformation, signs the string's bytes with
 * the private key under the alias and returns Base64; matchesSignature checks a Base64 signature
 * against a certificate file. encryptData and decryptData both go through applyCipher, which picks
 * the alias's certificate or private key by mode. Sign and verify wrap checked failures in
 * SignatureParamException, while the cipher methods log failures and return null.
 */
package cn.com.velrezo.licensing.logic;

import cn.com.velrezo.licensing.model.CertificateInformation;
import cn.com.velrezo.licensing.model.DecryptionInformation;
import cn.com.velrezo.licensing.model.EncryptionInformation;
import cn.com.velrezo.licensing.model.KeystoreInformation;
import cn.com.velrezo.licensing.model.SignatureInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;
import cn.com.velrezo.licensing.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptoManager {
	
	/**
	 * Created on the first getInstance call; the class holds no other state, so the one instance
	 * only serves as a shared entry point.
	 */
	private static CryptoManager instance=null;
	
	private CryptoManager(){
	
	}
	
	/**
	 * Synchronized so two threads calling at once cannot both see null and create separate
	 * instances.
	 */
	public synchronized static CryptoManager getInstance(){
		if(instance==null){
			instance=new CryptoManager();
		}
		return instance;
	}
	
	
	/**
	 * Returns null, without throwing, when the data is null or empty, signatureInfo is null or it
	 * has no keystore info; otherwise it returns the Base64 signature or throws
	 * SignatureParamException.
	 */
	public String signData(String dataToSign, SignatureInformation signatureInfo) throws SignatureParamException{
		String base64Signature=null;
		if(Utils.isNotNullNotEmpty(dataToSign)
			&&(signatureInfo!=null)
			&&(signatureInfo.getKeystoreInfo()!=null) ){
		
			KeystoreInformation keyInfo=signatureInfo.getKeystoreInfo();
			KeyStore keyStore=null;		
			try {
				// The provider instance is passed directly rather than registered, so the keystore
				// type must be one BouncyCastle supports.
				Provider provider=new BouncyCastleProvider();
				keyStore=KeyStore.getInstance(keyInfo.getKeystoreType(),provider);
				// Try-with-resources closes the keystore file once load finishes, even when load
				// throws.
				try(InputStream keystoreStream=Utils.getFileInputStream(keyInfo.getAbsolutePathToKey())){
					keyStore.load(keystoreStream, keyInfo.getKeystorePassword().toCharArray());
				}
				// getKey gives null for an unknown alias, and entries that hold no private key
				// fail the instanceof test; both reach the null check below and raise a
				// SignatureParamException with no message.
				Key key=keyStore.getKey
						(keyInfo.getAliasKey(), keyInfo.getKeyPassword().toCharArray());
				
				PrivateKey privateKey= null;
				if(key instanceof PrivateKey){
					privateKey=(PrivateKey)key;
				}
				if(privateKey==null){
					throw new SignatureParamException();
				}
				Provider sigProvider=new BouncyCastleProvider();
				Signature rsa=Signature.getInstance(signatureInfo.getSignatureAlgorithm(),sigProvider);
				rsa.initSign(privateKey);		
				// getBytes() uses the platform default charset, as matchesSignature does, so
				// signer and verifier must share that charset for non-ASCII data to verify.
				byte[] plainData = dataToSign.getBytes();	
				rsa.update(plainData);
				byte[] signature = rsa.sign();
				// encodeBase64String emits unchunked Base64, which matchesSignature decodes with
				// decodeBase64.
				base64Signature = Base64.encodeBase64String(signature);
			} catch (KeyStoreException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch(IllegalArgumentException e){
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (SignatureParamException e){
				e.printStackTrace();
				throw e;
			} catch (InvalidKeyException e){
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (SignatureException e){
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (CertificateException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			}
		}
		return base64Signature;
		
	}
	
	/**
	 * Returns false without throwing when dataSigned, verifyInfo or its certificate info is null;
	 * otherwise returns whether the Base64 signature verifies against the certificate.
	 */
	public boolean matchesSignature(String dataSigned, VerifySignatureInformation verifyInfo) 
			throws SignatureParamException{
		
		boolean matches=false;
		
		if( (dataSigned!=null)
			&&(verifyInfo!=null)
			&&(verifyInfo.getCertifInfo()!=null) ){
					
			CertificateInformation certifInfo=verifyInfo.getCertifInfo();		
			Certificate certificate=null;	
			Signature signature = null;	
			
			try {
				// The certificate type goes to the default CertificateFactory, not to
				// BouncyCastle, so it must be a type the platform supports, such as X.509.
				try(InputStream certificateStream=Utils.getFileInputStream(certifInfo.getAbsolutePathToCertificate())){
					certificate = CertificateFactory.getInstance(certifInfo.getCertificateType()) 
					        .generateCertificate(certificateStream);
				}
				Provider provider=new BouncyCastleProvider();
				signature = Signature.getInstance(verifyInfo.getSignatureAlgorithm(),provider);  
				
				// initVerify takes the public key from the certificate, which must pair with the
				// private key signData used.
				signature.initVerify(certificate);     
				// Same default-charset bytes as signData, so the string must be passed exactly as
				// it was signed.
				signature.update(dataSigned.getBytes());
				// Only the five checked exceptions above are wrapped. Anything else propagates as
				// is.
				matches=signature.verify(Base64.decodeBase64(verifyInfo.getSignature()));
				
			} catch (CertificateException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (InvalidKeyException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (SignatureException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				throw new SignatureParamException(e.getMessage());
			}
			
		}
		return matches;
	}
	
	/**
	 * Encrypts the data with the certificate stored under the alias and returns the Base64 of the
	 * cipher bytes, or null on any failure.
	 */
	public String encryptData(String data, EncryptionInformation encryptionInfo){
		return applyCipher(data, encryptionInfo, Cipher.ENCRYPT_MODE);
	}
	
	/**
	 * Decrypts the Base64 input with the key stored under the alias and returns the text, or null
	 * on any failure.
	 */
	public String decryptData(String encryptedData, DecryptionInformation decryptionInfo){
		return applyCipher(encryptedData, decryptionInfo, Cipher.DECRYPT_MODE);
	}
	
	/**
	 * Also accepts DecryptionInformation, since it extends EncryptionInformation; mode picks the
	 * branch. Any exception, including a NullPointerException from null arguments or one from a
	 * wrong key password, is logged and yields null.
	 */
	private String applyCipher(String data, EncryptionInformation cipherInfo, int mode){
		String result=null;
		try {
			KeystoreInformation keyInfo=cipherInfo.getKeystoreInfo();
			Provider provider=new BouncyCastleProvider();
			KeyStore keyStore=KeyStore.getInstance(keyInfo.getKeystoreType(),provider);
			try(InputStream keystoreStream=Utils.getFileInputStream(keyInfo.getAbsolutePathToKey())){
				keyStore.load(keystoreStream, keyInfo.getKeystorePassword().toCharArray());
			}
			// The same provider instance serves both the keystore and the cipher.
			Cipher cipher=Cipher.getInstance(cipherInfo.getCipherTransformation(),provider);
			if(mode==Cipher.ENCRYPT_MODE){
				// Encryption uses the public key inside the certificate stored under the alias, so
				// no key password is needed on this path.
				cipher.init(mode, keyStore.getCertificate(keyInfo.getAliasKey()));
				// Plaintext is encoded as UTF-8 here and decoded as UTF-8 below, so the round trip
				// keeps non-ASCII text.
				result=Base64.encodeBase64String(cipher.doFinal(data.getBytes("UTF-8")));
			}else{
				// Decryption needs the private key, so both the keystore password and the key
				// password must be right.
				cipher.init(mode, keyStore.getKey(keyInfo.getAliasKey(), keyInfo.getKeyPassword().toCharArray()));
				result=new String(cipher.doFinal(Base64.decodeBase64(data)),"UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logErrorForPlatform("SD-Licensing","CryptoManager : applyCipher: cipher problem, returned null !",e);
		}
		return result;
	}
	
	
	
}
