/*
 * Update screen that TreeActivity opens when an update is found. onCreate wires three buttons to
 * this activity and starts an update check; result code 0 shows the UpdateAgent dialog. The
 * buttons retry the check, open feedback, or open a stored update_url in the browser. The back key
 * asks for confirmation, and ExitClickListener ends the process.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.earnlist.view.MessageDialog;
import com.fentalix.earnlist.view.TipToast;
import com.umeng.a.UpdateAgent;
import com.umeng.a.UpdateListener;
import com.umeng.a.UpdateResponse;
import com.umeng.b.g;

public class UpdateActivity extends Activity implements OnClickListener, UpdateListener {


	/**
	 * Code 0 passes the info on to UpdateAgent.showUpdateDialog. All other codes are ignored.
	 */
	@Override
	public final void onUpdateResult(int code, UpdateResponse info) {

		switch(code){
		
		case 0:
			UpdateAgent.showUpdateDialog(this, info);
			break;
		}		
	}

	@Override
	public void onClick(View v) {
	
		int id = v.getId();
		
		// Dispatches on the clicked view's id; any other id does nothing.
		switch(id){
		case R.id.positive_button:
			UpdateAgent.checkUpdate(this);
			break;
		case R.id.feedback_button:
			com.umeng.fb.e.a(this);
			break;
		case R.id.update_by_browser:
			String url = g.a(this,"update_url");
			
			// An empty stored URL shows a toast instead of opening the browser.
			if("".equals(url)){
				TipToast.makeToast(this, 2131165204).show();
			}else{
			
				AppUtils.openInBrowser(this, url);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(2130903050);

		Button update = (Button)this.findViewById(R.id.positive_button);
		update.setOnClickListener(this);

		Button updateByBrowser = (Button)this.findViewById(R.id.update_by_browser);
		updateByBrowser.setOnClickListener(this);
		
		Button feedback = (Button)this.findViewById(R.id.feedback_button);
		feedback.setOnClickListener(this);

		// The listener is set before the check so the result comes back to onUpdateResult.
		UpdateAgent.setListener(this);
		UpdateAgent.checkUpdate(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode){
		// The back key is always consumed and opens the exit dialog; other keys get the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			
			new MessageDialog(this).setMessage(2131165185).
					setTitleText(2131165186).
					setPositiveButton(2131165187, new ExitClickListener(this)).
					setNegativeButton(2131165188, null).show();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
