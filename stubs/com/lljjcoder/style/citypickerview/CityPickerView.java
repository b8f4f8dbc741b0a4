// Stand-in for CityPickerView's com.lljjcoder.style.citypickerview.CityPickerView: a bottom dialog with
// three wheels (province, city, district) over the region list in com/lljjcoder/city_data.json (a class
// path resource). Confirm hands the chosen beans to the OnCityItemClickListener; cancel calls onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    /** Region data: provinces, each with cityList, each with cityList (districts); codes in "id". */
    public static final String DATA_RESOURCE = "com/lljjcoder/city_data.json";

    private static List<ProvinceBean> provinces;

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        loadProvinces();
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Parses the region list once from a class path resource and caches it for every picker,
     * unlike the library, which reads its JSON from the app's assets.
     */
    static synchronized List<ProvinceBean> loadProvinces() {
        if (provinces == null) {
            InputStream in = CityPickerView.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
            if (in == null) {
                throw new IllegalStateException(DATA_RESOURCE + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
            }
        }
        return provinces;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("CityPickerView.init(Context) must be called first");
        }
        final List<ProvinceBean> all = loadProvinces();
        // The picker is shown in a Dialog here, while the library shows it in a PopupWindow at the
        // bottom of the screen.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText("取消", Gravity.START);
        TextView title = barText(config.getTitle(), Gravity.CENTER);
        TextView confirm = barText("确定", Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final WheelPicker provinceWheel = wheel(wheels, config.isProvinceCyclic());
        final WheelPicker cityWheel = wheel(wheels, config.isCityCyclic());
        final WheelPicker districtWheel = wheel(wheels, config.isDistrictCyclic());
        root.addView(wheels);

        List<String> names = new ArrayList<>();
        for (ProvinceBean p : all) {
            names.add(p.getName());
        }
        provinceWheel.setData(names);
        provinceWheel.setSelectedItemPosition(Math.max(0, names.indexOf(config.getDefaultProvinceName())));
        showCities(all.get(provinceWheel.getCurrentItemPosition()), cityWheel, districtWheel, true);

        provinceWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                showCities(all.get(position), cityWheel, districtWheel, false);
            }
        });
        cityWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                ProvinceBean province = all.get(provinceWheel.getCurrentItemPosition());
                showDistricts(province.getCityList().get(position), districtWheel, false);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceBean province = all.get(provinceWheel.getCurrentItemPosition());
                List<CityBean> cities = province.getCityList();
                CityBean city = cities.isEmpty() ? null : cities.get(cityWheel.getCurrentItemPosition());
                List<DistrictBean> districts = city == null ? new ArrayList<DistrictBean>() : city.getCityList();
                DistrictBean district = districts.isEmpty() ? null : districts.get(districtWheel.getCurrentItemPosition());
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(province, city, district);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Fills the city wheel for province (the configured default city on the first fill). */
    private void showCities(ProvinceBean province, WheelPicker cityWheel, WheelPicker districtWheel, boolean useDefaults) {
        List<String> names = new ArrayList<>();
        for (CityBean c : province.getCityList()) {
            names.add(c.getName());
        }
        cityWheel.setData(names);
        cityWheel.setSelectedItemPosition(useDefaults ? Math.max(0, names.indexOf(config.getDefaultCityName())) : 0);
        if (!names.isEmpty()) {
            showDistricts(province.getCityList().get(cityWheel.getCurrentItemPosition()), districtWheel, useDefaults);
        } else {
            districtWheel.setData(new ArrayList<String>());
        }
    }

    private void showDistricts(CityBean city, WheelPicker districtWheel, boolean useDefaults) {
        List<String> names = new ArrayList<>();
        for (DistrictBean d : city.getCityList()) {
            names.add(d.getName());
        }
        districtWheel.setData(names);
        districtWheel.setSelectedItemPosition(useDefaults ? Math.max(0, names.indexOf(config.getDefaultDistrict())) : 0);
    }

    private WheelPicker wheel(LinearLayout parent, boolean cyclic) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setVisibleItemCount(config.getVisibleItems());
        wheel.setCyclic(cyclic);
        wheel.setItemTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        wheel.setSelectedItemTextColor(Color.BLACK);
        wheel.setIndicator(true);
        wheel.setIndicatorColor(0xFFDDDDDD);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView barText(String text, int gravity) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }
}
