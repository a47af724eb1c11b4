/*
 * Bottom-sheet dialog that offers take photo, pick from gallery or cancel. Taking a photo records
 * the target file's uri and path in CameraResult and starts the camera with request code 11.
 * Picking starts a gallery chooser with code 12. Both results arrive in the activity's
 * onActivityResult, which PermissionActivity handles.
 */
package com.example.feng.ui.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.file.FileStorage;
import com.example.feng.core.utils.file.UriHelper;
import com.example.feng.ui.AppResources;

import java.io.File;

/**
 * 选择拍照或从相册选取图片的底部弹窗
 */

public class CameraDialog implements View.OnClickListener {

    /**
     * Created in the constructor, but it has no custom layout until show installs one.
     */
    private AlertDialog dialog;
    private Activity activity;

    public CameraDialog(Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    public static CameraDialog create(Activity activity) {
        return new CameraDialog(activity);
    }

    public void show() {
        // The custom content is set after show, so it replaces the AlertDialog's own layout, which
        // is built on first show, and is not replaced by it.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(AppResources.Layout.dialog_camera);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(AppResources.Animation.dialog_bottom_animation);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags drops every other window flag and keeps only dim-behind. The content
            // behind is darkened by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(AppResources.Id.tv_dialog_camera_take).setOnClickListener(this);
            window.findViewById(AppResources.Id.tv_dialog_camera_photo).setOnClickListener(this);
            window.findViewById(AppResources.Id.tv_dialog_camera_cancel).setOnClickListener(this);
        }
    }

    private String createFileName() {
        return FileStorage.generateName("FRIEND_CONTENT", "jpg");
    }

    private void takePhoto() {
        String fileName = createFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into this file in FileStorage.directory, through the uri from
        // UriHelper passed as EXTRA_OUTPUT.
        File tempFile = new File(FileStorage.directory, fileName);
        Logger.log("takePhoto: tempFile: " + tempFile.getPath());
        Uri uriForFile = UriHelper.getUriForFile(activity, tempFile);
        Logger.log("takePhoto: uriCamera: " + uriForFile);
        // The target is saved before launch because the code 11 handler reads the path back from
        // here, not from the result intent.
        CameraResult.getInstance().setUri(uriForFile);
        CameraResult.getInstance().setPath(tempFile.getPath());
        Logger.log("takePhoto getUri" + CameraResult.getInstance().getUri());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        activity.startActivityForResult(intent, 11);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 12);
    }

    @Override
    public void onClick(View v) {
        // Every action closes the dialog. Pick and take start their activity first and then
        // cancel.
        int id = v.getId();
        if (id == AppResources.Id.tv_dialog_camera_cancel) {
            dialog.cancel();
        } else if (id == AppResources.Id.tv_dialog_camera_photo) {
            pickPhoto();
            dialog.cancel();
        } else if (id == AppResources.Id.tv_dialog_camera_take) {
            takePhoto();
            dialog.cancel();
        }
    }
}
