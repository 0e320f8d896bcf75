/*
 * Wraps CameraX for a FragmentActivity: onStartCamera takes a preview view and a capture button,
 * wires the button to take a photo, and binds a back-camera preview plus an image-capture use case
 * to the activity's lifecycle once the camera permission is held. If the permission is missing,
 * the host must forward its permission result to onRequestPermissionsResult, which binds the
 * camera on grant or shows a toast on denial. Each capture writes a time-stamped JPEG into the
 * output directory chosen at construction, then asks the media scanner to index it.
 */
package com.alrenex.etils.ecamera

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import com.alrenex.etils.etil.CrashEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.FileHandlingEtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class CameraXControllerEtil(
    private val activity: FragmentActivity,
    appName: String
) {
  /**
   * Set only by onStartCamera; binding and capture read these views, and a lateinit read before
   * assignment throws.
   */
  private lateinit var viewFinder: PreviewView
  private lateinit var captureButton: View

  /**
   * Stays null until the provider future completes in bindCameraUseCases; takePhoto returns
   * without doing anything while it is null, so taps before binding are ignored.
   */
  private var imageCapture: ImageCapture? = null
  /**
   * Resolved once at construction from appName, so every photo of this instance lands in the same
   * directory.
   */
  private var outputDirectory: File = FileHandlingEtil.getOutputDirectory(activity, appName)
  private var cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

  /**
   * Takes the views, then starts the camera, or asks for the camera permission first.
   */
  fun onStartCamera(viewFinder: PreviewView, captureButton: View) {
    this.viewFinder = viewFinder
    this.captureButton = captureButton
    initListeners()
    startCameraOrRequestPermissions()
  }

  fun onDestroy() {
    cameraExecutor.shutdown()
  }

  fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray
  ) {
    // Results for other request codes are ignored, and the grant is rechecked through
    // isAllPermissionsGranted rather than read from grantResults.
    if (requestCode == REQUEST_CODE_PERMISSIONS) {
      if (isAllPermissionsGranted()) {
        initCamera()
      } else {
        Etil.showToast(activity, "Permissions not granted by the user")
      }
    }
  }

  private fun startCameraOrRequestPermissions() {
    if (isAllPermissionsGranted()) {
      initCamera()
    } else {
      ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
    }
  }

  private fun initListeners() {
    captureButton.setOnClickListener {
      takePhoto()
    }
  }

  private fun initCamera() {
    bindCameraUseCases()
  }

  private fun bindCameraUseCases() {

    // The provider arrives asynchronously; the listener runs on the main executor, so the surface
    // provider and lifecycle binding are set up on the main thread.
    val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

    cameraProviderFuture.addListener({
      val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

      // Preview
      val preview = Preview.Builder()
          .build()
      preview.setSurfaceProvider(viewFinder.surfaceProvider)

      imageCapture = ImageCapture.Builder()
          .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
          .build()

      // Select back camera as a default
      val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

      // unbindAll runs first so that binding again, for example after a late permission grant,
      // does not add a second set of use cases; a binding failure is only logged.
      try {
        // Unbind use cases before rebinding
        cameraProvider.unbindAll()

        // Bind use cases to camera
        cameraProvider.bindToLifecycle(
            activity, cameraSelector, preview, imageCapture)

      } catch (exc: Exception) {
        Timber.e(exc, "Use case binding failed")
      }

    }, ContextCompat.getMainExecutor(activity))
  }

  private fun takePhoto() {
    // Get a stable reference of the modifiable image capture use case
    val imageCapture = imageCapture ?: return

    // Create time-stamped output file to hold the image
    val filename = SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault())
        .format(System.currentTimeMillis()) + ".jpg"
    // The name comes from the current time in the pattern yyyy-MM-dd-HH-mm-ss-SSS plus .jpg,
    // formatted with the default locale.
    val photoFile = File(outputDirectory, filename)

    // Create output options object which contains file + metadata
    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

    // Set up image capture listener, which is triggered after photo has
    // been taken
    imageCapture.takePicture(
        outputOptions,
        ContextCompat.getMainExecutor(activity),
        object : ImageCapture.OnImageSavedCallback {
          // Logs the failure and shows a toast; no file is scanned on this path.
          override fun onError(exception: ImageCaptureException) {
            CrashEtil.logAndShowToast("Failed to capture photo: ${exception.message}")
          }

          // photoFile and filename are taken from the enclosing call rather than from
          // outputFileResults.
          override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            val savedUri = Uri.fromFile(photoFile)
            val msg = "Saved photo with filename: $filename and $savedUri"
            Timber.d(msg)

            val mime = MimeTypeMap.getSingleton()
            // The extension of a .jpg file is jpg, which MimeTypeMap maps to image/jpeg; whatever
            // it returns, null included, is passed on to the scan request.
            val mimeType = mime.getMimeTypeFromExtension(savedUri.toFile().extension)

            // Let the media scanner pick up the new photo
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(savedUri.toFile().absolutePath),
                arrayOf(mimeType)
            ) { _, _ -> }
          }
        })
  }

  /**
   * True only when every entry in REQUIRED_PERMISSIONS, here just CAMERA, is granted.
   */
  private fun isAllPermissionsGranted() = REQUIRED_PERMISSIONS.all {
    ContextCompat.checkSelfPermission(activity.baseContext, it) == PackageManager.PERMISSION_GRANTED
  }

  companion object {
    /**
     * The same code is sent by requestPermissions and checked in onRequestPermissionsResult, so
     * both must use this constant.
     */
    private const val REQUEST_CODE_PERMISSIONS = 10
    private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
  }
}
