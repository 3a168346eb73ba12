package cn.com.velrezo.licensing.util;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.licensing.build.BuildInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every method switches on BuildInfo.CURRENT_ENV. The default branches run only for a selector
 * value that has no case.
 */
public class Utils {

    // BuildInfo.CURRENT_ENV is fixed at build time; the IKVM_ENV case uses plain java.io.
    public static void logErrorForPlatform( String currentTAG, String msg, Exception e ) {
        switch( BuildInfo.CURRENT_ENV ) {
            case BuildInfo.ANDROID_ENV:
                EnvironmentUtil.log( currentTAG, msg, LogType.ERROR, e );
                break;
            case BuildInfo.IKVM_ENV:
                System.err.println( currentTAG + " - " + msg + " - " + e.toString() );
                break;
            default:
                System.err.println( "Utils: logForPlatform: Platform 1 not found " );
        }
    }

    public static void logErrorForPlatform( String currentTAG, String msg ) {
        switch( BuildInfo.CURRENT_ENV ) {
            case BuildInfo.ANDROID_ENV:
                EnvironmentUtil.log( currentTAG, msg, LogType.ERROR );
                break;
            case BuildInfo.IKVM_ENV:
                System.err.println( currentTAG + " - " + msg + " - " );
                break;
            default:
                System.err.println( "Utils: logForPlatform: Platform 1 not found " );
        }
    }


    /**
     * Whitespace-only input counts as empty: "  " gives false and " a " gives true.
     */
    public static boolean isNotNullNotEmpty(String value){
        if(value != null && value.trim().length() != 0){
            return true;
        }
        return false;
    }

    /**
     * Exact negation of isNotNullNotEmpty, so null and "\t" both give true.
     */
    public static boolean isNullOrEmpty(String value){
        if(value != null && value.trim().length() != 0){
            return false;
        }
        return true;
    }

    /**
     * returns true if the path of the file exists on the storage platform
     *
     * @param pathToFile    path to file
     * @return              true if the path of the file exists;
     */
    public static boolean existFile(String pathToFile) {

        switch( BuildInfo.CURRENT_ENV ) {
            case BuildInfo.ANDROID_ENV:
                // Existence means EnvironmentUtil returned a non-null assets stream, so a path it
                // cannot open counts as absent. The stream is closed again.
                try (InputStream stream = EnvironmentUtil.getAssetsInputStream(pathToFile)) {
                    return (stream != null);
                } catch (IOException e) {
                    // Only closing an opened stream throws, so the file exists.
                    return true;
                }
            case BuildInfo.IKVM_ENV:
                File file = new File(pathToFile);
                return ((file != null) && (file.exists()));
            default:
                System.err.println( "Utils: existFile: Platform 1 not found " );
                return false;
        }
    }

    /**
     *    Return on OS the InputStream, if exists, for the given pathToFile
     */
    public static InputStream getFileInputStream(String pathToFile) {

        switch( BuildInfo.CURRENT_ENV ) {
            case BuildInfo.ANDROID_ENV:
                return EnvironmentUtil.getAssetsInputStream(pathToFile);
            case BuildInfo.IKVM_ENV:
                File file = new File(pathToFile);

                // A missing or unopenable file yields null rather than an exception, which is only
                // printed, so callers must null-check.
                FileInputStream stream = null;
                if (file.exists()) {
                    try {
                        stream =  new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return stream;
            default:
                System.err.println( "Utils: existFile: Platform 1 not found " );
                return null;
        }
    }

    /**
     *    Return on OS the InputStream on the private storage, if exists, for the given pathToFile
     */
    public static InputStream getPrivateFileInputStream(String pathToFile) {

        switch( BuildInfo.CURRENT_ENV ) {
            case BuildInfo.ANDROID_ENV:
                // Reads private storage, a different source from the assets read by
                // getFileInputStream.
                return EnvironmentUtil.getPrivateInputStream(pathToFile);
            case BuildInfo.IKVM_ENV:
                File file = new File(pathToFile);

                FileInputStream stream = null;
                if (file.exists()) {
                    try {
                        stream =  new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return stream;
            default:
                System.err.println( "Utils: existFile: Platform 1 not found " );
                return null;
        }
    }

    /**
     * 	Return on OS the OutputStream for the given pathToFile
     */
    public static OutputStream getFileOutputStream(String pathToFile) {

        switch( BuildInfo.CURRENT_ENV ) {
            case BuildInfo.ANDROID_ENV:
                // Output targets EnvironmentUtil's private-file storage, not the assets that
                // getFileInputStream reads.
                return EnvironmentUtil.getOutputStreamForPrivateFile(pathToFile);
            case BuildInfo.IKVM_ENV:
                File file = new File(pathToFile);
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                System.err.println( "Utils: getFileOutputStream: Platform 1 not found " );
        }

        // Reached only through the default branch, which logs but does not return.
        return null;
    }
}
