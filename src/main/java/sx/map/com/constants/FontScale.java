/*
 * Two font size levels: getScale returns 1 for NORMAL and 1.5 for BIG.
 */
package sx.map.com.constants;

public enum FontScale {

    NORMAL(1f), BIG(1.5f);

    private float scale;

    FontScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
