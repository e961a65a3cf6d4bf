/*
 * Fills one item_fee_record_select row for each string in the list. bind puts the string at the
 * given position into the row's single text view.
 */
package com.symenex.technical.road.controller.adapter;

import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;

import java.util.List;

public class FeeRecordSelectAdapter extends BasicAdapter {

    private List<String> data;
    public FeeRecordSelectAdapter(List<String> data) {
        super(data, R.layout.item_fee_record_select);
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, int position) {
        TextView text=holder.getTextView(R.id.item_fee_record_select_tv);
        // The string is shown exactly as stored in the list, with no formatting.
        text.setText(data.get(position));
    }


}
