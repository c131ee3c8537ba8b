/*
 * Maps a subject row to the ORMLite table tab_subject, with an id that ORMLite generates. Field
 * url is stored under column contentUrl, and this class declares no accessors.
 */
package sx.map.com.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tab_subject")
public class Subject implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "subject_name")
    private String subject_name;

    @DatabaseField(columnName = "sdk_ids")
    private String sdk_ids;

    @DatabaseField(columnName = "count")
    private int count;

    @DatabaseField(columnName = "contentUrl")
    private String url;



}
