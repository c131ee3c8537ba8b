package sx.map.com.utils;

/** The session as some screens name it: see LoginUtils and map.com.utils.UserSession. */
public class UserUtils extends LoginUtils {
}
