// Stand-in for Huawei Mobile Services' HuaweiApiClient (com.huawei.hms.api), which no public registry
// serves. connect() succeeds when HMS core is on the device (see HuaweiApiAvailability) and reports
// to the callbacks on the main thread, as the real client does.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private final List<Object> mApis = new ArrayList<>();
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        public Builder(Activity activity) {
            this.mContext = activity;
        }

        public Builder addApi(Object api) {
            mApis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(mContext, mApis, mCallbacks, mFailedListeners);
        }
    }

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private final Context mContext;
    final List<Object> mApis;
    private final List<ConnectionCallbacks> mCallbacks;
    private final List<OnConnectionFailedListener> mFailedListeners;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_DISCONNECTED;

    HuaweiApiClient(Context context, List<Object> apis, List<ConnectionCallbacks> callbacks,
            List<OnConnectionFailedListener> failedListeners) {
        this.mContext = context;
        this.mApis = apis;
        this.mCallbacks = callbacks;
        this.mFailedListeners = failedListeners;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
        if (mState != STATE_DISCONNECTED) {
            return;
        }
        mState = STATE_CONNECTING;
        mHandler.post(() -> {
            if (mState != STATE_CONNECTING) {
                return;
            }
            // Success here rests only on the HMS core package being installed, so an outdated HMS
            // core still connects, where the real client fails with a version error.
            int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(mContext);
            if (result == HuaweiApiAvailability.SUCCESS) {
                mState = STATE_CONNECTED;
                for (ConnectionCallbacks callbacks : mCallbacks) {
                    callbacks.onConnected();
                }
            } else {
                mState = STATE_DISCONNECTED;
                for (OnConnectionFailedListener listener : mFailedListeners) {
                    listener.onConnectionFailed(new ConnectionResult(result));
                }
            }
        });
    }

    public void disconnect() {
        mState = STATE_DISCONNECTED;
    }

    public boolean isConnected() {
        return mState == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return mState == STATE_CONNECTING;
    }
}
