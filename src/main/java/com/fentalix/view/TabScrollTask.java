package com.fentalix.view;

import android.view.View;

/**
 * Runs animateToTab off the UI thread because it sleeps between steps. animate is passed as
 * switchTab.
 */
final class TabScrollTask implements Runnable {
        
        private final View view;
        private final int position;
        private ScrcoolTab tab;
        private final boolean animate;
        
        
        TabScrollTask(ScrcoolTab tab, final View view,final int position,boolean animate){
                this.view = view;
                this.position = position;
                this.animate = animate;
                this.tab = tab;
        }
        
        public final void run() {
                tab.animateToTab(view, position, animate);
        }

}
