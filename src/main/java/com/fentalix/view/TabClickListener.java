/*
 * Scrolls to the clicked tab's index, taken from its tag, and notifies the listener; setting
 * animating first drops further clicks until the animation ends.
 */
package com.fentalix.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

        private ScrcoolTab tab;

        TabClickListener(ScrcoolTab tab){
                this.tab = tab;
        }
        
        public final void onClick(View tabView) {
                if(!tab.animating){
                        tab.animating = true;
                        tab.scrollToTabAsync(tabView, (Integer) tabView.getTag(), true);
                }
        }

}
