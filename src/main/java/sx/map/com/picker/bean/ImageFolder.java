/*
 * Groups ImageBean entries under a folder name, with a selection flag. addImage creates the list
 * lazily and skips unusable entries, while setImages and the two-argument constructor take a list
 * as given.
 */
package sx.map.com.picker.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import sx.map.com.bean.ImageBean;

public class ImageFolder  {

    private String name;    //当前文件夹的名称
    private ArrayList<ImageBean> images;//当前文件夹下的图片的集合数组

    private boolean selected;


    public ImageFolder(String name) {
        this.name = name;
    }

    public ImageFolder(String name, ArrayList<ImageBean> images) {
        this.name = name;
        this.images = images;
    }

    public void addImage(ImageBean imageBean) {
        // Null beans and beans with an empty path are dropped silently, so addImage only ever adds
        // entries that have a path.
        if(imageBean == null || TextUtils.isEmpty(imageBean.getPath())) {
            return;
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(imageBean);
    }

    /**
     * Returns null if the one-argument constructor was used and nothing has been added yet.
     */
    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "Folder{" +
                "name='" + name + '\'' +
                ", images=" + images +
                '}';
    }



}
