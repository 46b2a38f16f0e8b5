package com.example.cleanappcoldmerge.ui.main.mainpage;

/**
 * Memory scan running while the head is scrolled away: the status title, second view.
 */
public class MainScanningPage implements MainPage {
    @Override
    public void operate(MainPagePresenter.MainPageListener listener) {
        listener.CallbackToSecondView();
    }
}
