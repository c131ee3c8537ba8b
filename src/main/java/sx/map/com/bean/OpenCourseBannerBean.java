package sx.map.com.bean;

/**
 * A slide of the open-course banner: its picture and the open course it opens.
 */
public class OpenCourseBannerBean {
    private Integer id;
    private String imgUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
