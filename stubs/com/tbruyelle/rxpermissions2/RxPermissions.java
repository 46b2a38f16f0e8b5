// Small stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, RxJava 2 line), which is not on Maven Central; it hands on to PermissionX.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Asks for the permissions on subscribe (main thread) and emits once: true if all were granted. */
    public Observable<Boolean> request(final String... permissions) {
        // An empty permission list is handed to PermissionX as it is, unlike RxPermissions, which
        // rejects it with an IllegalArgumentException.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                PermissionX.init(mActivity).permissions(permissions).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        emitter.onNext(allGranted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
