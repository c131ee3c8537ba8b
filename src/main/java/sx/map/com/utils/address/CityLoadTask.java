/*
 * Loads the city list from the Activity's assets on a background thread and then, on the main
 * thread, builds and shows a CityPickerView with it. The execute arguments set the preselected
 * province, city and district. The cyclic and two-level flags and the listener are read in
 * onPostExecute, so they must be set before execute. An empty list, or any exception while
 * building or showing the picker, is reported through CityLoadCallback.onLoadFailed instead of a
 * picker.
 */
package sx.map.com.utils.address;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sx.map.com.view.citypicker.common.utils.DensityUtils;
import sx.map.com.view.picker.entity.CityBean;
import sx.map.com.view.citypicker.widget.CityPickerView;

public class CityLoadTask extends AsyncTask<String, Void, ArrayList<CityBean>> {

    /**
     * 弱引用持有Activity的引用，防止Activity回收失败崩溃
     */
    private final WeakReference<Activity> activityRef;

    /**
     * 选中的省份, 默认为""
     */
    private String selectedProvince = "";

    /**
     * 选中的城市, 默认为""
     */
    private String selectedCity = "";

    /**
     * 选中的地区, 默认为""
     */
    private String selectedDistrict = "";

    /**
     * 是否循环, 默认为false
     */
    private boolean cyclic = false;

    /**
     * 是否是二级联动, 默认为false
     */
    private boolean twoLevel = false;

    /**
     * 加载回调
     */
    private CityLoadCallback listener;

    public CityLoadTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<CityBean> doInBackground(String... params) {
        // One to three arguments fill the preselection in order; zero or more than three leave all
        // three at "". For example, execute("P", "C") sets province "P" and city "C", and the
        // district stays "".
        if (null != params) {
            switch (params.length) {
                case 1:
                    selectedProvince = params[0];
                    break;
                case 2:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    break;
                case 3:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    selectedDistrict = params[2];
                    break;
                default:
                    break;
            }
        }

        ArrayList<CityBean> list = new ArrayList<>();
        try {
            // If the Activity has already been collected, get() returns null and the call throws.
            // The catch below then turns this, like a missing asset or bad JSON, into an empty
            // list.
            String cityDataStr = DensityUtils.readAsText(activityRef.get().getAssets().open("city.json"));//加载assets文件下的json
            //将JSON字符串转化为JavaBean集合
            list.addAll(JSON.parseArray(cityDataStr, CityBean.class));
        } catch (Exception e) {
            //加载失败时返回空列表
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<CityBean> list) {
        // An empty list covers both load failure and an empty JSON array. setListener must have
        // been called before execute, because both failure branches call the listener directly.
        if (list.size() > 0) {
            // Any exception from building, configuring or showing the picker, including show()
            // itself, is reported as a load failure rather than propagated.
            try {
                //创建选择器控件的实例，并填入数据
                CityPickerView cityPickerView = new CityPickerView(activityRef.get(), list);

                //设置是否循环
                cityPickerView.setCyclic(cyclic);

                //设置是否二级联动
                cityPickerView.setTwoLevel(twoLevel);
                //如果是二级联动，则设置二级联动的比例分布
                if (twoLevel) {
                    // The column width ratios sum to 1 in both layouts: one third and two thirds
                    // for two columns, or 0.25 + 0.375 + 0.375 for three.
                    cityPickerView.setTwoLevelRatios(0.33333334F, 0.6666667F);
                } else {
                    cityPickerView.setThreeLevelRatios(0.25F, 0.375F, 0.375F);
                }

                //设置默认值
                cityPickerView.setSelectedItems(selectedProvince, selectedCity, selectedDistrict);
                //设置事件监听
                cityPickerView.setOnCityListener(listener);
                cityPickerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
                cityPickerView.setTitleColor(Color.parseColor("#333333"));
                cityPickerView.setItemColors(Color.parseColor("#333333"), Color.parseColor("#999999"));
                cityPickerView.setShowTitle(true);
                cityPickerView.setConfirmBarColor(Color.parseColor("#F4F4F4"));
                cityPickerView.show();
                cityPickerView.getCancelButton().setTextColor(Color.parseColor("#999999"));
                cityPickerView.getConfirmButton().setTextColor(Color.parseColor("#F1BB00"));
            } catch (Exception e) {
                //回调失败
                listener.onLoadFailed();
            }
        } else {
            //回调失败
            listener.onLoadFailed();
        }
    }

    /**
     * 设置回调监听
     *
     * @param listener 回调监听
     */
    public void setListener(CityLoadCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置是否二级联动
     *
     * @param twoLevel 是否二级联动
     */
    public void setTwoLevel(boolean twoLevel) {
        // Read only in onPostExecute, so a change after the task has finished has no effect.
        this.twoLevel = twoLevel;
    }

    /**
     * 设置是否循环滑动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * 接口回调
     */
    public interface CityLoadCallback extends CityPickerView.CityPickerCallback {
        /**
         * 加载失败的回调
         */
        void onLoadFailed();
    }
}
