package sx.map.com.util.area;

import android.app.Activity;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import sx.map.com.utils.address.CityLoadTask;
import sx.map.com.view.picker.entity.CityBean;
import sx.map.com.view.picker.entity.District;

/**
 * Province / city / county picker: loads the area list (CityLoadTask), shows the three wheels
 * with the given names preselected, and reports the picked three, or that the list could not be
 * loaded.
 */
public class AreaPickerDialog {

    public interface AreaSelectListener {
        void onAreaPicked(Province province, City city, County county);

        void onInitFailed();
    }

    private final Activity activity;
    private AreaSelectListener listener;

    public AreaPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    /** Loads and shows the picker; selected = province, city, county names to preselect. */
    public void execute(String... selected) {
        CityLoadTask task = new CityLoadTask(activity);
        task.setListener(new CityLoadTask.CityLoadCallback() {
            @Override
            public void onLoadFailed() {
                if (listener != null) listener.onInitFailed();
            }

            @Override
            public void onCitySelected(CityBean province, sx.map.com.view.picker.entity.City city, District county) {
                if (listener == null) return;
                Province p = new Province(province.getAreaId(), province.getAreaName());
                City c = city == null ? new City("", "") : new City(city.getAreaId(), city.getAreaName());
                c.setProvinceId(p.getAreaId());
                County d = county == null ? new County("", "") : new County(county.getAreaId(), county.getAreaName());
                d.setCityId(c.getAreaId());
                listener.onAreaPicked(p, c, d);
            }
        });
        task.execute(selected);
    }
}
