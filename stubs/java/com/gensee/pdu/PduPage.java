/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.pdu.PduPage: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.pdu;

public class PduPage {
    private static String fileDir;
    public static String getFileDir() { return fileDir; }
}
