/*
 * Static helpers that launch PictureSelector for images only, from an Activity or a Fragment, with
 * PNG output and compression turned on. Each method builds a PictureSelectionModel, optionally
 * adds the same fixed square-crop settings, and starts the picker with forResult, so the picked
 * images come back through the caller's activity-result handling under the given request code.
 * choosePhoto opens the gallery with a count limit, openCamera goes straight to the camera, and
 * updateHeadImage always picks a single image with cropping. The Activity and Fragment overloads
 * set the same options.
 */
package com.sybetor.bdmessage.wrapper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * description：选图片的包装类
 */
public class PictureSelectWrapper {

    /**
     * Read only by updateHeadImage, to decide whether the gallery shows a camera button.
     */
    private static boolean USE_CAMERA = true;


    /**
     * 选择图片
     *
     * @param activity   页面
     * @param requestId  请求id
     * @param maxSize    选择的最大图片数量
     * @param needCamera 是否显示拍照按钮
     * @param needCrop   是否需要剪裁
     */
    public static void choosePhoto(@NonNull Activity activity,
                                   int requestId,
                                   int maxSize,
                                   boolean needCamera,
                                   boolean needCrop) {

        // Selection mode follows maxSize: above 1 it is multi-select with that limit, so 9 allows
        // up to nine images; 1 or less gives single-select.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSize)
                .imageFormat(".png")  //最后返回图片的格式
                .selectionMode(maxSize > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(needCamera)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(needCrop);
        // Crop settings are added only when needCrop is true, because enableCrop(false) already
        // skips cropping. They set a 1:1 ratio, a circular dimmed overlay with the frame and grid
        // hidden, a draggable crop box, and rotate and zoom gestures.
        if (needCrop) {
            pictureSelectionModel
                    .withAspectRatio(1, 1)// 剪裁比例
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true)// 裁剪是否可旋转图片
                    .scaleEnabled(true);// 裁剪是否可放大缩小图片
        }
        // The builder calls above only set options; this call starts the picker and routes its
        // result to requestId.
        pictureSelectionModel
                .forResult(requestId);

    }

    /**
     * 选择图片
     *
     * @param fragment   页面
     * @param requestId  请求id
     * @param maxSize    选择的最大图片数量
     * @param needCamera 是否显示拍照按钮
     * @param needCrop   是否需要剪裁
     */
    public static void choosePhoto(@NonNull Fragment fragment,
                                   int requestId,
                                   int maxSize,
                                   boolean needCamera,
                                   boolean needCrop) {

        // Same options as the Activity overload, with the result delivered to the Fragment.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSize)
                .selectionMode(maxSize > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .imageFormat(".png")  //最后返回图片的格式
                .previewImage(true)// 是否可预览图片
                .isCamera(needCamera)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(needCrop);
        if (needCrop) {
            pictureSelectionModel
                    .withAspectRatio(1, 1)// 剪裁比例
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true)// 裁剪是否可旋转图片
                    .scaleEnabled(true);// 裁剪是否可放大缩小图片
        }
        pictureSelectionModel
                .forResult(requestId);


    }

    /**
     * 打开相机
     *
     * @param activity   页面
     * @param requestId  请求id
     * @param needCamera 是否需要剪裁
     */
    public static void openCamera(@NonNull Activity activity,
                                  int requestId,
                                  boolean needCamera
    ) {

        // The camera opens in either case. needCamera only decides whether the crop, preview and
        // compress-threshold options below are added.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageFormat(".png")  //最后返回图片的格式
                .sizeMultiplier(0.5f)
                .compress(true);// 是否压缩

        if (needCamera) {
            pictureSelectionModel
                    .enableCrop(true)
                    .previewImage(true)
                    .withAspectRatio(1, 1)// 剪裁比例
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true)// 裁剪是否可旋转图片
                    .scaleEnabled(true);// 裁剪是否可放大缩小图片
        }
        pictureSelectionModel
                .forResult(requestId);
    }

    /**
     * 打开相机
     *
     * @param fragment   页面
     * @param requestId  请求id
     * @param needCamera 是否需要剪裁
     */
    public static void openCamera(@NonNull Fragment fragment,
                                  int requestId,
                                  boolean needCamera
    ) {

        // Fragment version of openCamera with the same handling of needCamera.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageFormat(".png")  //最后返回图片的格式
                .sizeMultiplier(0.5f)
                .compress(true);// 是否压缩

        if (needCamera) {
            pictureSelectionModel
                    .enableCrop(true)
                    .previewImage(true)
                    .withAspectRatio(1, 1)// 剪裁比例
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true)// 裁剪是否可旋转图片
                    .scaleEnabled(true);// 裁剪是否可放大缩小图片
        }
        pictureSelectionModel
                .forResult(requestId);
    }

    /**
     * 修改头像的时候的图片选择
     *
     * @param activity  页面
     * @param requestId 请求码
     */
    public static void updateHeadImage(@NonNull Activity activity,
                                       int requestId) {

        // Always single-select with the square crop and circular overlay, so at most one cropped
        // image comes back. Whether the camera button appears depends on USE_CAMERA.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(USE_CAMERA)// 是否显示拍照按钮
                .imageFormat(".png")  //最后返回图片的格式
                .sizeMultiplier(0.5f)
                .compress(true)// 是否压缩
                .enableCrop(true)
                .withAspectRatio(1, 1)// 剪裁比例
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(requestId);
    }

}
