/*
 * Static helpers for Android runtime permissions, built on RxPermissions and AppOpsManager, that
 * either check status now or request permissions and report each outcome. Checks come in three
 * strengths: checkPermissionGeneral asks RxPermissions alone, checkPermissionByAppOps asks
 * AppOpsManager for this app's uid and package, and checkPermissionCompat and
 * checkPermissionStrict combine the two, using AppOps only from KitKat up. Requests go through
 * RxPermissions.requestEach or request and are consumed at once by subscribe. Each Permission is
 * sorted into granted, denied but askable again, or refused, and passed to a callback or just
 * logged. Nothing is kept between calls: each method builds its own RxPermissions for the given
 * activity.
 */
package com.sybetor.bdmessage.wrapper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sybetor.bdmessage.wrapper.callback.AppOpsCallback;
import com.sybetor.bdmessage.wrapper.callback.CheckPermissionCallback;
import com.sybetor.bdmessage.wrapper.callback.CheckPermissionSimpleCallback;
import com.sybetor.bdmessage.wrapper.callback.RequestPermissionCallback;
import com.sybetor.support.widget.dialog.callback.SettingPermissionCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public final class RxPermissionsWrapper {

    // Private so the class acts only as a holder of static methods.
    private RxPermissionsWrapper() {
    }

    /**
     * 校验AppOps权限，出现异常时视为已授权
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkPermissionByAppOps(Context mContext, String appOpsName) {
        boolean bool = true;

        try {
            AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            // Checks the op for this process's own uid and package. Any mode other than
            // MODE_ALLOWED, including MODE_DEFAULT, turns the result to false.
            if (appOps.checkOp(appOpsName, Process.myUid(), mContext.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                bool = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bool;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void checkPermissionByAppOps(Context mContext, String appOpsName, AppOpsCallback callback) {

        // Unlike the boolean overload, there is no try here, so an exception from getSystemService
        // or checkOp reaches the caller and no callback runs.
        AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        int result = appOps.checkOp(appOpsName, Process.myUid(), mContext.getPackageName());

        // Both MODE_ERRORED and MODE_IGNORED count as a refusal, while MODE_DEFAULT counts as not
        // yet decided. A mode outside these four triggers no callback at all.
        if (result == AppOpsManager.MODE_ALLOWED) {
            callback.onAppOpsGranted(appOpsName);
            Debug.logD("请求权限结果(AppOps), onResult：" + appOpsName + "用户已经授权");
        } else if (AppOpsManager.MODE_ERRORED == result) {
            callback.onAppOpsRefuse(appOpsName);
            Debug.logD("请求权限结果(AppOps), onResult：" + appOpsName + "用户拒绝授权");
        } else if (AppOpsManager.MODE_IGNORED == result) {
            callback.onAppOpsRefuse(appOpsName);
            Debug.logD("请求权限结果(AppOps), onResult：" + appOpsName + "用户拒绝授权");
        } else if (AppOpsManager.MODE_DEFAULT == result) {
            callback.onAppOpsUnGranted(appOpsName);
            Debug.logD("请求权限结果(AppOps), onResult：" + appOpsName + "用户尚未授权");
        }
    }

    /**
     * 兼容Android4.4以下版本的权限判断逻辑。
     * checkPermissionGeneral()校验常规权限是否通过;
     * Android4.4及以上版本还需checkPermissionByAppOps()校验AppOps权限；
     * return true：常规权限通过（Android4.4及以上版本AppOps权限也通过）;
     * return null：常规权限通过，但AppOps权限未通过；
     * return false：常规权限未通过；
     */
    @Nullable
    public static Boolean checkPermissionCompat(FragmentActivity mContext, String permission, String appOpsPermission) {
        Boolean result;
        // The general check always runs; the AppOps permission only matters from KitKat up, and
        // below that appOpsPermission is ignored.
        boolean bool = checkPermissionGeneral(mContext, permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean checkPermissionByAppOps = checkPermissionByAppOps(mContext, appOpsPermission);
            // Example: general granted with AppOps ignored gives null, general granted with AppOps
            // allowed gives TRUE, and general denied gives FALSE whatever AppOps says. Callers
            // that unbox the result must handle null first.
            result = bool ? (checkPermissionByAppOps ? Boolean.TRUE : null) : Boolean.FALSE;
        } else {
            result = bool;
        }

        return result;
    }

    /**
     * 常规的权限校验
     */
    public static boolean checkPermissionGeneral(FragmentActivity mContext, String permission) {
        // A new RxPermissions is created on every call, bound to the given activity.
        return new RxPermissions(mContext).isGranted(permission);
    }

    /**
     * 同时校验常规权限与AppOps权限（AppOps仅在Android4.4及以上版本校验）
     */
    public static boolean checkPermissionStrict(FragmentActivity mContext, String permission, String appOpsPermission) {
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Because of the short-circuit in &&, AppOps is only queried when the general
            // permission is already granted. An AppOps exception still counts as granted.
            result = new RxPermissions(mContext).isGranted(permission) && checkPermissionByAppOps(mContext, appOpsPermission);
        } else {
            result = new RxPermissions(mContext).isGranted(permission);
        }

        return result;
    }

    /**
     * 请求所有权限
     */
    public static void requestAllPermission(@NonNull FragmentActivity mContext, @NonNull final CheckPermissionCallback callback) {

        // just plus flatMap defers reading the permissions string array until subscription.
        // requestEach then emits one Permission per name in that array.
        Observable.just(mContext)
                .flatMap(new Function<FragmentActivity, ObservableSource<Permission>>() {
                    @Override
                    public Observable<Permission> apply(FragmentActivity fmContext) {
                        String[] inPortPermission = fmContext.getResources()
                                .getStringArray(com.sybetor.bdmessage.R.array.permissions);
                        return new RxPermissions(fmContext).requestEach(
                                inPortPermission);
                    }
                }).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission event) {

                // Each permission name gets exactly one of the three callbacks. Refuse is chosen
                // when the request is denied and no rationale should be shown.
                if (event.granted) {
                    // Permission granted
                    callback.onPermissionGranted(event.name);
                    Debug.logD("请求权限结果, onResult：" + event.name + "用户已经授权");
                } else if (event.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    callback.onPermissionUnGranted(event.name);
                    Debug.logD("请求权限结果, onResult：" + event.name + "用户尚未授权");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    callback.onPermissionRefuse(event.name);
                    Debug.logD("请求权限结果,onResult：" + event.name + "用户拒绝授权并且不再提醒");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Debug.logE("请求权限异常, onError：" + throwable.toString());
            }
        }, new Action() {
            @Override
            public void run() {
                Debug.logD("请求权限完成, OnComplete！");
            }
        });
    }

    /**
     * 请求所有权限，结果交由可选的回调处理
     */
    public static void requestAllPermissionSilence(@NonNull FragmentActivity mContext, @Nullable final RequestPermissionCallback callback) {

        // Same request flow as requestAllPermission, but each raw Permission is passed through
        // unsorted.
        Observable.just(mContext)
                .flatMap(new Function<FragmentActivity, ObservableSource<Permission>>() {
                    @Override
                    public Observable<Permission> apply(FragmentActivity fmContext) {
                        String[] inPortPermission = fmContext.getResources()
                                .getStringArray(com.sybetor.bdmessage.R.array.permissions);
                        return new RxPermissions(fmContext).requestEach(
                                inPortPermission);
                    }
                }).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission event) {
                // A null callback is allowed: the system request still happens, but its results
                // are dropped.
                if (callback != null) {
                    callback.onRequestPermissionResult(event);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Error and normal completion both end in onRequestPermissionCompleted, so a
                // non-null callback hears exactly one end signal either way.
                if (callback != null) {
                    callback.onRequestPermissionCompleted();
                }
            }
        }, new Action() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRequestPermissionCompleted();
                }
            }
        });
    }

    /**
     * 请求权限，不回调，只记录请求结果
     */
    public static void requestPermissionSilence(FragmentActivity mContext, String... permissions) {

        // The request is still shown to the user, but each outcome is only logged and the returned
        // Disposable is not kept.
        new RxPermissions(mContext).requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission event) {
                        if (event.granted) {
                            // Permission granted
                            Debug.logD("请求权限结果, onResult：" + event.name + "用户已经授权");
                        } else if (event.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Debug.logD("请求权限结果, onResult：" + event.name + "用户尚未授权");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            Debug.logD("请求权限结果, onResult：" + event.name + "用户拒绝授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Debug.logE("请求权限异常, onError：" + throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Debug.logD("请求权限完成, OnComplete！");
                    }
                });
    }


    /**
     * 请求权限
     */
    public static void requestPermission(@NonNull FragmentActivity mContext, @NonNull final CheckPermissionCallback callback, String... permissions) {

        // Same three-way sorting as requestAllPermission, but for the names the caller passes in.
        // The callback is invoked once per name, in the order requestEach emits them.
        new RxPermissions(mContext).requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission event) {

                        if (event.granted) {
                            // Permission granted
                            callback.onPermissionGranted(event.name);
                            Debug.logD("请求权限结果, onResult：" + event.name + "用户已经授权");
                        } else if (event.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            callback.onPermissionUnGranted(event.name);
                            Debug.logD("请求权限结果, onResult：" + event.name + "用户尚未授权");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            callback.onPermissionRefuse(event.name);
                            Debug.logD("请求权限结果,onResult：" + event.name + "用户拒绝授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Debug.logE("请求权限异常, onError：" + throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        Debug.logD("请求权限完成, OnComplete！");
                    }
                });

    }


    public static void requestPermissionGeneral(@NonNull FragmentActivity mContext, @NonNull final String permission, final CheckPermissionSimpleCallback callback) {

        // request emits one combined Boolean that is true only when every requested name is
        // granted. Here that is the single permission.
        new RxPermissions(mContext).request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean event) {
                        // Null or false is reported as not granted. This path never calls a refuse
                        // method, so "denied" and "never ask again" look the same here.
                        if (event != null && event) {
                            callback.onPermissionGranted(permission);
                        } else {
                            callback.onPermissionUnGranted(permission);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A stream error is reported as not granted rather than passed to the
                        // caller.
                        callback.onPermissionUnGranted(permission);
                    }
                });
    }

    /**
     * 提示用户跳转设置总入口页面
     */
    public static void showDialogTipUserGoToAppSetting(@NonNull Activity mContext, @NonNull String permissionName, @NonNull SettingPermissionCallback callback) {
        // All dialog and settings navigation behaviour is delegated to DialogProvider. The
        // callback is passed through unchanged.
        DialogProvider.showGoToAppSettingDialog(mContext, permissionName, callback);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void checkPermissionsByAppOps(Context mContext, final List<String> permissionList, final AppOpsCallback callback) {

        // Runs the callback-based AppOps check on each name in list order on the calling thread.
        // If checkOp throws for one name, the stream ends through the error consumer, later names
        // are skipped, and onRequestPermissionCompleted is not called.
        Observable.fromIterable(permissionList).
                subscribe(new Consumer<String>() {
                              @Override
                              public void accept(String s) {
                                  RxPermissionsWrapper.checkPermissionByAppOps(mContext, s, callback);
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {

                              }
                          },
                        new Action() {
                            @Override
                            public void run() {
                                // Completion fires once, after the whole list, even an empty one.
                                callback.onRequestPermissionCompleted();
                            }
                        });

    }


    // Every log message in the class passes through logD or logE. As written, both methods take
    // the message and do nothing with it.
    private static class Debug {
        private static final String TAG = "RxPermissionsWrapper";

        private static void logD(String msg) {
        }

        private static void logE(String msg) {
        }
    }
}
