// Stand-in for the chart library's ILineDataSet (com.github.mikephil.charting.interfaces.datasets): what a line chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.FillFormatter;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getColor();

    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCirclesEnabled();

    FillFormatter getFillFormatter();

    void calcMinMax();
}
