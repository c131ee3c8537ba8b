/*
 * Holds the url, name and ext of a file described by the history page's JSON. getCleanName cuts at
 * the first dot, so "a.b.pdf" gives "a". isAvailable needs a non-empty url and ext.
 */
package sx.map.com.thirdsdk.yiqu;

import android.text.TextUtils;

public class FileData {
    private String url;
    private String name;
    private String ext;

    public String getCleanName(){
        if(name.contains(".")){
            return name.substring(0,name.indexOf("."));
        }
        return name;
    }

    public String getExt() {
        return ext;
    }

    public String getFullPath(){
        return url+ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAvailable(){
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(ext);
    }

}
