package cn.com.velrezo.licensing.model;

import cn.com.velrezo.licensing.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Lazily created singleton. Its one skeleton document is returned by getEmptyLicensingFile and is
 * also used to create elements.
 */
public class XMLLicensingManager
{
	/**
	 * Resolves every external entity to empty content, so parsed XML cannot pull in outside resources.
	 */
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver()
	{
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
		{
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Singleton instance.
	 */
	private static XMLLicensingManager instance = null;
	
	/**
	 * An object of the class XMLContentCreator.
	 */
	private XMLContentCreator mXMLContentCreator = null;

	/**
	 * A document object for the created skeleton.
	 */
	private Document mDefaultDocument = null;

	/**
	 * Private constructor. Necessary to have a single instance of the XMLLicensingManager.
	 */
	private XMLLicensingManager()
	{
		mXMLContentCreator = new XMLContentCreator();
		// The skeleton is built once. It is null if the parser configuration failed.
		mDefaultDocument = createEmptyLicensingFile();
	}

	/**
	 * The public function to get the only instance of the XMLLicensingManager. Creates the object if it doesn't already
	 * exist.
	 * 
	 * @return The XMLLicensingManager instance.
	 */
	public static synchronized XMLLicensingManager getInstance()
	{
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null)
		{
			instance = new XMLLicensingManager();
		}
		return instance;
	}

	/**
	 * Creates an XML document to serve as a saving and exchange format.
	 * 
	 * @return The Document object if the operation was successful, null otherwise.
	 */
	private Document createEmptyLicensingFile()
	{
		return mXMLContentCreator.generateSkeleton();
	}
	
	
	/**
	 * @return The empty document created on start to serve as the empty skeleton.
	 */
	public Document getEmptyLicensingFile()
	{
		// Always returns the same shared document, so any change a caller makes is seen by every
		// later caller.
		return mDefaultDocument;
	}

	/**
	 * Builds the licensing data element as a string from the VCI ID and the device ID.
	 * 
	 * @param vciId The String containing the VCI ID.
	 * @param deviceId The String containing the device ID.
	 * @return The XML string of the licensing data element, null if either ID is null or empty.
	 */
	public String getLicensingDataAsString(String vciId, String deviceId)
	{
		String result = null;
		if (Utils.isNotNullNotEmpty(deviceId) && Utils.isNotNullNotEmpty(vciId))
		{
			// These elements are used only to build strings and are never attached to the shared
			// document.
			Element vciElement = mXMLContentCreator.generateSingleElement(XMLContentCreator.VCI_ID_ELEM, vciId, mDefaultDocument);
			Element deviceElement = mXMLContentCreator.generateSingleElement(XMLContentCreator.DEVICE_ID_ELEM, deviceId, mDefaultDocument);

			String licensingData = mXMLContentCreator.getStringForElement(vciElement);
			licensingData += mXMLContentCreator.getStringForElement(deviceElement);

			// The joined child tags are stored as plain text, and getStringForElement writes them
			// back unescaped. For example, vciId V1 and deviceId D1 give
			// <SDLicenseData><VCIID>V1</VCIID><DeviceID>D1</DeviceID></SDLicenseData>.
			Element licensingElem = mXMLContentCreator.generateSingleElement(XMLContentCreator.LICENSING_DATA_ELEM, licensingData, mDefaultDocument);
			result = mXMLContentCreator.getStringForElement(licensingElem);
		}
		return result;
	}

	/**
	 * Returns the document content of a local xml file from private data storage.
	 * 
	 * @param fileName The name of the file to load.
	 * @return The document holder of the local file, null otherwise.
	 */
	public Document getDocumentFromLocalFile(String fileName)
	{
		Document document = null;
		// A missing file gives a null stream, and then null is returned without parsing.
		InputStream fileInputStream = Utils.getPrivateFileInputStream(fileName);
		if (fileInputStream != null)
		{
			try
			{
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				db.setEntityResolver(NO_EXTERNAL_ENTITIES);
				InputSource input = new InputSource();
				input.setByteStream(fileInputStream);
				// Any parse or I/O failure is printed, and the method returns null.
				document = db.parse(input);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return document;
	}

	/**
	 * Gives back all the local file licensing data under a single string
	 * 
	 * @param fileName The vci licensing file name
	 * @return The string containing the xml licensing data string.
	 */
	public String getLicensingDataFromLocalFile(String fileName)
	{
		String result = null;
		Document doc = getDocumentFromLocalFile(fileName);
		if (doc == null)
			return null;
		NodeList elemNList = doc.getElementsByTagName(XMLContentCreator.LICENSING_DATA_ELEM);

		if (1 == elemNList.getLength())
		{
			// we found the unique <SDLicenseData> element, now let's retrieve the concatenated string containing all the data
			Element rootElem = (Element) elemNList.item(0);
			NodeList dataNList = rootElem.getChildNodes();

			// Needs exactly two child nodes, VCIID then DeviceID. Whitespace between the tags
			// counts as text nodes, so an indented file fails this check.
			if (2 == dataNList.getLength())
			{
				Node vciIdElement = dataNList.item(0);
				Node deviceIdElement = dataNList.item(1);

				// Each tag is looked up by name in the whole document, so a repeated name gives
				// null, which is joined as the text "null".
				String vciIdValue = mXMLContentCreator.getNodeAsString(vciIdElement.getNodeName(), doc);
				String devIdValue = mXMLContentCreator.getNodeAsString(deviceIdElement.getNodeName(), doc);

				String licensingData = vciIdValue + devIdValue;
				// Rebuilds the string in the same form that getLicensingDataAsString produces.
				result = "<" + rootElem.getNodeName() + ">" + licensingData + "</" + rootElem.getNodeName() + ">";
			}
			else
			{
				Utils.logErrorForPlatform("SD-Licensing", "XMLLicensingManager: getLicensingDataFromLocalFile : Found " + dataNList.getLength() + " child of " + XMLContentCreator.LICENSING_DATA_ELEM
						+ " (should be 2)!");
			}
		}
		else
		{
			Utils.logErrorForPlatform("SD-Licensing", "XMLLicensingManager: getLicensingDataFromLocalFile : Found " + elemNList.getLength() + " elements as root !");
		}
		return result;
	}

	/**
	 * @param fileName The name of the file.
	 * @return The signature in the file.
	 */
	public String getLicensingSignatureFromLocalFile(String fileName)
	{
		String result = null;
		Document doc = getDocumentFromLocalFile(fileName);
		if (doc == null)
			return null;
		NodeList nlList = doc.getElementsByTagName(XMLContentCreator.SIGNATURE_DATA_ELEM);
		if (1 == nlList.getLength())
		{
			Element elem = (Element) nlList.item(0);
			result = elem.getTextContent();
		}
		else
		{
			Utils.logErrorForPlatform("SD-Licensing", "XMLLicensingManager: getLicensingSignatureFromLocalFile : Found " + nlList.getLength() + " elements as root !");
		}
		return result;
	}

	/**
	 * Update licensing data with new data from an XML string.
	 * 
	 * @param xmlString The string representing the new data
	 * @param doc The document holder
	 * @return True if the operation is successful, false otherwise.
	 */
	public boolean updateLicensingDataFromXMLString(String xmlString, Document doc)
	{
		// xmlString is not checked: a null value makes the StringReader constructor throw
		// NullPointerException, which is not caught here.
		boolean result = false;
		{
			try
			{
				// open the new licensing doc
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				docBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
				InputSource is = new InputSource();
				// set its character stream as the string we had, it is the
				// licensing data string.
				is.setCharacterStream(new StringReader(xmlString));
				Document document = docBuilder.parse(is);
				// The parsed node is moved into the shared skeleton document, not into doc. So doc
				// must be that document, or the append inside replaceChild throws DOMException.
				Node licensingData = getEmptyLicensingFile().adoptNode(document.getElementsByTagName(XMLContentCreator.LICENSING_DATA_ELEM).item(0));
				// put the parsed licensing data node in place of the existing one
				mXMLContentCreator.replaceChild(XMLContentCreator.ROOT_ELEM, XMLContentCreator.LICENSING_DATA_ELEM, (Element) licensingData, doc);
				result = true;

			}
			catch (ParserConfigurationException e)
			{

				e.printStackTrace();
			}

			catch (SAXException e)
			{

				e.printStackTrace();
				// Not parsable: store the string as the licensing data text instead
				result = mXMLContentCreator.replaceNodeContent(xmlString, XMLContentCreator.LICENSING_DATA_ELEM, doc);

			}

			catch (IOException e)
			{

				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * @param signature The string value containing the new signature.
	 * @param doc The document holder.
	 * @return True if the operation succeeded, false otherwise.
	 */
	public boolean updateSignature(String signature, Document doc)
	{
		boolean result = false;
		if (Utils.isNotNullNotEmpty(signature) && doc != null)
		{
			// Succeeds only if the document has exactly one SDSignature element.
			result = mXMLContentCreator.replaceNodeContent(signature, XMLContentCreator.SIGNATURE_DATA_ELEM, doc);
		}
		return result;
	}

	/**
	 * @param licensingData The string value containing the new licensing data.
	 * @param doc The document holder.
	 * @return True if the operation succeeded, false otherwise.
	 */
	public boolean updateLicensingData(String licensingData, Document doc)
	{
		boolean result = false;
		if (Utils.isNotNullNotEmpty(licensingData) && doc != null)
		{
			result = mXMLContentCreator.replaceNodeContent(licensingData, XMLContentCreator.LICENSING_DATA_ELEM, doc);
		}
		return result;
	}

	/**
	 * @param doc The document in which to find the licensing data.
	 * @return The string value of the licensing data document.
	 */
	public String getLicensingData(Document doc)
	{
		// Returns joined descendant text, so a parsed licensing element with V1 and D1 gives V1D1
		// with its tags lost.
		return mXMLContentCreator.getNodeContent(XMLContentCreator.LICENSING_DATA_ELEM, doc);
	}

	/**
	 * @param doc The document in which to find the VCIID.
	 * @return The string value of the VCIID document.
	 */
	public String getVCIIDData(Document doc)
	{
		return mXMLContentCreator.getNodeContent(XMLContentCreator.VCI_ID_ELEM, doc);
	}

	/**
	 * @param doc The document in which to find the Device ID.
	 * @return The string value of the device ID document.
	 */
	public String getDeviceIDData(Document doc)
	{
		return mXMLContentCreator.getNodeContent(XMLContentCreator.DEVICE_ID_ELEM, doc);
	}

	/**
	 * @param doc The document in which to find the signature text.
	 * @return The string value of the signature document.
	 */
	public String getSignature(Document doc)
	{
		return mXMLContentCreator.getNodeContent(XMLContentCreator.SIGNATURE_DATA_ELEM, doc);
	}

	/**
	 * Writes the document holding the xml to a file.
	 * 
	 * @param fileName The name of the file to be written on the device.
	 * @param document The document holder to represent the xml.
	 * @return True if the operation succeeded, false otherwise.
	 */
	public boolean writeDocumentToFile(String fileName, Document document)
	{
		boolean result = false;
		OutputStream os = null;
		Transformer transformer = null;
		DOMSource source = null;
		StreamResult streamResult = null;
		try
		{
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			source = new DOMSource(document);
			os = Utils.getFileOutputStream(fileName);
			streamResult = new StreamResult(os);

			// A transformer without output properties writes an identity copy of the document. Any
			// failure, including opening the stream, returns false.
			transformer.transform(source, streamResult);
			os.close();
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Gets the document holder as a string.
	 * 
	 * @param document The document holder to represent the xml.
	 * @return An xml string
	 */
	public String getDocumentAsString(Document document)
	{
		String result = null;

		Transformer transformer = null;
		DOMSource source = null;
		StreamResult streamResult = null;
		try
		{
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			source = new DOMSource(document);
			streamResult = new StreamResult(new StringWriter());
			transformer.transform(source, streamResult);
			// getWriter returns the StringWriter created above, and its toString gives the
			// serialized text.
			result = streamResult.getWriter().toString();
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Tests whether a file with this name already exists
	 * 
	 * @param fileName The file to test
	 * @return True if the file exists, false if not.
	 */
	public boolean fileExistLocally(String fileName)
	{

		boolean result = false;
		if (Utils.isNotNullNotEmpty(fileName))
		{
			// Presence is tested by trying to open the file: a null stream means the file is
			// absent.
			InputStream instreamData = Utils.getPrivateFileInputStream(fileName);
			if (instreamData == null)
			{
				result = false;
			}
			else
			{
				result = true;
				try
				{
					instreamData.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
