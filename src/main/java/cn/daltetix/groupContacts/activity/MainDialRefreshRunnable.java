/*
 * Runnable that reloads the dial screen's search data by calling loadSearchData on whichever
 * thread runs it.
 */
package cn.daltetix.groupContacts.activity;

final class MainDialRefreshRunnable implements Runnable {
    final MainDialActivity activity;

    MainDialRefreshRunnable(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        activity.loadSearchData();
    }
}
