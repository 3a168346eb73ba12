package cn.com.velrezo.environment;

/**
 * The kinds of log line the platform layer prints.
 */
public enum LogType
{
	ERROR
}
