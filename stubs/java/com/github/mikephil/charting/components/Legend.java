// Stand-in for the chart library's Legend (com.github.mikephil.charting.components); kept, not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
