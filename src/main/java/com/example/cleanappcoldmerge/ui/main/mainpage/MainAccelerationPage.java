/*
 * Always sends the listener to its second title view, the same choice that MainScanningPage makes.
 */
package com.example.cleanappcoldmerge.ui.main.mainpage;

/**
 * Memory ready to be sped up while the head is scrolled away: the status title, second view.
 */
public class MainAccelerationPage implements MainPage {
    @Override
    public void operate(MainPagePresenter.MainPageListener listener) {
        listener.CallbackToSecondView();
    }
}
