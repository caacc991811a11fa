/*
 * Shows one app offer. The "id" extra is looked up first as a task in TaskManager's list and then,
 * only if a task is found, as an ad by package name in AdManager. When both are found, the name,
 * points, title, info, icon and an image gallery fill the screen, and the action button starts the
 * task. A task-status receiver is registered in onCreate, and refreshViews updates the button and
 * points text from the task's detail texts.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.earnlist.adapter.ImageGalleryAdapter;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.task.appadtask.AdItem;
import com.fentalix.earnlist.task.appadtask.AdManager;
import com.fentalix.tool.SystemUtils;

public class AppDetailsActivity extends Activity
  implements View.OnClickListener
{
  private AdItem adInfo;
  private ImageView adIcon;
  private ImageGalleryAdapter adImgAdapter;
  private Button adActionButton;
  private TextView adPointTextView;
  private TextView adTitleTextView;
  private TextView adDescTextView;
  private TextView adInfoTextView;
  private GridView adImgGridView;
  private TaskItem task;
  private BroadcastReceiver statusReceiver = new AppTaskStatusReceiver(this);

  final void refreshViews()
  {
    // Nothing was shown when no ad was found for the "id" extra.
    if (this.adInfo == null)
      return;
    // An empty detail B hides the button; otherwise the button shows that text. The points line
    // becomes points + unit + two spaces + detail A, e.g. 50, "pts" and "done" give "50pts  done".
    if ("".equals(this.task.getDetailB()))
      this.adActionButton.setVisibility(View.GONE);
    else {
      this.adActionButton.setVisibility(View.VISIBLE);
      this.adActionButton.setText(this.task.getDetailB());
    }
    this.adPointTextView.setText(String.valueOf(this.adInfo.getPoints()) + this.adInfo.getPointsUnit() + "  " + this.task.getDetailA());
  }

  public void onClick(View view) {
    TaskManager.getInstance(this).startTask(this.task);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_details);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("id")) {
      String id = bundle.getString("id");
      // adInfo is only looked up when a task exists, so a non-null adInfo implies a non-null task,
      // which refreshViews relies on.
      this.task = TaskManager.getInstance(this).getTaskList().findTask(
          0, id);
      if (this.task != null) {
        AdManager adManager = AdManager.getInstance(this);
        this.adInfo = adManager.findByPackageName(id);
      }
    this.adIcon = (ImageView)findViewById(R.id.appdetails_icon);
    this.adTitleTextView = ((TextView)findViewById(R.id.appdetails_name));
    this.adPointTextView = ((TextView)findViewById(R.id.appdetails_points));
    this.adDescTextView = ((TextView)findViewById(R.id.appdetails_desc));
    this.adActionButton = ((Button)findViewById(R.id.appdetails_status_text));
    this.adImgGridView = ((GridView)findViewById(R.id.appdetails_images));
    this.adInfoTextView = ((TextView)findViewById(R.id.appdetails_summary));
    if(adInfo!=null){
    this.adTitleTextView.setText(this.adInfo.getName());		
    this.adPointTextView.setText(String.valueOf(this.adInfo.getPoints()) + this.adInfo.getPointsUnit());
    this.adDescTextView.setText(this.adInfo.getTitle());
    this.adInfoTextView.setText(this.adInfo.getInfo());

    this.adActionButton.setOnClickListener(this);
    refreshViews();
    if (this.adInfo.getIcon() == null)
      this.adIcon.setImageResource(R.drawable.icon);
    else {
      this.adIcon.setImageDrawable(this.adInfo.getIcon());
    }
    Drawable drawable = getResources().getDrawable(R.drawable.loading_icon_for_image);

    // The adapter starts with three null bitmap slots alongside the image URLs, using the loading
    // drawable as its placeholder image.
    this.adImgAdapter = new ImageGalleryAdapter(this, new Bitmap[3], this.adInfo.getImageUrls(), 	drawable);
    this.adImgGridView.setAdapter(this.adImgAdapter);
    // A default ColorDrawable is transparent, so pressed cells show no selector highlight.
    this.adImgGridView.setSelector(new   ColorDrawable());

    int screenWidth = SystemUtils.getScreenWidth(this);
    // Each column is half the screen: on a 1080-pixel screen with 3 images, columns are 535 wide
    // plus 5 spacing, and the gallery is 1620 wide and 1296 high (8/10 of the width).
    screenWidth = screenWidth / 2;
    int imageNum = adInfo.getImageUrls().length;
    int galleryWidth = screenWidth * imageNum;
    this.adImgGridView.setHorizontalSpacing(5);
    this.adImgGridView.setColumnWidth(screenWidth - 5);
    this.adImgGridView.setNumColumns(imageNum);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(galleryWidth, galleryWidth * 8 / 10);
    this.adImgGridView.setLayoutParams(params);
    }
   }
    // Registered whether or not the id extra was present, matching the unconditional unregister in
    // onDestroy.
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_TASK_STATUS_CHANGED");
    registerReceiver(this.statusReceiver, new IntentFilter(filter));
  }

  protected void onDestroy() {
    unregisterReceiver(this.statusReceiver);
    // Without the "id" extra the views were never looked up.
    if (this.adIcon != null) {
      this.adIcon.setImageDrawable(null);
      this.adPointTextView.setText(null);
      this.adActionButton.setText(null);
      this.adImgAdapter = null;
      this.adImgGridView.setAdapter(null);
    }
    System.gc();
    super.onDestroy();
  }

  /**
   * Back finishes the screen and consumes the event; other keys get the default handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  protected void onResume() {
    super.onResume();
    TaskManager.getInstance(this).refreshAll();
  }
}
