package cn.com.velrezo.licensing.model;

import cn.com.velrezo.licensing.util.Utils;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class purpose is to generate XML files depending on the operations requested. These operations are : generate
 * skeleton, generate simple element, replace the content of an existing node, gets the content of an existing node,
 * returns an existing node as an XML string.
 * 
 */
public class XMLContentCreator
{
	/**
	 * The root element in the document. This element should only exist once in the document.
	 */
	protected static final String ROOT_ELEM = "SDLicensing";
	
	/**
	 * The root element Version Attribute.
	 */
	protected static final String ROOT_VER_ATT = "version";
	
	/**
	 * The Licensing data element.
	 */
	protected static final String LICENSING_DATA_ELEM = "SDLicenseData";
	
	/**
	 * The Device ID element.
	 */
	protected static final String DEVICE_ID_ELEM = "DeviceID";
	
	/**
	 * The VCI ID element.
	 */
	protected static final String VCI_ID_ELEM = "VCIID";
	
	/**
	 * The Signature data element.
	 */
	protected static final String SIGNATURE_DATA_ELEM = "SDSignature";
	
	/**
	 * The version of the XML file currently being used
	 */
	private static final String XML_FILE_VERSION = "1.0";

	/**
	 * Default constructor.
	 */
	public XMLContentCreator()
	{

	}

	/**
	 * Generates an XML Document with no content excepts for the empty nodes.
	 * 
	 * @return A document object containing the root element with its version attribute, and two empty elements each dedicated to a type of data.
	 */
	public Document generateSkeleton()
	{
		// Stays null if the builder cannot be configured, so callers get null instead of an
		// exception.
		Document skeleton = null;

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;
		try
		{
			// The empty document
			docBuilder = docFactory.newDocumentBuilder();
			skeleton = docBuilder.newDocument();

			// Create the root
			Element rootElement = skeleton.createElement(ROOT_ELEM);
			Attr version = skeleton.createAttribute(ROOT_VER_ATT);
			version.setValue(XML_FILE_VERSION);
			rootElement.setAttributeNode(version);
			skeleton.appendChild(rootElement);

			// The two elements
			Element licensingData = skeleton.createElement(LICENSING_DATA_ELEM);
			// SDLicenseData is added before SDSignature, so a fresh skeleton serializes with the
			// licensing data first.
			rootElement.appendChild(licensingData);
			Element signatureData = skeleton.createElement(SIGNATURE_DATA_ELEM);
			rootElement.appendChild(signatureData);
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			Utils.logErrorForPlatform("SD-Licensing", "XMLContentCreator: Exception : ", e);
		}

		return skeleton;
	}

	/**
	 * Replaces the content of an existing node by a string.
	 * 
	 * @param content The string containing the substitute content data.
	 * @param tagName The element node name.
	 * @param document The document object.
	 * @return True if the operation succeeded.
	 */
	public boolean replaceNodeContent(String content, String tagName, Document document)
	{
		boolean result = false;
		if (Utils.isNotNullNotEmpty(content) && Utils.isNotNullNotEmpty(tagName) && document != null)
		{
			NodeList elemNList = document.getElementsByTagName(tagName);
			// Needs exactly one match across the whole document. With zero or several matches it
			// logs an error and leaves the document unchanged.
			if (1 == elemNList.getLength())
			{
				Element toReplace = (Element) elemNList.item(0);
				// setTextContent drops all existing children, including elements, and puts one
				// text node in their place. Markup in content is kept as text, not parsed.
				toReplace.setTextContent(content);
				result = true;
			}
			else
			{
				Utils.logErrorForPlatform("SD-Licensing", "XMLContentCreator: replaceNodeContent : Found " + elemNList.getLength() + " elements to replace in the document !");
			}
		}
		return result;
	}

	/**
	 * Gets the contents of an element.
	 * 
	 * @param tagName The string containing the name of the element.
	 * @param document The document object.
	 * @return The string containing the content data if the operation succeeded, null otherwise.
	 */
	public String getNodeContent(String tagName, Document document)
	{
		String result = null;
		if (Utils.isNotNullNotEmpty(tagName) && document != null)
		{
			NodeList elemNList = document.getElementsByTagName(tagName);
			if (1 == elemNList.getLength())
			{
				Element element = (Element) elemNList.item(0);
				// getTextContent joins the text of all descendants, so the tags of any child
				// elements are lost.
				result = element.getTextContent();
			}
			else
			{
				Utils.logErrorForPlatform("SD-Licensing", "XMLContentCreator: getNodeContent : Found " + elemNList.getLength() + " elements to replace in the document !");
			}
		}
		return result;
	}

	/**
	 * Returns an existing node from the document as a string in the following form <NODE_NAME> VALUE </NODE_NAME>.
	 * 
	 * @param tagName The element name.
	 * @param document The document object.
	 * @return The string containing the node as an XML string if the operation succeeded, null otherwise.
	 */
	public String getNodeAsString(String tagName, Document document)
	{
		String result = null;
		if (Utils.isNotNullNotEmpty(tagName) && document != null)
		{
			NodeList elemNList = document.getElementsByTagName(tagName);
			if (1 == elemNList.getLength())
			{
				Element node = (Element) elemNList.item(0);
				// The tags are built by hand: attributes and nested markup are dropped, and the
				// text goes in without escaping. For example, VCIID with text V1 gives
				// <VCIID>V1</VCIID>.
				result = "<" + node.getNodeName() + ">";
				result += node.getTextContent();
				result += "</" + node.getNodeName() + ">";
			}
			else
			{
				Utils.logErrorForPlatform("SD-Licensing", "XMLContentCreator: getNodeContent : Found " + elemNList.getLength() + " elements to replace in the document !");
			}
		}
		return result;
	}

	/**
	 * Generates an XML element containing only text data.
	 * 
	 * @param name The string containing the name of the element.
	 * @param value The value data of the element.
	 * @param document The object document.
	 * @return The element object containing the XML.
	 */
	public Element generateSingleElement(String name, String value, Document document)
	{
		Element result = null;
		// An empty value returns null instead of an empty element. The new element is created by
		// the document but not attached to it.
		if (Utils.isNotNullNotEmpty(name) && Utils.isNotNullNotEmpty(value) && document != null)
		{
			result = document.createElement(name);
			result.setTextContent(value);
		}
		return result;
	}

	/**
	 * replace a single element (which contains data ONLY) by another single element. This method DOESN'T work if the
	 * child is a complex child that later on has multiple children ...
	 * 
	 * @param nameOfParent The name of the parent node.
	 * @param nameOfChild The name of the node
	 * @param childReplace The new element with which the child to be replaced.
	 * @param document The document object.
	 * @return True if the operation succeeded.
	 */
	public boolean replaceChild(String nameOfParent, String nameOfChild, Element childReplace, Document document)
	{
		boolean result = false;
		if (Utils.isNotNullNotEmpty(nameOfParent) && Utils.isNotNullNotEmpty(nameOfChild) && childReplace != null && document != null)
		{
			NodeList elemNList = document.getElementsByTagName(nameOfParent);
			if (1 == elemNList.getLength())
			{
				Element parentNode = (Element) elemNList.item(0);

				// The child is looked up in the whole document, not under the parent. If the
				// single match is not a direct child of parentNode, removeChild throws
				// DOMException.
				NodeList childList = document.getElementsByTagName(nameOfChild);
				if (1 == childList.getLength())
				{
					Element childElement = (Element) childList.item(0);

					parentNode.removeChild(childElement);

					// The replacement goes at the end of the parent's children, not at the old
					// position. It must belong to this document, or appendChild throws
					// DOMException.
					parentNode.appendChild(childReplace);

					// and all is good
					result = true;
				}
				else
				{
					Utils.logErrorForPlatform("SD-Licensing", "XMLContentCreator: replaceChild : Found " + childList.getLength() + " child  elements to replace in the document !");
				}
			}
			else
			{
				Utils.logErrorForPlatform("SD-Licensing", "XMLContentCreator: replaceChild : Found " + elemNList.getLength() + " parent elements to append data to in the document !");
			}
		}
		return result;
	}

	/**
	 * Gives the string representation of this element. It will look like this on the document :
	 * <p>
	 * &lt;NODE_NAME&gt; NODE_VALUE &lt;/NODE_NAME&gt;
	 * 
	 * @param element The element to convert to a string.
	 * @return The string representation of the element.
	 */
	public String getStringForElement(Element element)
	{
		// A null element gives an empty string, not null.
		String result = "";
		if (element != null)
		{
			result = "<" + element.getNodeName() + ">";
			result += element.getTextContent();
			result += "</" + element.getNodeName() + ">";
		}
		return result;
	}
}
