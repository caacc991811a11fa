/*
 * Downloads this device's orders and rebuilds three local stores from the reply. fetchOrders posts
 * the device id to GetOrders.mobi and hands the body to saveFetchedOrders. That method parses the
 * XML into up to three groups of per-order value lists. The first group refills the unfinished
 * store, the second the ongoing store and the third the processed store, each cleared first.
 * fetchOrders returns an empty string on success and an error text otherwise.
 */
package com.fentalix.serverExchange.point.sync;

import android.content.Context;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OngoingOrderStore;
import com.fentalix.serverExchange.point.storage.ProcessedOrderStore;
import com.fentalix.serverExchange.point.storage.UnfinishedOrderStore;
import com.fentalix.tool.zj.appinfo.XmlParser;
import com.fentalix.tool.zj.stream.StringStreams;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class RemoteOrderFetcher {
	private Context context;

	public RemoteOrderFetcher(Context context) {
		this.context = context;
	}

	/**
	 * If the XML cannot be parsed, groups is null and no store is cleared or written.
	 */
	private boolean saveFetchedOrders(String xml) {
		new XmlParser(this.context);
		ArrayList groups;
		try {
			groups = XmlParser.parseAttributeLists(StringStreams.toUtf8Stream(xml), "orders", "order");
		} catch (Exception e) {
			e.printStackTrace();
			groups = null;
		}

		if (groups != null) {
			// An empty group list also leaves all three stores as they were.
			if (groups.size() != 0) {
				ArrayList unfinished = new ArrayList();
				ArrayList ongoing = new ArrayList();
				ArrayList processed = new ArrayList();
				// A missing group falls back to an empty list; a reply with only two groups still
				// clears the processed store and leaves it empty.
				if (groups.size() > 0 && groups.get(0) != null) {
					unfinished = (ArrayList) groups.get(0);
				}

				if (groups.size() > 1 && groups.get(1) != null) {
					ongoing = (ArrayList) groups.get(1);
				}

				if (groups.size() > 2 && groups.get(2) != null) {
					processed = (ArrayList) groups.get(2);
				}

				// each group replaces its local store; field values start at index 2
				UnfinishedOrderStore unfinishedStore = new UnfinishedOrderStore(this.context);
				unfinishedStore.clear();

				int i;
				ArrayList fields;
				Order order;
				for (i = 0; i < unfinished.size(); ++i) {
					fields = (ArrayList) unfinished.get(i);
					// Rows with fewer than 9 values are skipped; indexes 2 to 8 give id, imei,
					// type, num, money, day and version.
					if (fields == null || fields.size() < 9) {
						continue;
					}
					order = new Order();
					order.setId((String) fields.get(2));
					order.setImei((String) fields.get(3));
					order.setType((String) fields.get(4));
					order.setNum((String) fields.get(5));
					order.setMoney((String) fields.get(6));
					order.setDay((String) fields.get(7));
					order.setVersion((String) fields.get(8));
					// Every row in this store and in the ongoing store gets this same fixed status
					// text.
					order.setState("\u5f85\u5145\u503c");
					unfinishedStore.save(order);
				}

				OngoingOrderStore ongoingStore = new OngoingOrderStore(this.context);
				ongoingStore.clear();

				for (i = 0; i < ongoing.size(); ++i) {
					fields = (ArrayList) ongoing.get(i);
					// Ongoing rows need 10 values, because a remark at index 8 pushes version to
					// index 9.
					if (fields == null || fields.size() < 10) {
						continue;
					}
					order = new Order();
					order.setId((String) fields.get(2));
					order.setImei((String) fields.get(3));
					order.setType((String) fields.get(4));
					order.setNum((String) fields.get(5));
					order.setMoney((String) fields.get(6));
					order.setDay((String) fields.get(7));
					order.setRemark((String) fields.get(8));
					order.setVersion((String) fields.get(9));
					order.setState("\u5f85\u5145\u503c");
					ongoingStore.save(order);
				}

				ProcessedOrderStore processedStore = new ProcessedOrderStore(this.context);
				processedStore.clear();

				for (i = 0; i < processed.size(); ++i) {
					ArrayList processedFields = (ArrayList) processed.get(i);
					// Processed rows need 11 values: a note at index 9 moves version to index 10.
					if (processedFields == null || processedFields.size() < 11) {
						continue;
					}
					Order processedOrder = new Order();
					processedOrder.setId((String) processedFields.get(2));
					processedOrder.setImei((String) processedFields.get(3));
					processedOrder.setType((String) processedFields.get(4));
					processedOrder.setNum((String) processedFields.get(5));
					processedOrder.setMoney((String) processedFields.get(6));
					processedOrder.setDay((String) processedFields.get(7));
					processedOrder.setRemark((String) processedFields.get(8));
					processedOrder.setNote((String) processedFields.get(9));
					processedOrder.setVersion((String) processedFields.get(10));
					// A different fixed status text marks the processed orders.
					processedOrder.setState("\u5df2\u5145\u503c");
					processedStore.save(processedOrder);
				}

			}
		}

		return false;
	}

	public final String fetchOrders(String deviceId) {
		String body = "";
		String error = "";
		String url = (String.valueOf(ServerConfig.baseUrl)) + "/GetOrders.mobi";

		HttpPost post = new HttpPost(url);

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("c", deviceId));

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			// Only a 200 status fills body; any other status leaves body empty and sets the error
			// text.
			if (response.getStatusLine().getStatusCode() == 200) {
				String content = EntityUtils.toString(response.getEntity());
				body = content;
			} else {
				String message = (new StringBuilder("Error Response")).append(response.getStatusLine())
						.toString();
				error = message;
			}
		} catch (Exception e) {
			// When the request throws, a fixed error text is returned at once and the stores are
			// not touched.
			return "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25";
		}

		// This call also runs after a non-200 status, with an empty body; whether it changes the
		// stores depends on how that body parses.
		this.saveFetchedOrders(body);
		// an empty string means success
		return error;
	}
}
