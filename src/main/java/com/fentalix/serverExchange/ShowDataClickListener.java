/*
 * On a click, loads local orders and, when there are any, has TableRenderer draw them into the
 * activity's table layout; otherwise shows a no-data toast.
 */
package com.fentalix.serverExchange;

import android.view.View;
import android.widget.TableLayout;
import android.widget.Toast;

import com.fentalix.serverExchange.point.sync.LocalOrderLoader;
import com.fentalix.tool.zj.view.TableRenderer;

import java.util.ArrayList;

final class ShowDataClickListener implements View.OnClickListener {

	private ServerAccessActivity activity;

	ShowDataClickListener(ServerAccessActivity activity) {

		this.activity = activity;
	}

	public void onClick(View view) {

		ArrayList list;
		list = new LocalOrderLoader(activity).load();
		// Null and empty are treated alike, so a loader returning null is reported as no data.
		if (list != null && list.size() > 0) {
			TableLayout showLayout = (TableLayout) activity
					.findViewById(R.id.table);

			TableRenderer renderer = new TableRenderer(list, activity,
					showLayout);
			renderer.render();
		} else {
			Toast.makeText(activity, "没有数据", Toast.LENGTH_LONG).show();
		}

	}

}
