/*
 * Shows an array of location strings as list rows. Each position gets an inflated regen_list_entry
 * layout, with its text set on the row's textView.
 */
package com.norbera.plottapus.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbera.plottapus.free.R;

public class LocationListAdapter extends ArrayAdapter<String>{
    private final Context context;
    private final String[] values;

    public LocationListAdapter(Context context, String[] values) {
        super(context, R.layout.regen_list_entry, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {return values.length;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.regen_list_entry, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.textView);

        String val = values[position];
        // A value starting with a colon loses its first two characters before display, so
        // ":1Harbor" shows as "Harbor". A null value is passed to setText unchanged.
        val = (val != null && val.startsWith(":")) ? val.substring(2) : val;
        textView.setText(val);

        return rowView;
    }
}
