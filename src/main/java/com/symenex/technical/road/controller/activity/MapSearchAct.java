package com.symenex.technical.road.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.controller.adapter.PoiSearchAdapter;
import com.symenex.technical.road.model.bean.PoiAddress;
import com.symenex.technical.road.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索：输入关键字，地理编码查出地址列表，点选后带 "address" 返回
 */
public class MapSearchAct extends BasicAct implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * = AddFeeRecordAct.LOCATE_REQUEST_CODE = AddOilFeeRecordAct.LOCATE_REQUEST_CODE
     */
    public static final int LOCATE_REQUEST_CODE = 10011;

    private EditText edit_search;
    private ListView listView;
    private TextView tv_empty;
    private List<PoiAddress> poiAddressList = new ArrayList<>();
    private PoiSearchAdapter adapter;
    private GeocodeSearch geocodeSearch;
    /**
     * The keyword of the latest query.
     */
    private String keyword = "";

    public MapSearchAct() {
        super(R.layout.act_map_search, R.string.title_activity_map_search);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MapSearchAct.class);
        activity.startActivityForResult(intent, LOCATE_REQUEST_CODE);
    }

    @Override
    public void initView() {
        edit_search = findViewById(R.id.act_map_search_edit);
        listView = findViewById(R.id.act_map_search_listview);
        tv_empty = findViewById(R.id.act_map_search_tv_empty);

        adapter = new PoiSearchAdapter(poiAddressList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                chooseAddress(poiAddressList.get(position).getAddress());
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        findViewById(R.id.act_map_search_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(edit_search.getText().toString().trim());
            }
        });
    }

    public void search(String keyword) {
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            poiAddressList.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.GONE);
            return;
        }
        // 第二个参数为城市，空串表示全国范围
        GeocodeQuery query = new GeocodeQuery(keyword, "");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 返回选中的地址
     */
    public void chooseAddress(String address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // An answer that arrives after the box was cleared is dropped.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // An answer for an earlier keyword is dropped as well.
        if (result != null && result.getGeocodeQuery() != null
                && !keyword.equals(result.getGeocodeQuery().getLocationName())) {
            return;
        }
        poiAddressList.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result.getGeocodeAddressList() != null) {
            for (GeocodeAddress geocodeAddress : result.getGeocodeAddressList()) {
                PoiAddress poiAddress = new PoiAddress();
                poiAddress.setAddress(geocodeAddress.getFormatAddress());
                poiAddress.setAddressDistrict(nonNull(geocodeAddress.getProvince())
                        + nonNull(geocodeAddress.getCity()) + nonNull(geocodeAddress.getDistrict()));
                poiAddressList.add(poiAddress);
            }
        } else {
            LogUtils.e("[map-search-error]" + rCode);
        }
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(poiAddressList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
