/*
 * Holds the arguments of one scroll request so that a worker thread can pass them to
 * ScrcoolTab.animateToTab; switchTab decides whether the tab listener is notified at the end.
 */
package com.fentalix.view;

import android.view.View;

/**
 * Runs animateToTab off the UI thread because it sleeps between steps.
 */
final class TabScrollTask implements Runnable {
        
        private final View view;
        private final int position;
        private ScrcoolTab tab;
        private final boolean switchTab;
        
        
        TabScrollTask(ScrcoolTab tab, final View view,final int position,boolean switchTab){
                this.view = view;
                this.position = position;
                this.switchTab = switchTab;
                this.tab = tab;
        }
        
        public final void run() {
                // animateToTab is synchronized, so tasks running at the same time move the
                // indicator one after another.
                tab.animateToTab(view, position, switchTab);
        }

}
