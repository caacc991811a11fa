/*
 * Shows a help page that MenuListView builds from the file named in the "help_file" extra, with
 * help_text.xml as the fallback when the extra is absent. The view is placed below the sibling
 * whose id is 1, with a 20-pixel top margin. Any key press closes the screen.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.fentalix.view.MenuListView;

public class HelpActivity extends Activity
{
  private Context context;

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.help);
    this.context = this;
    Intent localIntent = getIntent();
    String helpFile = localIntent.getStringExtra("help_file");
    if(helpFile==null){
    	helpFile="help_text.xml";
    }
    RelativeLayout layout = (RelativeLayout)findViewById(R.id.help_layout);

    MenuListView localMenuListView = new MenuListView(this.context, helpFile);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.addRule(RelativeLayout.BELOW, 1);
    localLayoutParams.setMargins(0, 20, 0, 0);
    layout.addView(localMenuListView, localLayoutParams);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Finishes on every key, not only back, before the default handling runs.
    this.finish();
    return super.onKeyDown(keyCode, event);
  }
}
