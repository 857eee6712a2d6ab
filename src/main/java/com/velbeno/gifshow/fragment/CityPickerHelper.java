/*
 * Builds and shows a two-level picker of provinces and the cities in each one. On the first show,
 * loadCityData reads a raw JSON resource that maps each code to a province name and a city name.
 * It groups the cities under their provinces, sorts both levels and fills provinces and
 * citiesByProvince so that index i of one list matches index i of the other. If cityName is empty,
 * the starting selection comes from the map plugin's current location, with a fixed default code
 * as the fallback. The picker is built once and cached in pickerView, and the listener classes are
 * constructed with this helper.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.availability.AvailabilityChecker;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityPickerHelper {
    /**
     * Provinces, and the cities within each province, are both sorted with this one ordering. The
     * index match between provinces and citiesByProvince relies on provinces being sorted before
     * citiesByProvince is filled.
     */
    private final Comparator<CityItem> cityComparator = PrefixComparator.INSTANCE;
    private Activity activity;
    /**
     * When this is non-empty, show() skips the location lookup and keeps whatever provinceIndex
     * and cityIndex already hold as the starting selection.
     */
    public String cityName;
    boolean locationResolved;
    com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    /**
     * This is the starting column position for the province picker, and -1 means no match was
     * found. The local copy in show() becomes the builder's option1.
     */
    int provinceIndex;
    /**
     * Entry i holds the sorted cities of provinces.get(i), and this list is passed straight to the
     * picker as its second level.
     */
    final List<List<CityItem>> citiesByProvince = new ArrayList<>();
    final List<CityItem> provinces = new ArrayList<>();
    public CityPickerCallback callback;
    private int cityIndex;

    public CityPickerHelper(Activity ctx) {
        activity = ctx;
    }

    public final void show() {
        // The picker is built only while pickerView is null. If loadCityData returns false,
        // nothing is shown and the next call tries again.
        if (pickerView == null) {
            if (loadCityData()) {
                if (StringUtils.isEmpty(cityName)) {
                    // Both indexes start at -1 so the fallback below can tell whether each match
                    // succeeded.
                    provinceIndex = -1;
                    cityIndex = -1;
                    // The location can be null, and so can its province. In either case both
                    // indexes stay -1 and the default selection is used.
                    MapLocation location1 = ((MapPlugin) (AvailabilityChecker) ImplRegistry.getInstance(MapPlugin.class)).getLocation();
                    if (location1 != null && !StringUtils.isEmpty(location1.mProvince)) {
                        String province = location1.mProvince;
                        int i = 0;
                        while (i < provinces.size()) {
                            // Every item name must contain a '#', and only the part after it is
                            // matched as a substring of the location's province. For example,
                            // "x#Hebei" matches the province "Hebei Sheng". The first match in
                            // sorted order wins.
                            if (province.contains(provinces.get(i).name.split("#")[1])) {
                                provinceIndex = i;
                                break;
                            }
                            i = i + 1;
                        }
                        // A city is looked for only when a province matched and the location has a
                        // non-empty address.
                        if (!(provinceIndex == -1 || StringUtils.isEmpty(location1.getAddress()))) {
                            List<CityItem> cities = citiesByProvince.get(provinceIndex);
                            // If mCity holds the literal "NULL", the full address is searched for
                            // a city name instead.
                            String city = location1.mCity.equals("NULL") ? location1.getAddress() : location1.mCity;
                            i = 0;
                            while (i < cities.size()) {
                                if (city.contains(cities.get(i).name.split("#")[1])) {
                                    cityIndex = i;
                                    break;
                                }
                                ++i;
                            }
                        }
                    }
                    // If either lookup failed, both indexes are reset from the code "110108". Its
                    // first two characters, "11", find the province, because CityItem.equals
                    // compares codes only and each province's code is the first two characters of
                    // a city code.
                    if (provinceIndex == -1 || cityIndex == -1) {
                        CityItem defaultProvince = new CityItem("", "110108".substring(0, 2));
                        provinceIndex = provinces.indexOf(defaultProvince);
                        cityIndex = citiesByProvince.get(provinceIndex).indexOf(new CityItem("", "110108"));
                    }
                }
                // The activity's content view is used as the decor view that hosts the picker.
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new AddressSelectListener(this)).setLayoutRes(R.layout.pickerview_custom_options, new AddressPickerLayoutListener(this)).setOutSideCancelable()
                        .setTextColorCenter()
                        .setTextColorOut()
                        .setDividerColor()
                        .setBgColor(activity.getResources().getColor(R.color.background_black))
                        .setContentTextSize()
                        .setLineSpacingMultiplier()
                        .setDecorView(root);
                int provinceIndex = this.provinceIndex;
                int cityIndex = this.cityIndex;
                // The builder's option1 and option2 set the columns' starting positions, so -1
                // values must already be replaced by this point.
                builder.mPickerOptions.option1 = provinceIndex;
                builder.mPickerOptions.option2 = cityIndex;
                AddressOptionsChangeListener mAddressOptionsChangeListener = new AddressOptionsChangeListener(this);
                pickerView = builder.setOptionsSelectChangeListener(mAddressOptionsChangeListener).build();
                // Passing null as the third level gives a picker with two columns.
                pickerView.setPicker(provinces, citiesByProvince, null);
                AddressPickerDismissListener mAddressPickerDismissListener = new AddressPickerDismissListener(this);
                pickerView.onDismissListener = mAddressPickerDismissListener;
            }
        }
        if (pickerView != null) {
            pickerView.show();
        }
    }

    /**
     * Returns true only after all the lists are filled. Any exception, such as a missing resource,
     * bad JSON or a value list shorter than two entries, makes it return false. The stream is
     * closed in finally whether or not loading succeeds.
     */
    private boolean loadCityData() {
        InputStream inputStream = null;
        try {
            inputStream = GifshowApplication.getAppContext().getResources().openRawResource(R.raw.city_code);
            Map<String, List<CityItem>> provincesCities = new HashMap<>();
            Map<String, List<String>> data = (Map<String, List<String>>) ApiGsonConfig.typeAdaptedGson.fromJson(new InputStreamReader(inputStream),
                    new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {}.getType());
            for (String code : data.keySet()) {
                List<String> array = data.get(code);
                // Each value list holds the province name at index 0 and the city name at index 1.
                String province = array.get(0);
                String city = array.get(1);
                CityItem cityItem = new CityItem(city, code);
                List<CityItem> cities = provincesCities.get(province);
                if (cities == null) {
                    cities = new ArrayList<>();
                    provincesCities.put(province, cities);
                }
                cities.add(cityItem);
            }

            for (Map.Entry<String, List<CityItem>> entry : provincesCities.entrySet()) {
                // A province's code is the first two characters of its first city's code, so the
                // city code "110108" gives the province code "11". HashMap order is not fixed,
                // which is why sorting follows.
                CityItem provinceItem = new CityItem(entry.getKey(), entry.getValue().get(0).code.substring(0, 2));
                provinces.add(provinceItem);
                Collections.sort(entry.getValue(), (Comparator) this.cityComparator);
            }
            Collections.sort(provinces, (Comparator) this.cityComparator);
            for (CityItem province1 : provinces) {
                // Looking up each sorted province by name keeps citiesByProvince aligned with
                // provinces.
                citiesByProvince.add(provincesCities.get(province1.name));
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (inputStream != null) {
                FileUtils.closeQuietly(inputStream);
            }
        }
    }

    /**
     * Picker entry for either a province or a city. Because equality uses only the code, a probe
     * with an empty name can locate an item through indexOf.
     */
    public final static class CityItem implements com.contrarywind.interfaces.IPickerViewData {
        String name;
        String code;

        public CityItem(String name1, String code) {
            name = name1;
            this.code = code;
        }

        @Override
        public final boolean equals(Object obj) {
            return obj instanceof CityItem ? StringUtils.equals(this.code, ((CityItem) obj).code) : false;
        }

        @Override
        public final String getPickerViewText() {
            // The label is the text after the first '#'. Anything longer than 8 characters is cut
            // to 8 characters followed by "...", so a 10-character name shows its first 8
            // characters and "...".
            String result = name.split("#")[1];
            if (result.length() > 8) {
                result = result.substring(0, 8) + "...";
            }
            return result;
        }
    }

    public interface CityPickerCallback {
        void onDismiss();

        void onCitySelected(String name, String city, String value);
    }
}
