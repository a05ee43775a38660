/*
 * Feeds the city ListView of CityActivity and, except in ADD_ADDRESS mode, also finds the current
 * city. The constructor records in the shared letterIndex where each first-letter group starts.
 * Outside ADD_ADDRESS it then starts the app's LocationService, and the first fix updates
 * locationCity and redraws the list through the handler. In ADD_ADDRESS mode every row is a city
 * row with a letter header. Otherwise row 0 shows the located city, row 1 a grid of hot cities,
 * and the remaining rows cities. Tapping the located city or a hot city saves it as areaId and
 * areaName and finishes the activity with RESULT_OK.
 */
package com.alririx.yongh.view.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.bean.CityBean;
import com.alririx.yongh.service.LocationService;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.CityActivity;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 城市列表适配器
 */

public class CityListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CityBean> allCities;
    private List<CityBean> hotCities;
    private String[] firstLetterArray;
    private Context context;
    private Map<String, Integer> letterIndex;
    /**
     * Three layouts: the location row, the hot-city grid and the city row.
     */
    private final int VIEW_TYPE = 3;
    private static final String LOCATING = "正在定位...";
    /**
     * Shown in the location row; it holds LOCATING until the first fix replaces it with that fix's
     * city name.
     */
    private String locationCity = LOCATING;
    private final LocationService locationService;
    private BDLocationListener locationListener;
    private int type;
    
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * adapter. A location callback only sends it a message, and the redraw happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CityListAdapter.this.notifyDataSetChanged();
        }
    };

    public CityListAdapter(Activity context, List<CityBean> allCities, List<CityBean> hotCities, Map<String, Integer> letterIndex, int type) {
        this.context = context;
        this.allCities = allCities;
        this.hotCities = hotCities;
        this.type = type;
        this.letterIndex = letterIndex;
        inflater = LayoutInflater.from(context);
        locationService = ((App) context.getApplication()).locationService;
        // setup runs before any row is drawn, so letterIndex is ready as soon as the activity
        // attaches the adapter.
        setup();
        if (type != CityActivity.ADD_ADDRESS) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            // The listener handles a single fix: it stores the city, asks for a redraw, then stops
            // the service and unregisters itself.
            locationService.registerListener(locationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    locationCity = bdLocation.getCity();
                    handler.sendEmptyMessage(0);
                    locationService.stop();
                    locationService.unregisterListener(this);
                }
            });
            locationService.start();
        }
    }

    /** Drops the location request of a screen that ends before its fix. */
    public void release() {
        // Does nothing in ADD_ADDRESS mode, where no listener was registered.
        if (locationListener != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
    }

    @Override
    public int getViewTypeCount() {
        if (type == CityActivity.ADD_ADDRESS) {
            return 1;
        }
        return VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 keep their own type and every later position is type 2; for example,
        // position 5 gives 2.
        return position < 2 ? position : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (type == CityActivity.ADD_ADDRESS) {
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_city_list, null);
                holder = new Holder();
                holder.letter = (TextView) view.findViewById(R.id.tv_letter);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            holder.name.setText(allCities.get(position).getName());
            String first = getAlpha(allCities.get(position).getFirst());
            String before = (position - 1) >= 0 ? getAlpha(allCities.get(position - 1).getFirst()) : " ";
            // A letter header is shown only where the key differs from the previous row's key. For
            // rows keyed A, A, B, the header shows A on row 0, is hidden on row 1, and shows B on
            // row 2. Row 0 compares against " ", which getAlpha never returns, so it always gets a
            // header.
            if (before.equals(first)) {
                holder.letter.setVisibility(View.GONE);
            } else {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(first);
            }
        } else {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                // The location and grid rows are inflated again on every draw instead of reusing
                // convertView, so each redraw shows the current locationCity.
                view = inflater.inflate(R.layout.item_city_location, null);
                TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
                tvLocation.setText(locationCity);
                tvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing is chosen before the first fix.
                        if (LOCATING.equals(locationCity))
                            return;
                        // Takes the first entry whose name equals the located city's name. If none
                        // matches, cId keeps its starting value and areaName is still saved.
                        String cId = "";
                        for (int i = 0; i < allCities.size(); i++) {
                            if (allCities.get(i).getName() != null && allCities.get(i).getName().equals(locationCity)) {
                                cId = allCities.get(i).getAreaId();
                                break;
                            }
                        }
                        XmlDb.saveString(context, "areaId", cId);
                        XmlDb.saveString(context, "areaName", locationCity);
                        // The constructor takes an Activity, so this cast of context always holds.
                        Activity ac = (Activity) context;
                        ac.setResult(Activity.RESULT_OK);
                        ac.finish();
                    }
                });
            } else if (itemViewType == 1) {
                view = inflater.inflate(R.layout.item_city_grid, null);
                GridView gridView = (GridView) view.findViewById(R.id.grid_city);
                // The grid's adapter is given hotCities, and the tapped index i is read back from
                // that same list.
                gridView.setOnItemClickListener((adapterView, view1, i, l) -> {
                    XmlDb.saveString(context, "areaId", hotCities.get(i).getAreaId());
                    XmlDb.saveString(context, "areaName", hotCities.get(i).getName());
                    Activity ac = (Activity) context;
                    ac.setResult(Activity.RESULT_OK);
                    ac.finish();
                });
                gridView.setAdapter(new HotCityAdapter(context, hotCities));
            } else {
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_city_list, null);
                    holder = new Holder();
                    holder.letter = (TextView) view.findViewById(R.id.tv_letter);
                    holder.name = (TextView) view.findViewById(R.id.tv_name);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (Holder) view.getTag();
                }
                if (position < 1) {
                    return view;
                }
                holder.name.setText(allCities.get(position).getName());
                String first = getAlpha(allCities.get(position).getFirst());
                String before = (position - 1) >= 0 ? getAlpha(allCities.get(position - 1).getFirst()) : " ";
                if (before.equals(first)) {
                    holder.letter.setVisibility(View.GONE);
                } else {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(first);
                }
            }
        }
        return view;
    }

    class Holder {
        TextView letter;
        TextView name;
    }

    /**
     * For each run of consecutive rows with the same getAlpha key, stores the run's first
     * position. With keys 定位, 热门, A, A, B this gives 定位→0, 热门→1, A→2 and B→4. A key that appears
     * in separate runs ends up with the start of its last run.
     */
    private void setup() {
        int i;
        firstLetterArray = new String[allCities.size()];
        for (i = 0; i < allCities.size(); ++i) {
            String alpha = getAlpha(allCities.get(i).getFirst());
            String before = (i - 1) >= 0 ? getAlpha(allCities.get(i - 1).getFirst()) : " ";
            if (!before.equals(alpha)) {
                String key = getAlpha(allCities.get(i).getFirst());
                letterIndex.put(key, i);
                firstLetterArray[i] = key;
            }
        }
    }

    /**
     * A first character that is an ASCII letter gives that letter in upper case, for example "b…"
     * gives "B". A null or blank string gives "#". Otherwise the whole string is matched: "0",
     * "1", "2" and "3" give the Chinese labels, so "2" gives 热门, and anything else, such as "12",
     * gives "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            if (str.equals("0")) {
                return "定位";
            } else if (str.equals("1")) {
                return "最近";
            } else if (str.equals("2")) {
                return "热门";
            } else if (str.equals("3")) {
                return "全部";
            } else {
                return "#";
            }
        }
    }

}
