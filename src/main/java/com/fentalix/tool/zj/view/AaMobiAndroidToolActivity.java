/*
 * Activity that, on creation, sets its content view and then prints Diagnostics.detailReport() and
 * then Diagnostics.report() to standard output, each after a dashed prefix.
 */
package com.fentalix.tool.zj.view;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.tool.zj.diag.Diagnostics;

public class AaMobiAndroidToolActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903040);
        System.out.println("--------" + Diagnostics.detailReport());
        System.out.println("--------" + Diagnostics.report());
    }
}
