/*
 * Builds a fixed list of opaque colours from HSV values and shows it as a grid of square,
 * text-free swatches. buildColors produces the list, and createColorGrid hands it to an
 * ArrayAdapter whose getView paints one TextView per colour. The static columnWidth sets both the
 * grid's column width and each swatch's size, so the two stay in step.
 */
package com.vallemex.cardmaker.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette {
    /**
     * In pixels, used both by setColumnWidth and by each swatch's layout params.
     */
    private static int columnWidth = 100;

    public static int toHsvColor(float hue, float sat, float lum) {
        // Alpha 0xFF makes every colour fully opaque; the third component is HSV value
        // (brightness), so lum 1 with sat 0 gives white and lum 0 gives black.
        return Color.HSVToColor(0xFF, new float[]{hue, sat, lum});
    }

    public static View createColorGrid(Context context) {
        GridView gridView = new GridView(context);
        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        // AUTO_FIT with STRETCH_COLUMN_WIDTH fits as many columnWidth-wide columns as the width
        // allows and widens them to fill the leftover space.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setPadding(5, 5, 5, 5);
        gridView.setGravity(Gravity.CENTER);

        final List<Integer> colors = buildColors();

        gridView.setAdapter(new ArrayAdapter<Integer>(context, android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView colorView = (TextView) super.getView(position, convertView, parent);
                colorView.setBackgroundColor(colors.get(position));
                // ArrayAdapter would otherwise show each Integer's decimal value as text over its
                // swatch.
                colorView.setText("");
                colorView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) colorView.getLayoutParams();
                params.width = columnWidth;  //set the width
                params.height = columnWidth; //set the height
                colorView.setLayoutParams(params);
                colorView.requestLayout();
                return colorView;
            }
        });
        return gridView;
    }

    // Hue sweep in full, pastel and dark shades, followed by a grey ramp
    public static ArrayList buildColors() {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        float hue, sat, lum;

        // hue <= 360 includes both ends, so each sweep has 19 hues (0, 20, ..., 360); the three
        // sweeps add 19 + 57 + 38 = 114 colours before the greys.
        for (hue = 0; hue <= 360; hue += 20) {
            sat = 1f;
            lum = 1f;
            colors.add(toHsvColor(hue, sat, lum));
        }

        for (hue = 0; hue <= 360; hue += 20) {
            sat = 0.25f;
            lum = 1f;
            colors.add(toHsvColor(hue, sat, lum));
            sat = 0.5f;
            lum = 1f;
            colors.add(toHsvColor(hue, sat, lum));
            sat = 0.75f;
            lum = 1f;
            colors.add(toHsvColor(hue, sat, lum));
        }

        for (hue = 0; hue <= 360; hue += 20) {
            sat = 1f;
            lum = 0.5f;
            colors.add(toHsvColor(hue, sat, lum));
            sat = 1f;
            lum = 0.75f;
            colors.add(toHsvColor(hue, sat, lum));
        }

        // With sat 0 the hue has no effect, so these are greys rising from black; lum grows in
        // float steps of 0.1f, and accumulated rounding decides whether the last step still passes
        // lum <= 1f.
        for (lum = 0; lum <= 1f; lum += 0.1f) {
            sat = 0f;
            hue = 0f;
            colors.add(toHsvColor(hue, sat, lum));
        }
        return colors;
    }
}
