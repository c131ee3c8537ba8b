/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.room.RTRoom: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.room;

import com.gensee.doc.DocEventImpl;

public class RTRoom {
    private static final RTRoom INS = new RTRoom();
    private final DocEventImpl docEvent = new DocEventImpl();
    public static RTRoom getIns() { return INS; }
    public Object getDocEvent() { return docEvent; }
}
