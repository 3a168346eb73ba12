/*
 * Tests the licensing module end to end with a PKCS12 keystore and a PEM certificate from the test
 * resources, using the real local file in the working directory. The helpers chain the calls as
 * the module needs them: calculateIDs gives the IDs, create signs them, write verifies that
 * signature and stores the file, and check reads the file back against given hardware. Every test
 * begins with the local file deleted, which the missing-file case relies on. Most assertions
 * compare the numeric error codes the module returns.
 */
package cn.com.velrezo.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.com.velrezo.licensing.model.CertificateInformation;
import cn.com.velrezo.licensing.model.DecryptionInformation;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.EncryptionInformation;
import cn.com.velrezo.licensing.model.KeystoreInformation;
import cn.com.velrezo.licensing.model.SignatureInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs with target/ as the working directory (see pom.xml), where SDLicensing.xml is written.
 */
public class LicensingModuleTest
{
	/**
	 * These paths are relative to target/, the working directory.
	 */
	private static final String KEYSTORE = "test-classes/licensing.p12";
	private static final String CERTIFICATE = "test-classes/licensing.pem";
	private static final String LOCAL_FILE = "SDLicensing.xml";
	private static final String CIPHER = "RSA/ECB/PKCS1Padding";

	/**
	 * The stored file is written for this hardware. Other hardware is made by changing only the
	 * MCU ID through vci() or the device ID through device().
	 */
	private final VCIInformation mVCI = vci("MCU-1");
	private final DeviceInformation mDevice = device("DEV-1");

	@Before
	public void removeLocalFile()
	{
		// delete returns false when no file exists, and that result is ignored. Without this step
		// a file left by an earlier test would break the case that expects no file.
		new File(LOCAL_FILE).delete();
	}

	private static VCIInformation vci(String mcuId)
	{
		return new VCIInformation("SN-1", "ACT-1", mcuId, "BT-1");
	}

	private static DeviceInformation device(String deviceId)
	{
		return new DeviceInformation(deviceId, "SIM-1", "+86100", "00:11:22:33:44:55");
	}

	private static KeystoreInformation keystore(String path, String password)
	{
		// Only the path and the third argument vary. The alias and the last argument stay fixed,
		// so keystore(KEYSTORE, "wrong") changes just one position.
		return new KeystoreInformation(path, "PKCS12", password, "licensing", "secret");
	}

	private static SignatureInformation signInfo()
	{
		return new SignatureInformation(keystore(KEYSTORE, "secret"), "SHA256withRSA");
	}

	private static VerifySignatureInformation verifyInfo(String signature)
	{
		// writeLocalFile gets a real signature through this helper, and checkLocalFile gets null.
		return new VerifySignatureInformation(new CertificateInformation(CERTIFICATE, "X.509"), "SHA256withRSA", signature);
	}

	private CreateLocalFileResponse create(EncryptionInformation encryptInfo)
	{
		CalculateIDsResponse ids = LicensingModule.calculateIDs(mVCI, mDevice);
		// The IDs always come from mVCI and mDevice, and a null encryptInfo gives plain content.
		return LicensingModule.createLocalFileContent(ids.getVCIID(), ids.getDeviceID(), signInfo(), encryptInfo);
	}

	private void write(EncryptionInformation encryptInfo)
	{
		CreateLocalFileResponse content = create(encryptInfo);
		// Any code other than 0 fails the test, so callers can rely on the file existing
		// afterwards.
		assertEquals(0, LicensingModule.writeLocalFile(content.getFileContent(), verifyInfo(content.getContentSignature())).getErrorCode());
	}

	private int check(VCIInformation vciInfo, DeviceInformation deviceInfo, DecryptionInformation decrInfo)
	{
		return LicensingModule.checkLocalFile(vciInfo, deviceInfo, verifyInfo(null), decrInfo).getErrorCode();
	}

	private static String localFile() throws Exception
	{
		// Reading and writing both use UTF-8, so the string edits in the tests reach the file
		// unchanged.
		return new String(Files.readAllBytes(Paths.get(LOCAL_FILE)), StandardCharsets.UTF_8);
	}

	private static void replaceLocalFile(String content) throws Exception
	{
		Files.write(Paths.get(LOCAL_FILE), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Fails when a file of the jobs is still open, as the process's descriptors (Linux) show.
	 */
	private static void assertNoFileLeftOpen() throws Exception
	{
		// Each entry is a link for one open descriptor, and getCanonicalPath resolves it to the
		// file it points at.
		File[] descriptors = new File("/proc/self/fd").listFiles();
		// Without /proc, listFiles returns null and Assume skips the test instead of failing it.
		Assume.assumeTrue(descriptors != null);
		for (File descriptor : descriptors)
		{
			String target = descriptor.getCanonicalPath();
			// The message is the resolved path, which names the file still open.
			assertFalse(target, target.endsWith(LOCAL_FILE) || target.endsWith("licensing.p12") || target.endsWith("licensing.pem"));
		}
	}

	@Test
	public void calculateIDsGivesTheSameIDsForTheSameHardware()
	{
		CalculateIDsResponse ids = LicensingModule.calculateIDs(mVCI, mDevice);
		CalculateIDsResponse again = LicensingModule.calculateIDs(vci("MCU-1"), device("DEV-1"));
		assertEquals(0, ids.getErrorCode());
		assertEquals(ids.getVCIID(), again.getVCIID());
		assertEquals(ids.getDeviceID(), again.getDeviceID());
		// Only the MCU ID differs, and that must change the VCI ID.
		assertNotEquals(ids.getVCIID(), LicensingModule.calculateIDs(vci("MCU-2"), mDevice).getVCIID());
	}

	@Test
	public void calculateIDsRejectsNullAndMissingHardware()
	{
		// Null VCI information gives 1, and an empty MCU ID gives 2.
		assertEquals(1, LicensingModule.calculateIDs(null, mDevice).getErrorCode());
		assertEquals(2, LicensingModule.calculateIDs(vci(""), mDevice).getErrorCode());
	}

	@Test
	public void createLocalFileContentGivesTheSignedLicensingData()
	{
		CalculateIDsResponse ids = LicensingModule.calculateIDs(mVCI, mDevice);
		CreateLocalFileResponse content = create(null);
		assertEquals(0, content.getErrorCode());
		assertFalse(content.isEncryptedContent());
		// Plain content must be exactly this XML with the two IDs inside their tags.
		assertEquals("<SDLicenseData><VCIID>" + ids.getVCIID() + "</VCIID><DeviceID>" + ids.getDeviceID() + "</DeviceID></SDLicenseData>",
				content.getFileContent());
		assertEquals(0, LicensingModule.writeLocalFile(content.getFileContent(), verifyInfo(content.getContentSignature())).getErrorCode());
	}

	@Test
	public void createLocalFileContentRejectsBadKeystoreInformation()
	{
		// An empty algorithm gives 2, a keystore path that does not exist gives 3, and a wrong
		// third keystore argument gives 5.
		assertEquals(2, LicensingModule.createLocalFileContent("V", "D", new SignatureInformation(keystore(KEYSTORE, "secret"), ""), null).getErrorCode());
		assertEquals(3, LicensingModule.createLocalFileContent("V", "D", new SignatureInformation(keystore("missing.p12", "secret"), "SHA256withRSA"), null).getErrorCode());
		assertEquals(5, LicensingModule.createLocalFileContent("V", "D", new SignatureInformation(keystore(KEYSTORE, "wrong"), "SHA256withRSA"), null).getErrorCode());
	}

	@Test
	public void writeLocalFileStoresContentAndSignature() throws Exception
	{
		write(null);
		String stored = localFile();
		assertTrue(stored.contains("<SDLicensing version=\"1.0\">"));
		assertTrue(stored.contains("<SDSignature>"));
		assertTrue(stored.contains("<SDLicenseData><VCIID>"));
	}

	@Test
	public void writeLocalFileRejectsTheSignatureOfOtherContent()
	{
		// This signature covers IDs "V" and "D", not the content being written, so writing returns
		// 6 and creates no file.
		String otherSignature = LicensingModule.createLocalFileContent("V", "D", signInfo(), null).getContentSignature();
		assertEquals(6, LicensingModule.writeLocalFile(create(null).getFileContent(), verifyInfo(otherSignature)).getErrorCode());
		assertFalse(new File(LOCAL_FILE).exists());
	}

	@Test
	public void checkLocalFileAcceptsTheHardwareItWasWrittenFor() throws Exception
	{
		write(null);
		assertEquals(0, check(mVCI, mDevice, null));
		assertNoFileLeftOpen();
	}

	@Test
	public void checkLocalFileRejectsOtherHardwareAndBadFiles() throws Exception
	{
		// This runs before write(), so no file exists and 10 is expected.
		assertEquals(10, check(mVCI, mDevice, null));
		write(null);
		// A different device ID gives 9, and a different MCU ID gives 8.
		assertEquals(9, check(mVCI, device("DEV-2"), null));
		assertEquals(8, check(vci("MCU-2"), mDevice, null));
		String stored = localFile();
		// Adding text to the VCI ID alters the signed content, so verification gives 6.
		replaceLocalFile(stored.replace("<VCIID>", "<VCIID>A"));
		assertEquals(6, check(mVCI, mDevice, null));
		// The greedy pattern replaces the whole DeviceID element with "D". The file stays well
		// formed, yet its signature no longer matches, giving 6.
		replaceLocalFile(stored.replaceAll("<DeviceID>.*</DeviceID>", "D"));
		assertEquals(6, check(mVCI, mDevice, null));
		// Both half of the file and text that is not a licensing file give 11.
		replaceLocalFile(stored.substring(0, stored.length() / 2));
		assertEquals(11, check(mVCI, mDevice, null));
		replaceLocalFile("not a licensing file");
		assertEquals(11, check(mVCI, mDevice, null));
	}

	@Test
	public void encryptedLocalFileRoundTrip() throws Exception
	{
		CalculateIDsResponse ids = LicensingModule.calculateIDs(mVCI, mDevice);
		write(new EncryptionInformation(keystore(KEYSTORE, "secret"), CIPHER));
		String stored = localFile();
		// With encryption on, neither ID may appear in plain text in the stored file.
		assertFalse(stored.contains(ids.getVCIID()));
		assertFalse(stored.contains(ids.getDeviceID()));
		assertEquals(0, check(mVCI, mDevice, new DecryptionInformation(keystore(KEYSTORE, "secret"), CIPHER)));
		assertNoFileLeftOpen();
	}

	@Test
	public void encryptionAndDecryptionFailures()
	{
		// An unknown cipher transformation fails at creation with 4.
		assertEquals(4, create(new EncryptionInformation(keystore(KEYSTORE, "secret"), "NoSuchCipher")).getErrorCode());
		write(null);
		// Decrypting a file that was written unencrypted gives 11, the same code as a cut-off
		// file.
		assertEquals(11, check(mVCI, mDevice, new DecryptionInformation(keystore(KEYSTORE, "secret"), CIPHER)));
	}
}
