// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: asks Android for
// runtime permissions through a headless support Fragment and emits the combined answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Permission, granted only if all are; emitted at once if all are granted already. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            Runnable answer = () -> {
                emitter.onNext(combined(permissions));
                emitter.onComplete();
            };
            if (combined(permissions).granted) {
                answer.run();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.answer = answer;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitNow();
            fragment.requestPermissions(permissions, 42);
        });
    }

    private Permission combined(String[] permissions) {
        boolean granted = true, rationale = false;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return new Permission(TextUtils.join(", ", permissions), granted, rationale);
    }

    /** Receives the activity's answer to the request and goes away. */
    public static class RequestFragment extends Fragment {
        Runnable answer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer != null) answer.run();
        }
    }
}
