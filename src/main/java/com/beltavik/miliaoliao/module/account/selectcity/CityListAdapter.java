/*
 * Binds sorted cities to rows of the city list, drawing a letter header above the first city of
 * each initial. It relies on the fragment's letter-to-first-index map, which is built from the
 * sorted full list. Each row's name gets its own click listener that reports that row's city
 * through the base adapter's item-update listener.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.fileSetting.region.RegionCityData;

import java.util.Map;

public class CityListAdapter extends com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter<RegionCityData> {
	/**
	 * Maps an uppercased initial to the index of the first city with that initial, for example
	 * {"A":0,"B":3}; the map is shared with the fragment and is not copied.
	 */
	public Map<String, Integer> letterPositions;
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public CityListAdapter(Context context, Map<String, Integer> position) {
		super(context);
        letterPositions = position;
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final RegionCityData mContent = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.select_city_item_title);
            holder.catalogText = (TextView) convertView.findViewById(R.id.select_city_item_catalog);
            holder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.select_city_item_catalog_out);
            holder.topLine = convertView.findViewById(R.id.select_city_item_lin_top);
            holder.catalogContainer = convertView.findViewById(R.id.select_city_item_catalog_lin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row always starts a group, so it shows the header but hides the top line and
        // the catalog container.
        if (position == 0) {
            holder.catalogContainer.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.catalogLayout.setVisibility(View.VISIBLE);
            holder.catalogText.setText(items.get(position).getInitial().toUpperCase());
        } else if (letterPositions.get(items.get(position).getInitial().toUpperCase()) == position) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.catalogLayout.setVisibility(View.VISIBLE);
            holder.catalogContainer.setVisibility(View.VISIBLE);
            holder.catalogText.setText(items.get(position).getInitial().toUpperCase());
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.catalogLayout.setVisibility(View.GONE);
        }
        holder.titleText.setText(items.get(position).getAreaName());
        // A fresh listener is bound on each bind, so a recycled view reports the row it currently
        // shows and not the one it was created for.
        holder.titleText.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    final class ViewHolder {
        TextView titleText;
        TextView catalogText;
        View topLine;
        LinearLayout catalogLayout;
        View catalogContainer;
    }
}
