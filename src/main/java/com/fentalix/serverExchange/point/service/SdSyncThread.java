/*
 * Moves one order through a state machine kept in ServerConfig: 1 saves it locally, 2 uploads it,
 * 3 parses the server's XML reply, 4 deletes the local record, and 0 ends the loop. Each step
 * broadcasts a progress intent and writes the next state, so a single run goes through the steps
 * in order. The database flag is held for the whole loop. ServerConfig's order list holds the ids
 * of orders being submitted.
 */
package com.fentalix.serverExchange.point.service;

import android.content.Intent;
import android.os.Bundle;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.storage.OrderStore;
import com.fentalix.serverExchange.point.sync.LocalOrderSaver;
import com.fentalix.serverExchange.point.sync.OrderUploader;
import com.fentalix.tool.zj.appinfo.XmlParser;
import com.fentalix.tool.zj.stream.StringStreams;

import java.util.HashMap;

final class SdSyncThread extends Thread {
    private NewSdService service;

    SdSyncThread(NewSdService service) {
        this.service = service;
    }

    public final void run() {
        // wait until the database is free, then take it; the lock keeps another thread from taking
        // it between the check and the set
        synchronized (ServerConfig.class) {
            while (!ServerConfig.loadDbFlag(this.service)) {
            }
            ServerConfig.saveDbFlag(false, this.service);
        }
        // Each pass reloads the state, so the value written at the end of a case picks the next
        // case.
        while (this.service.running) {
            // State 0 means nothing is pending, which ends the loop and releases the flag.
            if (ServerConfig.loadState(this.service) == 0) {
                break;
            }
            switch (ServerConfig.loadState(this.service)) {
                case 1:
                    // save the new order locally
                    new LocalOrderSaver(this.service).saveOrder(ServerConfig.loadCurrentOrder(this.service));
                    Intent i = new Intent("com.fentalix.serverExchange.sdNew");
                    Bundle b = new Bundle();
                    b.putString("param", "本地订单生成");
                    i.putExtras(b);
                    this.service.sendBroadcast(i);
                    ServerConfig.saveState(2, this.service);
                    break;
                case 2:
                    // upload the order and keep the server's reply
                    ServerConfig.getOrderList().add(ServerConfig.loadCurrentOrder(this.service).getId());
                    new OrderUploader();
                    // The result is the body on HTTP 200, an "Error Response" text for other
                    // statuses, or "false" when the request throws; state 3 parses whichever text
                    // is saved.
                    String result = OrderUploader.uploadOrder(ServerConfig.loadCurrentOrder(this.service));
                    Intent i2 = new Intent("com.fentalix.serverExchange.submitStart");
                    Bundle b2 = new Bundle();
                    b2.putString("param", "开始提交");
                    i2.putExtras(b2);
                    this.service.sendBroadcast(i2);
                    ServerConfig.saveResult(result, this.service);
                    ServerConfig.saveState(3, this.service);
                    break;
                case 3:
                    // evaluate the server's reply
                    boolean state = true;
                    String info = "";
                    HashMap<String, String> hash = new HashMap<>();
                    new XmlParser(this.service);
                    try {
                        hash = XmlParser.parseElementTexts(StringStreams.toUtf8Stream(ServerConfig.loadResult(this.service)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (hash != null) {
                        String bool = hash.get("orderBool");
                        if (bool == null || !bool.equals("true")) {
                            state = false;
                            ServerConfig.saveState(0, this.service);
                            info = hash.get("error");
                            // With no error element, the id is taken out of the list so a later
                            // submission can start, and the fixed connection-failure text is
                            // reported.
                            if (info == null) {
                                for (int i3 = 0; i3 < ServerConfig.getOrderList().size(); i3++) {
                                    if (ServerConfig.getOrderList().get(i3).equals(ServerConfig.loadCurrentOrder(this.service).getId())) {
                                        // Stepping i3 back after a removal rechecks the element
                                        // that shifted into that index; with ids [A, A] both
                                        // copies go.
                                        ServerConfig.getOrderList().remove(i3--);
                                    }
                                }
                                info = "服务器连接失败";
                                ServerConfig.saveState(0, this.service);
                            }
                        } else {
                            info = "提交成功";
                            ServerConfig.saveState(4, this.service);
                        }
                    }
                    // A submitOver broadcast is sent for every outcome of this state.
                    Intent i4 = new Intent("com.fentalix.serverExchange.submitOver");
                    Bundle b4 = new Bundle();
                    b4.putString("state", String.valueOf(state));
                    b4.putString("info", info);
                    i4.putExtras(b4);
                    this.service.sendBroadcast(i4);
                    break;
                case 4:
                    // submitted: remove the local record
                    new OrderStore(this.service).deleteById(ServerConfig.loadCurrentOrder(this.service).getId());
                    Intent i5 = new Intent("com.fentalix.serverExchange.sdDel");
                    Bundle b5 = new Bundle();
                    b5.putString("param", "删除sd上的记录");
                    i5.putExtras(b5);
                    this.service.sendBroadcast(i5);
                    // Every copy of the current id is removed, with the same step-back as in state
                    // 3, before going back to state 0.
                    for (int i6 = 0; i6 < ServerConfig.getOrderList().size(); i6++) {
                        if (ServerConfig.getOrderList().get(i6).equals(ServerConfig.loadCurrentOrder(this.service).getId())) {
                            ServerConfig.getOrderList().remove(i6--);
                        }
                    }
                    ServerConfig.saveState(0, this.service);
                    break;
            }
        }
        // Freed only after the loop ends, so other threads wait for the whole submission.
        ServerConfig.saveDbFlag(true, this.service);
    }
}
