package com.fentalix.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

        private ScrcoolTab tab;

        TabClickListener(ScrcoolTab activity){
                this.tab = activity;
        }
        
        public final void onClick(View tabHost) {
                // Drops taps while a slide runs. The flag is set before the thread starts, so a
                // quick second tap is ignored.
                if(!tab.animating){
                        tab.animating = true;
                        tab.scrollToTabAsync(tabHost, (Integer) tabHost.getTag(), true);
                }
        }

}
