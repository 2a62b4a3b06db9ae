/*
 * Groups the device-state view interface, the component that injects the activity, and ViewModule.
 * ViewModule carries the view into presenter creation.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

public interface DeviceStateContract {
    /**
     * Declares no methods beyond MvpView.
     */
    interface DeviceStateView extends MvpView {

    }

    interface DeviceStateComponent {
        void inject(DeviceStateActivity activity);
    }

    class ViewModule {
        /**
         * Set once in the constructor; the view factory reads it back through getView.
         */
        private DeviceStateView view;

        public ViewModule(DeviceStateView view) {
            this.view = view;
        }

        public DeviceStateView getView() {
            return view;
        }
    }
}
