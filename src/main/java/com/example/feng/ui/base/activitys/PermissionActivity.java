/*
 * Base activity that runs a photo flow. When permission request 15 returns, it opens CameraDialog
 * if every permission was granted and HintDialog otherwise. CameraDialog's results come back here:
 * code 11 (camera, with its file path kept in CameraResult) and code 12 (gallery) both start a
 * UCrop crop into a new file, capped at 400x400. The cropped uri goes to whatever listener is
 * registered under onCrop.
 */
package com.example.feng.ui.base.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.file.FileStorage;
import com.example.feng.ui.camera.CameraDialog;
import com.example.feng.ui.camera.CameraResult;
import com.example.feng.ui.dialog.HintDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * activity的权限
 */

public abstract class PermissionActivity extends ToolbarActivity {

    /**
     * 动态权限重新请求
     *
     * @param requestCode  当前页面权限请求码
     * @param permissions  权限
     * @param grantResults 权限请求返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //根据权限请求码，重新获取权限请求
        if (requestCode == 15) {
            // An empty grantResults array never enters the loop, so this stays true and the camera
            // dialog opens.
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; ++i) {
                Log.d("permission", "onRequestPermissionsResult: 权限请求成功，打开照相机" + grantResults[i]);
                //如果没有通过授权
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    // The first denied entry decides the result, and later entries are not
                    // checked.
                    break;
                }
            }
            if (isAllGranted) {
                CameraDialog.create(PermissionActivity.this).show();
            } else {
                HintDialog.create(PermissionActivity.this).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("resultCode: " + resultCode);
        // Only RESULT_OK results are sent on by request code, so a cancelled camera or gallery
        // starts no crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    Logger.log("裁剪后的Uri： " + resultUri);
                    // The listener is looked up when the result arrives. If none is registered,
                    // the cropped uri is dropped.
                    Listener listener = ListenerRegistry.getInstance().getListener("onCrop");
                    if (listener != null) {
                        listener.onEvent(resultUri);
                    }
                    break;
                case 11:
                    //调用相机后返回
                    String path = CameraResult.getInstance().getPath();
                    Logger.log("onActivityResult: 相机path: " + path);
                    Logger.log("onActivityResult: 相机uri: " + CameraResult.getInstance().getUri());
                    UCrop.of(
                            Uri.fromFile(new File(path)),
                            getCropUri())
                            .withMaxResultSize(400, 400)
                            .start(this);
                    break;
                case 12:
                    // A gallery result that arrives without an intent is ignored.
                    if (data != null) {
                        final Uri selectedUri = data.getData();
                        Logger.log("onActivityResult: 相册path：" + getCropUri());
                        Logger.log("onActivityResult: 相册uri：" + selectedUri);
                        UCrop.of(
                                selectedUri,
                                getCropUri())
                                .withMaxResultSize(400, 400)
                                .start(this);
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // 裁剪出错
            Toast.makeText(this, "剪裁出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every call makes a new file name, so in the gallery case the logged uri and the crop target
     * are different files.
     */
    private Uri getCropUri() {
        return Uri.fromFile(FileStorage.getFile(
                "crop_image", FileStorage.generateName("IMG", "jpg")
        ));
    }
}
