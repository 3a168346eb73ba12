/*
 * Environment flag constants; the current environment is set to the Android value.
 */
package cn.com.velrezo.licensing.build;

public class BuildInfo {
	public static final int ANDROID_ENV = 0x01;
	public static final int IKVM_ENV = 0x02;
	public static final int CURRENT_ENV = ANDROID_ENV;
}
