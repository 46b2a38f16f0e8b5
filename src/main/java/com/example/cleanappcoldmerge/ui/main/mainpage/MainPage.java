/*
 * Each implementation maps one title state to one listener callback, and is run through
 * MainPagePresenter.
 */
package com.example.cleanappcoldmerge.ui.main.mainpage;

/**
 * One title state of the speed page; tells the listener which title view to show.
 */
public interface MainPage {
    void operate(MainPagePresenter.MainPageListener listener);
}
