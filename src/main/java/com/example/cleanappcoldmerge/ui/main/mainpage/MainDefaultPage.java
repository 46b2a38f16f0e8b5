/*
 * Always sends the listener to its first title view; it is the only page here that does so.
 */
package com.example.cleanappcoldmerge.ui.main.mainpage;

/**
 * Head not scrolled away (or nothing to report): the default title, first view.
 */
public class MainDefaultPage implements MainPage {
    @Override
    public void operate(MainPagePresenter.MainPageListener listener) {
        listener.CallbackToFirstView();
    }
}
