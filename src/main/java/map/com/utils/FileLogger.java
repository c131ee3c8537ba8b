package map.com.utils;

/** The log helper under its map.com.utils name: see sx.map.com.utils.log.FileLogger. */
public class FileLogger extends sx.map.com.utils.log.FileLogger {
}
