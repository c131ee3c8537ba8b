package sx.map.com.bean;

import com.gensee.download.VodDownLoadEntity;

import java.io.Serializable;

/**
 * 下载列表数据实体
 */

public class VodDownLoadBean extends VodDownLoadEntity implements Serializable {
    //是否选中
    public boolean isSelected;
}
