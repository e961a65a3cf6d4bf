/*
 * Fills one item_car_select row for each car in the list. bind writes two text fields of the car
 * at the given position into the row.
 */
package com.symenex.technical.road.controller.adapter;

import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.road.model.bean.Car;

import java.util.List;

public class CarSelectAdapter extends BasicAdapter {

    private List<Car> data;
    public CarSelectAdapter(List<Car> data) {
        super(data, R.layout.item_car_select);//注意：用哪个布局
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, int position) {
        TextView number=holder.getTextView(R.id.item_car_select_tv_number);
        TextView type=holder.getTextView(R.id.item_car_select_tv_type);
        // The number view gets getCarPlateNo and the type view gets getCarPlate. Each line calls
        // data.get(position) again, so both read the same car.
        number.setText(data.get(position).getCarPlateNo());
        type.setText(data.get(position).getCarPlate());
    }


}
