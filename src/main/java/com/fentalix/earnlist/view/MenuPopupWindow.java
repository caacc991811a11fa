/*
 * Shows a full-width popup holding a grid menu and turns each tapped grid position into an action:
 * opening an activity, calling a Navigator route, or requesting an update check. The window also
 * registers itself as the update listener. The result of a check started from position 5 therefore
 * comes back through onUpdateResult, which either moves to UpdateActivity and finishes the host
 * activity or shows one of three tip toasts. Every item click ends by dismissing the window.
 */
package com.fentalix.earnlist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fentalix.earnlist.TaskActivity;
import com.fentalix.earnlist.UpdateActivity;
import com.fentalix.earnlist.util.Navigator;

public final class MenuPopupWindow extends PopupWindow implements
        AdapterView.OnItemClickListener, com.umeng.a.UpdateListener {
    /**
     * Used to start activities and build toasts; onUpdateResult casts it to Activity, so it must
     * be an Activity when code 0 arrives.
     */
    private Context context;

    private GridView gridView;

    public MenuPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the grid is the window's whole content view once set below.
        this.gridView = ((GridView) View.inflate(this.context,
                2130903061, null));
        this.gridView.setOnItemClickListener(this);
        setAnimationStyle(2131230720);
        setOutsideTouchable(true);
        setContentView(this.gridView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Together with outside-touchable, focus lets a touch outside the window or the back key
        // close it.
        setFocusable(true);
        setTouchable(true);
    }

    @Override
    public final void onUpdateResult(int code,
            com.umeng.a.UpdateResponse info) {
        // Code 0 leaves the current screen by starting UpdateActivity before finishing the host;
        // codes 1, 2 and any other value each show a different toast and stay put.
        switch (code) {
        case 0:
            Intent localIntent = new Intent();
            localIntent.setClass(this.context, UpdateActivity.class);
            this.context.startActivity(localIntent);
            ((Activity) this.context).finish();
            return;
        case 1:
            TipToast.makeToast(this.context, 2131165201).show();
            return;
        case 2:
            TipToast.makeToast(this.context, 2131165203)
                    .show();
            return;
        default:
            TipToast.makeToast(this.context, 2131165202).show();
            return;
        }
    }

    /**
     * Background and content are cleared before the platform dismiss, so a dismissed instance no
     * longer holds the grid as its content.
     */
    public final void dismiss() {
        setBackgroundDrawable(null);
        setContentView(null);
        super.dismiss();
    }

    public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
        // Positions 0 to 5 map to menu actions; any other position only reaches the dismiss below.
        switch (position) {
        default:
            break;
        case 0:
            Intent localIntent = new Intent();
            localIntent.setClass(this.context, TaskActivity.class);
            this.context.startActivity(localIntent);
            break;
        case 1:
            Navigator.openExchange(this.context);
            break;
        case 2:
            Navigator.openOrders(this.context);
            break;
        case 3:
            Navigator.openHelp(this.context, null);
            break;
        case 4:
            com.umeng.fb.e.a(this.context);
            break;
        case 5:
            // Position 5 requests an update check and turns off the automatic popup; the outcome
            // is handled in onUpdateResult.
            com.umeng.a.UpdateAgent.checkUpdate(this.context);
            com.umeng.a.UpdateAgent.disableAutoPopup();
            // Registers this window for the status code delivered to onUpdateResult().
            com.umeng.a.UpdateAgent.setListener(this);
            break;
        }
        // Runs for every position, including unmapped ones, so the menu closes after any tap.
        dismiss();
    }
}
