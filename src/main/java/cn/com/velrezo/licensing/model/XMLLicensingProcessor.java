/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package cn.com.velrezo.licensing.model;

public class XMLLicensingProcessor
{
}
