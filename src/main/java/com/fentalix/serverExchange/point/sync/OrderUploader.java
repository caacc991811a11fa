/*
 * Posts one order to the server's orders.mobi endpoint as a UTF-8 form with single-letter field
 * names and returns the reply as text. On HTTP 200 the reply is the body; any other status gives
 * "Error Response" followed by the status line, and "false" is returned if building or sending the
 * request throws. SdSyncThread saves this text and parses it as XML in its next state.
 */
package com.fentalix.serverExchange.point.sync;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.order.Order;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class OrderUploader {
    /**
     * A null order throws at the first getter call, which sits before the try and so outside the
     * catch.
     */
    public static String uploadOrder(Order order) {
        String result = "false";
        String url = String.valueOf(String.valueOf(ServerConfig.baseUrl)) + "/orders.mobi";
        HttpPost post = new HttpPost(url);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("c", order.getImei()));
        nvps.add(new BasicNameValuePair("a", order.getType()));
        nvps.add(new BasicNameValuePair("b", order.getNum()));
        nvps.add(new BasicNameValuePair("d", order.getMoney()));
        // Field e is a fixed text rather than order data; fields f and i both carry the version.
        nvps.add(new BasicNameValuePair("e", "验证"));
        nvps.add(new BasicNameValuePair("f", order.getVersion()));
        nvps.add(new BasicNameValuePair("g", order.getId()));
        nvps.add(new BasicNameValuePair("h", order.getDay()));
        nvps.add(new BasicNameValuePair("i", order.getVersion()));
        try {
            post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String str = EntityUtils.toString(response.getEntity());
                result = str;
            } else {
                String str2 = new StringBuilder("Error Response").append(response.getStatusLine()).toString();
                result = str2;
            }
            return result;
        } catch (Exception e) {
            // The exception is dropped and the starting value "false" is returned.
            e.toString();
            return result;
        }
    }
}
