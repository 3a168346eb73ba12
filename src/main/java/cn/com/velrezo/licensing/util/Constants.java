/*
 * Holds one public static string constant, LOG, and no behaviour.
 */
package cn.com.velrezo.licensing.util;

public class Constants {

	public static final String LOG = "SD-Licensing";

}
