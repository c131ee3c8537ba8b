/*
 * Shows linked province, city and district wheels over a list of CityBean entries. makeWheels
 * creates the wheels and fills the province wheel; fillCities then fills the cities of the chosen
 * province and chains into fillDistricts, and a change on the province or city wheel refills the
 * wheels below it. The setters take effect only when makeWheels or onSubmit read them. onSubmit
 * reads the wheels' values as indexes into the same lists and passes the matching entries to the
 * listener.
 */
package sx.map.com.view.citypicker.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.view.picker.entity.City;
import sx.map.com.view.picker.entity.CityBean;
import sx.map.com.view.picker.entity.District;
import sx.map.com.view.picker.widget.PickerDialog;

/**
 * A bottom picker of province, city and (unless two-level) district over the
 * city data; confirm reports the chosen three (district null when two-level).
 */
public class CityPickerView extends PickerDialog {

    /** Hears the chosen place. */
    public interface CityPickerCallback {
        void onCitySelected(CityBean province, City city, District county);
    }

    private final List<CityBean> provinces;
    private boolean twoLevel;
    private boolean cyclic;
    /**
     * Layout weights per column; the default has three entries, while a two-level array leaves a
     * third wheel without a weight.
     */
    private float[] ratios = {0.25f, 0.375f, 0.375f};
    /**
     * Names kept for the first selection; empty strings match no real name and so fall back to
     * index 0.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedDistrict = "";
    private CityPickerCallback listener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;

    public CityPickerView(Activity activity, ArrayList<CityBean> provinces) {
        super(activity);
        // A null list becomes empty, so the wheels show nothing and onSubmit returns early.
        this.provinces = provinces == null ? new ArrayList<>() : provinces;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTwoLevel(boolean twoLevel) {
        this.twoLevel = twoLevel;
    }

    public void setTwoLevelRatios(float provinceRatio, float cityRatio) {
        // Read only by applyRatio in makeWheels, so ratios must be set before the wheels are made.
        ratios = new float[]{provinceRatio, cityRatio};
    }

    public void setThreeLevelRatios(float provinceRatio, float cityRatio, float districtRatio) {
        ratios = new float[]{provinceRatio, cityRatio, districtRatio};
    }

    /** The place shown first, by name; names that match nothing show the first entries. */
    public void setSelectedItems(String province, String city, String district) {
        selectedProvince = province == null ? "" : province;
        selectedCity = city == null ? "" : city;
        selectedDistrict = district == null ? "" : district;
    }

    public void setOnCityListener(CityPickerCallback listener) {
        this.listener = listener;
    }

    public void setTitleColor(int color) {
        setTitleTextColor(color);
    }

    public void setItemColors(int focusColor, int normalColor) {
        setTextColor(focusColor, normalColor);
    }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setConfirmBarColor(int color) {
        setTopBackgroundColor(color);
    }

    public TextView getConfirmButton() {
        return getSubmitButton();
    }

    @Override
    protected void makeWheels() {
        provinceWheel = addWheel();
        cityWheel = addWheel();
        if (!twoLevel) {
            districtWheel = addWheel();
        }
        applyRatio(provinceWheel, 0);
        applyRatio(cityWheel, 1);
        if (districtWheel != null) {
            applyRatio(districtWheel, 2);
        }
        // The province wheel must be filled first: fillCities reads its value to pick the cities.
        int provinceIndex = indexOfProvince(selectedProvince);
        setWheelValues(provinceWheel, provinceNames(), provinceIndex, cyclic);
        fillCities(indexOfCity(provinceIndex, selectedCity));
        // A province change resets the city to index 0 and looks the remembered district name up
        // in that city; a city change resets the district to 0.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(0));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(0));
    }

    private void applyRatio(NumberPicker wheel, int column) {
        if (column < ratios.length) {
            // The cast expects the wheel's layout params to be LinearLayout params. Width 0 with a
            // weight shares the row's space by weight, so with 0.25, 0.375 and 0.375 the province
            // wheel gets a quarter of it.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wheel.getLayoutParams();
            lp.width = 0;
            lp.weight = ratios[column];
            wheel.setLayoutParams(lp);
        }
    }

    private void fillCities(int selected) {
        List<City> cities = citiesOf(provinceWheel.getValue());
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        setWheelValues(cityWheel, names, selected, cyclic);
        // The district index is looked up in the city just selected, by the remembered district
        // name.
        fillDistricts(indexOfDistrict(cities, selected, selectedDistrict));
    }

    private void fillDistricts(int selected) {
        // Two-level pickers have no district wheel, so there is nothing to fill.
        if (districtWheel == null) {
            return;
        }
        List<District> districts = districtsOf(currentCity());
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        setWheelValues(districtWheel, names, selected, cyclic);
    }

    private String[] provinceNames() {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        return names;
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < provinces.size(); i++) {
            if (name.equals(provinces.get(i).getName())) {
                return i;
            }
        }
        // No match returns 0, the first entry; indexOfCity and indexOfDistrict fall back the same
        // way.
        return 0;
    }

    private int indexOfCity(int province, String name) {
        List<City> cities = citiesOf(province);
        for (int i = 0; i < cities.size(); i++) {
            if (name.equals(cities.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOfDistrict(List<City> cities, int city, String name) {
        if (city < 0 || city >= cities.size()) {
            return 0;
        }
        List<District> districts = districtsOf(cities.get(city));
        for (int i = 0; i < districts.size(); i++) {
            if (name.equals(districts.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    private List<City> citiesOf(int province) {
        // Out-of-range indexes and null city lists give an empty list, so the city wheel gets no
        // names instead of failing.
        if (province < 0 || province >= provinces.size() || provinces.get(province).getCities() == null) {
            return new ArrayList<>();
        }
        return provinces.get(province).getCities();
    }

    private static List<District> districtsOf(City city) {
        if (city == null || city.getCounties() == null) {
            return new ArrayList<>();
        }
        return city.getCounties();
    }

    private City currentCity() {
        List<City> cities = citiesOf(provinceWheel.getValue());
        int index = cityWheel.getValue();
        // An empty city wheel gives null, which onSubmit passes on as the city.
        return index >= 0 && index < cities.size() ? cities.get(index) : null;
    }

    @Override
    protected void onSubmit() {
        // Without provinces the get below would fail, so nothing is reported.
        if (listener == null || provinces.isEmpty()) {
            return;
        }
        CityBean province = provinces.get(provinceWheel.getValue());
        City city = currentCity();
        District district = null;
        if (districtWheel != null) {
            List<District> districts = districtsOf(city);
            int index = districtWheel.getValue();
            // Stays null for two-level pickers or when the city has no districts.
            district = index >= 0 && index < districts.size() ? districts.get(index) : null;
        }
        listener.onCitySelected(province, city, district);
    }
}
