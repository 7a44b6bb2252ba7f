package com.android.captureme;

/**
 * The camera started over the lock screen (STILL_IMAGE_CAMERA_SECURE, IMAGE_CAPTURE_SECURE). Its
 * class is what ActivityBase and CameraActivity test: its gallery holds only the pictures taken in
 * this session (the secure album), and its pauses delay closing the camera.
 */
public class SecureCameraActivity extends CameraActivity {
}
