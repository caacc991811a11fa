/*
 * Feeds OrdersActivity's order list into a list view. Each row is inflated fresh and shows the
 * order's id, its state and a price. A confirm button is shown when the state equals a given
 * string; otherwise the row shows the order's day. The count and the items are read from
 * activity.orders on every call, and the price lookup scans the activity's dataHelper. Both must
 * therefore be set before the list is drawn.
 */
package com.fentalix.earnlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.earnlist.exchange.ExchangeItem;
import com.fentalix.earnlist.exchange.ExchangeList;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.tool.StringUtils;

/**
 * 自定义的一组订单列表适配器
 *
 */
final class OrdersAdapter extends ArrayAdapter{

	private LayoutInflater inflater;
	final OrdersActivity activity;

	public OrdersAdapter(OrdersActivity activity,Context context){

		// The same list goes to ArrayAdapter, but getCount and getItem are overridden to read
		// activity.orders directly.
		super(context,0,activity.orders);

		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	private Order getOrder(int position){
		
		// The cast is needed because the list is used without a type parameter.
		return (Order) activity.orders.get(position);
	}

	@Override
	public final int getCount() {

		return this.activity.orders.size();
	}

	@Override
	public final Object getItem(int position) {

		return this.getOrder(position);
	}

	@Override
	public final long getItemId(int position) {

		// The id is the row position, so it changes when orders are added or removed above a row.
		return position;
	}

	@Override
	public final View getView(int position, View oldView, ViewGroup parent) {
		
		// oldView is never reused; every call inflates a new row.
		View row = inflater.inflate(2130903057, null);
		TextView id = (TextView)row.findViewById(R.id.order_id);
		TextView state = (TextView)row.findViewById(R.id.detail);
		TextView price = (TextView)row.findViewById(R.id.price);
		TextView time = (TextView)row.findViewById(R.id.time);

		Order order = getOrder(position);
		
		// A null order leaves the row with its layout's default texts.
		if(null != order){

			id.setText(order.getId());
			state.setText(order.getState());
			
			ExchangeList datahelper = this.activity.dataHelper;
			
			String detail = order.getType();
			ExchangeItem item = null;
			
			// Linear scan: the first exchange item whose detail equals the order's type is used;
			// if none matches, item stays null.
			for(int i=0;i<datahelper.getCount();i++){
				
				ExchangeItem daoItem = datahelper.getItem(i);
				
				if(daoItem.detail.equals(detail)){
					item = daoItem;
					break;
				}
			}
			
			if(order.getMoney().equals("1000.0")){
				// an amount of 1000.0 is shown as 10.0
				order.setMoney("10.0");
			}
			
			// The price text is money, then unit, then id. For example, "10.0" is followed
			// directly by the item's unit and id; with no matching item only the money shows.
			price.setText(order.getMoney() + (item != null ? item.unit + item.id : ""));
			
			String orderState = order.getState();
			String toConfirm = this.activity.getString(2131165296);
			
			// Only an order whose state equals this string gets a clickable time field;
			// ConfirmClickListener receives the adapter, the order and that view.
			if(orderState.equals(toConfirm)){
			
				time.setText(this.activity.getString(2131165297));
				time.setBackgroundResource(2130837506);
				time.setOnClickListener(new ConfirmClickListener(this,order,time));
			}else{
				// Otherwise the day is passed to StringUtils.deleteAt with the index three from
				// the end, for example 7 for a 10-character day.
				time.setText(StringUtils.deleteAt(order.getDay(), order.getDay().length()-3));
			}
		}

		return row;
	}
}
