// Stand-in for the offers SDK's offer wall activity.
package com.waps;

import android.app.Activity;

public class OffersWebView extends Activity {
}
