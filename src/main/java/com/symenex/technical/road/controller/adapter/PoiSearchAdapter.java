/*
 * Binds search results to list rows, putting each PoiAddress's address in the main text view and
 * its district in the detail view.
 */
package com.symenex.technical.road.controller.adapter;

import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.road.model.bean.PoiAddress;

import java.util.List;

public class PoiSearchAdapter extends BasicAdapter {

    private List<PoiAddress> data;

    public PoiSearchAdapter(List<PoiAddress> data) {
        super(data, R.layout.item_poi_search);
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, final int position) {

        TextView textView = holder.getTextView(R.id.item_poi_search_tv);
        TextView textViewDetail = holder.getTextView(R.id.item_poi_search_tv_detail);

        // Both texts come from the same item at position, read from the list given to the
        // constructor.
        textView.setText(data.get(position).getAddress());
        textViewDetail.setText(data.get(position).getAddressDistrict());
    }
}
