/*
 * Spinner adapter that shows the language text of each Language: a compact 12sp view for the
 * selected item and a standard dropdown row for the open list. Both view methods reuse a recycled
 * row through a ViewHolder kept in its tag and only refill the text. Styling is applied once, when
 * a row is first inflated.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Language;

public class LanguageSpinnerAdapter extends BaseAdapter {
    /**
     * Integer.MAX_VALUE marks that no text color was given; the three-argument constructor
     * replaces it with the caller's color.
     */
    private int color = Integer.MAX_VALUE;
    private List<Language> languages;
    private Context context;

    public LanguageSpinnerAdapter(List<Language> languages, Context context) {
        this.languages = languages;
        this.context = context;
    }

    public LanguageSpinnerAdapter(List<Language> languages, Context context, int textColor) {
        this.languages = languages;
        this.context = context;
        color = textColor;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            // Color and size are set only on new rows, and a recycled row keeps them from its
            // first inflation. This works because the color never changes after construction.
            if (color != Integer.MAX_VALUE) {
                viewHolder.textView.setTextColor(color);
            }
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

            convertView.setTag(viewHolder);
        }
        Language language = languages.get(position);
        viewHolder.textView.setText(language.language);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Dropdown rows get neither the custom color nor the 12sp size, so the open list uses
            // the platform's default style.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        }
        Language language = languages.get(position);
        viewHolder.textView.setText(language.language);
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
