/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.doc.DocEventImpl: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.doc;

public class DocEventImpl {
    public void release() { }
}
