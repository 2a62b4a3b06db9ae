/*
 * Static helpers that build and show confirmation, notice and choice dialogs, mostly with
 * MaterialDialog and once with CommonDialog, reporting the user's choice through small callback
 * interfaces. Each method feeds string resources or formatted text into a builder, attaches button
 * handlers that call the listener and dismiss, then shows the dialog. Only showStandardDialog and
 * showGoToAppSettingDialog return the dialog, and nothing is kept between calls. The permission
 * dialog does not open settings itself: it builds the intent and hands it to the callback.
 */
package com.sybetor.bdmessage.wrapper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sybetor.bdmessage.R;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.dialog.CommonDialog;
import com.sybetor.support.widget.dialog.callback.SettingPermissionCallback;

import java.util.Locale;

/**
 * description：通用的Dialog弹出提供者
 */

public class DialogProvider {

    //显示通用信息对话框
    public static MaterialDialog showStandardDialog(@NonNull Context context, @NonNull String content, @Nullable final OnConfirmListener onConfirmListener) {
        // onConfirmListener may be null, in which case the positive button only closes the dialog.
        // The negative button has no handler and relies on the builder's default auto-dismiss.
        return new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.material_dialog_common_title)
                .content(content)
                .positiveText(R.string.material_dialog_common_positive)
                .negativeText(R.string.material_dialog_common_negative)
                .onPositive((dialog, which) -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                    dialog.dismiss();
                }).show();
    }


    //显示正在开发中的dialog
    public static void showFunctionDevelopingDialog(@NonNull Context context) {
        // A one-button notice built only from fixed resources; nothing is reported back.
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.material_dialog_common_title)
                .content(R.string.material_dialog_function_will_coming_soon)
                .positiveText(R.string.material_dialog_positive_emperor)
                .autoDismiss(true)
                .onPositive((dialog, which) -> dialog.dismiss()).build()
                .show();
    }
	
	
	//询问用户是否要去设置开启权限
    public static MaterialDialog showGoToAppSettingDialog(@NonNull Context context, @NonNull String permissionName,
                                                          @NonNull final SettingPermissionCallback callback) {

        // The app name fills both %1$s and %3$s, and permissionName fills %2$s. With
        // cancelable(false) and no negative button, back press and outside taps are ignored, so
        // the positive button is the only way to close this dialog.
        return new MaterialDialog.Builder(context)
                .title("权限申请")
                .content(String.format(Locale.CHINA,
                        "请在设置-应用-%1$s-权限中开启%2$s权限，以正常使用%3$s功能",
                        context.getString(R.string.app_name), permissionName, context.getString(R.string.app_name)))
                .positiveText("去开启")
                .onPositive((dialog, which) -> {
                    // Targets this app's system details page through a package: URI built from the
                    // package name. The intent is passed to the callback rather than started here.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    callback.onUserOpenSetting(intent);
                    dialog.dismiss();
                })
                .cancelable(false)
                .show();
    }
    
    //显示一个接受点击事件回调的dialog
    public static void showTipsDialog(@NonNull Context context, String content, @NonNull final OnConfirmListener onConfirmListener) {
        // Unlike showStandardDialog, the listener must be non-null. It runs on the positive button
        // before the dialog closes.
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.material_dialog_common_title)
                .content(content)
                .positiveText(R.string.material_dialog_common_positive)
                .negativeText(R.string.material_dialog_common_negative)
                .autoDismiss(true)
                .onPositive((dialog, which) -> {
                    onConfirmListener.onConfirm();
                    dialog.dismiss();
                }).onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     *  显示询问清除缓存的对话框
     * @param context
     * @param cacheSize 缓存大小拼接后的字符串
     * @param onConfirmListener
     */
    public static void showAskClearCacheDialog(@NonNull Context context,
                                               String cacheSize,
                                               @NonNull final OnConfirmListener onConfirmListener) {
        // cacheSize is already formatted text and is substituted into the resource format string
        // as-is.
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.material_dialog_bind_clear_cache_title)
                .content(String.format(context.getString(R.string.material_dialog_bind_clear_cache_content_format), cacheSize))
                .positiveText(R.string.material_dialog_bind_clear_cache_positive)
                .negativeText(R.string.material_dialog_common_negative)
                .autoDismiss(true)
                .onPositive((dialog, which) -> {
                    onConfirmListener.onConfirm();
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * 显示没有操作权限的dialog
     * @param context 上下文
     */
    public static void showNoAuthorityDialog(@NonNull Context context) {
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.material_dialog_common_title)
                .content(R.string.material_dialog_no_operate_authority)
                .positiveText(R.string.material_dialog_positive_emperor)
                .autoDismiss(true)
                .onPositive((dialog, which) -> dialog.dismiss()).build()
                .show();
    }

    /**
     * 显示询问用户要拨打电话的Dialog
     * @param context
     * @param phone
     * @param onConfirmListener
     */
    public static void showAskCallDialog(@NonNull Context context,
                                         @Nullable String phone,
                                         @NonNull OnConfirmListener onConfirmListener) {
        // A non-empty phone is inserted into the ask-call format string; a null or empty phone
        // falls back to the generic ask-call text.
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.material_dialog_common_title)
                .content(StringUtil.isNotEmpty(phone) ? String.format(context.getString(R.string.material_dialog_ask_call_format), phone) : context.getString(R.string.material_dialog_ask_call))
                .positiveText(R.string.material_dialog_positive_call)
                .negativeText(R.string.material_dialog_common_negative)
                .onPositive((dialog, which) -> {
                    onConfirmListener.onConfirm();
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * 显示选择拍照或相册的dialog
     * @param context
     * @param onPickPhotoDialogSelectCallback
     */
    public static void showPickPictureDialog(
            @NonNull Context context,
            @NonNull final OnPickPhotoDialogSelectCallback onPickPhotoDialogSelectCallback) {
        new MaterialDialog.Builder(context)
                .title(R.string.material_dialog_user_head_title)
                .limitIconToDefaultSize()
                .items(R.array.pick_photo_items)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Positions follow the order of R.array.pick_photo_items: 0 calls
                    // onCaptureSelected, 1 calls onChoosePhotoSelected, and any other position is
                    // ignored.
                    switch (position) {
                        case 0:
                            onPickPhotoDialogSelectCallback.onCaptureSelected();
                            break;
                        case 1:
                            onPickPhotoDialogSelectCallback.onChoosePhotoSelected();
                            break;
                        default:
                            break;
                    }
                })
                .show();
    }

    /**
     * 显示提交楼宇检查表成功的dialog
     * @param context
     * @param onConfirmListener
     */
    public static void showSubmitBuildingCheckInfoSuccessDialog(@NonNull Context context,
                                                                @NonNull final OnConfirmListener
                                                                        onConfirmListener) {
        // Shows only the positive button. Here the dialog is dismissed before the listener runs,
        // the reverse of the MaterialDialog helpers above.
        new CommonDialog.Builder(context)
                .message(R.string.common_dialog_submit_success)
                .hideNegativeButton(true)
                .positiveButton(R.string.material_dialog_positive_emperor, (dialog, which) -> {
                    dialog.dismiss();
                    onConfirmListener.onConfirm();
                })
                .build()
                .show();
    }


    /**
     * Called only from a dialog's positive button.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnSimpleChooseListener {
        void onUserChoosePositive(boolean confirm);
    }

    /**
     * Generic variant carrying the decision together with a value of type T.
     */
    public interface OnChooseListener<T> {
        void onUserChoosePositive(boolean confirm, T t);
    }

    /**
     * Reports which entry of the photo-source list was chosen.
     */
    public interface OnPickPhotoDialogSelectCallback {
        void onCaptureSelected();

        void onChoosePhotoSelected();
    }
	

}
