package cn.com.velrezo.environment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The platform layer for the plain JVM: logs go to System.err, and the private storage is the
 * working directory. Every stream method returns null when the file cannot be opened.
 */
public class EnvironmentUtil
{

	public static void log(String tag, String msg, LogType type, Exception e)
	{
		System.err.println(type + " " + tag + " - " + msg + " - " + e);
	}


	public static void log(String tag, String msg, LogType type)
	{
		System.err.println(type + " " + tag + " - " + msg);
	}


	public static InputStream getAssetsInputStream(String path)
	{
		try
		{
			return new FileInputStream(path);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}


	public static InputStream getPrivateInputStream(String name)
	{
		return getAssetsInputStream(name);
	}


	/**
	 * A plain FileOutputStream, so what is written reaches the file without a flush or close.
	 */
	public static OutputStream getOutputStreamForPrivateFile(String name)
	{
		try
		{
			return new FileOutputStream(name);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}
}
