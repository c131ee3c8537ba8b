/*
 * Groups a subject's files, in a list that starts empty, with a url and a selection flag.
 */
package sx.map.com.bean;

import java.util.ArrayList;

import sx.map.com.data.db.bean.FileInfo;

public class PPTDownloadBean {

	public boolean isSelect;
	public String subjectName;

 	public ArrayList<FileInfo> fileInfos = new ArrayList<>();

	public String url;

}
