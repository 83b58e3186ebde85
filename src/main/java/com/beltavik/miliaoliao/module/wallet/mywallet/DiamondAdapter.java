/*
 * List adapter for the diamond recharge options. Each row shows the item's money after a ￥ sign,
 * its title, and a description that is hidden when empty. Rows reuse recycled views and find their
 * children through ViewCacheUtil. A click on the row's outer layout goes through
 * DiamondItemClickListener to the adapter's itemUpdateListener.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.ViewCacheUtil;

import tools.utils.StringUtils;

public class DiamondAdapter extends BaseAbsListAdapter<DiamondItem> {

	public DiamondAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DiamondItem item = items.get(position);
		// Inflates only when no recycled row is passed in; attachToRoot is false so that the list
		// attaches the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.diamond_item, parent, false);
		}
		TextView description = (TextView) ViewCacheUtil.findCachedView(convertView,
				R.id.recharge_item_desc);
		TextView title = (TextView) ViewCacheUtil.findCachedView(convertView,
				R.id.recharge_item_num);
		TextView money = (TextView) ViewCacheUtil.findCachedView(convertView,
				R.id.recharge_item_money);
		RelativeLayout out = (RelativeLayout) ViewCacheUtil.findCachedView(convertView,
				R.id.recharge_item_out);
		money.setText("￥" + item.getMoney());
		title.setText(StringUtils.nullToEmpty(item.getTitle()));
		// Visibility is set in both branches because rows are recycled; a row reused after an
		// empty description would otherwise stay hidden.
		if(TextUtils.isEmpty(item.getDescription())){
			description.setVisibility(View.GONE);
		}else{
			description.setText(item.getDescription());
			description.setVisibility(View.VISIBLE);
		}
		// A fresh listener is set on every bind so the click carries this row's position and item,
		// not those of the row the view was recycled from.
		out.setOnClickListener(new DiamondItemClickListener(this, position, item));
		return convertView;
	}

}
