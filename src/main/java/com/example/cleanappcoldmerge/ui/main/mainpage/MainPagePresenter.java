/*
 * Keeps the listener given at construction and the page set most recently. mainPageOperations
 * hands that listener to the current page, which picks the title view.
 */
package com.example.cleanappcoldmerge.ui.main.mainpage;

/**
 * State holder for the speed page title: setCurrent picks the page, mainPageOperations lets it act.
 */
public class MainPagePresenter {

    private final MainPageListener listener;
    private MainPage current;

    public MainPagePresenter(MainPageListener listener) {
        this.listener = listener;
    }

    public void setCurrent(MainPage page) {
        current = page;
    }

    public void mainPageOperations() {
        // current is null until setCurrent runs, so setCurrent must be called first.
        current.operate(listener);
    }

    public interface MainPageListener {
        void CallbackToFirstView();

        void CallbackToSecondView();
    }
}
